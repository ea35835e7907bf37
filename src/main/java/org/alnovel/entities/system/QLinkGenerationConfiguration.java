/*
 * Querydsl path model for LinkGenerationConfiguration, built on BeanPath rather than
 * EntityPathBase, so it describes a component reached through an owning path instead of an entity
 * root. It exposes scriptParameters as a string path and script as a nested association path. The
 * script path is created in the constructor when the PathInits request it, and otherwise on the
 * first call to script().
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QLinkGenerationConfiguration is a Querydsl query type for LinkGenerationConfiguration
 */
public class QLinkGenerationConfiguration extends BeanPath<LinkGenerationConfiguration> {

    private static final long serialVersionUID = 1011950257L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root alias for standalone use; when the component is reached from an owner, the owner's
     * forProperty metadata goes to the PathMetadata constructor instead.
     */
    public static final QLinkGenerationConfiguration linkGenerationConfiguration = new QLinkGenerationConfiguration("linkGenerationConfiguration");

    protected QCustomScript script;

    public final StringPath scriptParameters = createString("scriptParameters");

    public QLinkGenerationConfiguration(String variable) {
        this(LinkGenerationConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QLinkGenerationConfiguration(Path<? extends LinkGenerationConfiguration> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QLinkGenerationConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QLinkGenerationConfiguration(PathMetadata metadata, PathInits inits) {
        this(LinkGenerationConfiguration.class, metadata, inits);
    }

    public QLinkGenerationConfiguration(Class<? extends LinkGenerationConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // A null here only means the inits did not ask for eager creation; script() fills it in on
        // demand.
        this.script = inits.isInitialized("script") ? new QCustomScript(forProperty("script"), inits.get("script")) : null;
    }

    /**
     * Builds the script path with default inits on first use and caches it in the field.
     */
    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
