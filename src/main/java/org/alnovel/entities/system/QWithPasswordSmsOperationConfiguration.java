/*
 * Querydsl path type for WithPasswordSmsOperationConfiguration, used to build type-safe query
 * expressions. Inherited properties are copied from an embedded QBuiltinSmsOperationConfiguration
 * built on the same type and metadata, so they refer to the same paths. usePassword is the only
 * property declared here. channelConfiguration is built eagerly only when the path inits ask for
 * it, and otherwise on the first call to channelConfiguration().
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QWithPasswordSmsOperationConfiguration is a Querydsl query type for WithPasswordSmsOperationConfiguration
 */
@SuppressWarnings("serial")
public class QWithPasswordSmsOperationConfiguration extends EntityPathBase<WithPasswordSmsOperationConfiguration> {

    private static final long serialVersionUID = 6541144270386268668L;

    /**
     * Inits used for paths created from a variable name, and passed to PathInits.getFor for the
     * other constructors.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance whose variable name is the one used in generated queries.
     */
    public static final QWithPasswordSmsOperationConfiguration withPasswordSmsOperationConfiguration = new QWithPasswordSmsOperationConfiguration("withPasswordSmsOperationConfiguration");

    /**
     * Built on this path's own metadata, so its fields are the same expressions as if they had
     * been declared here.
     */
    public final QBuiltinSmsOperationConfiguration _super;

    //inherited
    public final ListPath<String, StringPath> aliases;

    /**
     * Not final because channelConfiguration() may assign it after construction.
     */
    protected QSmsChannelConfiguration channelConfiguration;

    //inherited
    public final StringPath description;

    //inherited
    public final BooleanPath enabled;

    //inherited
    public final StringPath helpMessage;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath internalName;

    //inherited
    public final StringPath name;

    public final BooleanPath usePassword = createBoolean("usePassword");

    //inherited
    public final ext.java.lang.QInteger version;

    public QWithPasswordSmsOperationConfiguration(String variable) {
        this(WithPasswordSmsOperationConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QWithPasswordSmsOperationConfiguration(Path<? extends WithPasswordSmsOperationConfiguration> path) {
        // The inits depend on whether the given metadata is a root path, so nested paths do not
        // initialize relations as deeply as roots do.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QWithPasswordSmsOperationConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QWithPasswordSmsOperationConfiguration(PathMetadata metadata, PathInits inits) {
        this(WithPasswordSmsOperationConfiguration.class, metadata, inits);
    }

    public QWithPasswordSmsOperationConfiguration(Class<? extends WithPasswordSmsOperationConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBuiltinSmsOperationConfiguration(type, metadata, inits);
        this.aliases = _super.aliases;
        this.description = _super.description;
        this.enabled = _super.enabled;
        this.helpMessage = _super.helpMessage;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.version = _super.version;
        // Left null unless the inits mark channelConfiguration as initialized, so deep relation
        // graphs are not built for every path.
        this.channelConfiguration = inits.isInitialized("channelConfiguration") ? new QSmsChannelConfiguration(forProperty("channelConfiguration"), inits.get("channelConfiguration")) : null;
    }

    public QSmsChannelConfiguration channelConfiguration() {
        // Lazily created on first access, and later calls return that same instance.
        if (channelConfiguration == null) {
            channelConfiguration = new QSmsChannelConfiguration(forProperty("channelConfiguration"));
        }
        return channelConfiguration;
    }

}
