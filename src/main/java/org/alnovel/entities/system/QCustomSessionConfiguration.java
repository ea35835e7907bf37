/*
 * Maps a session configuration to Querydsl paths for its enabled flag, script parameters and
 * referenced script. It is typed as a plain BeanPath rather than an EntityPathBase, and it has no
 * parent view or inherited fields. The script path follows the same rule as relations elsewhere.
 * The constructor builds it only when the inits name it, and otherwise script() builds it on first
 * read.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QCustomSessionConfiguration is a Querydsl query type for CustomSessionConfiguration
 */
public class QCustomSessionConfiguration extends BeanPath<CustomSessionConfiguration> {

    private static final long serialVersionUID = 1848210468L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Static root instance; as a root it receives INITS, so its script path, with one more level
     * below it, is created up front.
     */
    public static final QCustomSessionConfiguration customSessionConfiguration = new QCustomSessionConfiguration("customSessionConfiguration");

    public final BooleanPath enabled = createBoolean("enabled");

    /**
     * Null until script() is called unless the inits request it.
     */
    protected org.alnovel.entities.system.QCustomScript script;

    public final StringPath scriptParameters = createString("scriptParameters");

    public QCustomSessionConfiguration(String variable) {
        this(CustomSessionConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomSessionConfiguration(Path<? extends CustomSessionConfiguration> path) {
        // Non-root metadata gets the default inits from PathInits.getFor, which leave script
        // unbuilt.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomSessionConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomSessionConfiguration(PathMetadata metadata, PathInits inits) {
        this(CustomSessionConfiguration.class, metadata, inits);
    }

    public QCustomSessionConfiguration(Class<? extends CustomSessionConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The nested QCustomScript takes inits.get("script"), so one fewer level of eager building
        // applies below it.
        this.script = inits.isInitialized("script") ? new org.alnovel.entities.system.QCustomScript(forProperty("script"), inits.get("script")) : null;
    }

    // Created on first access when not initialized eagerly
    public org.alnovel.entities.system.QCustomScript script() {
        if (script == null) {
            script = new org.alnovel.entities.system.QCustomScript(forProperty("script"));
        }
        return script;
    }

}
