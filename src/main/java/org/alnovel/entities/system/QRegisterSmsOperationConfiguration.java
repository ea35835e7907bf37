/*
 * Exposes the queryable properties of RegisterSmsOperationConfiguration as typed Querydsl paths.
 * The main constructor builds a parent QBuiltinSmsOperationConfiguration on the same type,
 * metadata and inits, then copies its paths into the fields marked inherited. The group path is
 * built in the constructor only when the inits request it, and otherwise by group() on first call.
 * The channel configuration path is always created lazily by its accessor.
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

import org.alnovel.entities.users.QUserGroup;

/**
 * QRegisterSmsOperationConfiguration is a Querydsl query type for RegisterSmsOperationConfiguration
 */
public class QRegisterSmsOperationConfiguration extends EntityPathBase<RegisterSmsOperationConfiguration> {

    private static final long serialVersionUID = -1020083790L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared instance whose paths render under the variable registerSmsOperationConfiguration.
     */
    public static final QRegisterSmsOperationConfiguration registerSmsOperationConfiguration = new QRegisterSmsOperationConfiguration("registerSmsOperationConfiguration");

    /**
     * Parent query object on the same metadata; the inherited fields hold its very path objects.
     */
    public final QBuiltinSmsOperationConfiguration _super;

    // inherited
    public final ListPath<String, StringPath> aliases;

    /**
     * Never assigned in the constructor; read it through channelConfiguration().
     */
    protected QSmsChannelConfiguration channelConfiguration;

    // inherited
    public final StringPath description;

    // inherited
    public final BooleanPath enabled;

    /**
     * May be set by the constructor or left null, depending on the inits; code reading the field
     * directly must handle null, while group() never returns null.
     */
    protected QUserGroup group;

    // inherited
    public final StringPath helpMessage;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath internalName;

    // inherited
    public final StringPath name;

    // inherited
    public final ext.java.lang.QInteger version;

    public QRegisterSmsOperationConfiguration(String variable) {
        this(RegisterSmsOperationConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRegisterSmsOperationConfiguration(Path<? extends RegisterSmsOperationConfiguration> path) {
        // Reuses an existing path's type and metadata, letting PathInits.getFor choose the spec
        // for that position.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRegisterSmsOperationConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRegisterSmsOperationConfiguration(PathMetadata metadata, PathInits inits) {
        this(RegisterSmsOperationConfiguration.class, metadata, inits);
    }

    public QRegisterSmsOperationConfiguration(Class<? extends RegisterSmsOperationConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Created before the copies below, since each one reads from it.
        this._super = new QBuiltinSmsOperationConfiguration(type, metadata, inits);
        this.aliases = _super.aliases;
        this.description = _super.description;
        this.enabled = _super.enabled;
        // Example: inits that mark group build it here, with inits.get("group") passed down for
        // its own references; otherwise it stays null until group() runs.
        this.group = inits.isInitialized("group") ? new QUserGroup(forProperty("group"), inits.get("group")) : null;
        this.helpMessage = _super.helpMessage;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.version = _super.version;
    }

    public QSmsChannelConfiguration channelConfiguration() {
        // The first call builds the path for property channelConfiguration under this root and
        // caches it.
        if (channelConfiguration == null) {
            channelConfiguration = new QSmsChannelConfiguration(forProperty("channelConfiguration"));
        }
        return channelConfiguration;
    }

    public QUserGroup group() {
        // Taken only when the constructor skipped group; an eagerly built group is returned as is,
        // with its nested inits.
        if (group == null) {
            group = new QUserGroup(forProperty("group"));
        }
        return group;
    }

}
