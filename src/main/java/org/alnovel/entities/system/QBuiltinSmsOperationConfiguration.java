/*
 * Querydsl path model for BuiltinSmsOperationConfiguration entities. Its inherited properties come
 * from a QSmsOperationConfiguration built over the same type, metadata and inits. The constructor
 * copies that object's aliases, description, enabled, helpMessage, id, internalName, name and
 * version paths. The channelConfiguration relation is left to its accessor, which creates it
 * lazily instead of the constructor.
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
 *
 * QBuiltinSmsOperationConfiguration is a Querydsl query type for BuiltinSmsOperationConfiguration
 */
public class QBuiltinSmsOperationConfiguration extends EntityPathBase<BuiltinSmsOperationConfiguration> {

    private static final long serialVersionUID = -1236400264L;

    /**
     * Inits for root instances, forwarded unchanged to the parent query type.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default instance with the root variable builtinSmsOperationConfiguration.
     */
    public static final QBuiltinSmsOperationConfiguration builtinSmsOperationConfiguration = new QBuiltinSmsOperationConfiguration("builtinSmsOperationConfiguration");

    /**
     * Parent query type sharing this path's metadata, so its paths resolve against this entity's
     * alias.
     */
    public final QSmsOperationConfiguration _super;

    // inherited
    public final ListPath<String, StringPath> aliases;

    // inherited
    protected QSmsChannelConfiguration channelConfiguration;

    // inherited
    public final StringPath description;

    // inherited
    public final BooleanPath enabled;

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

    public QBuiltinSmsOperationConfiguration(String variable) {
        this(BuiltinSmsOperationConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Keeps the runtime type of the given path; PathInits.getFor chooses the inits from the
     * metadata's position.
     */
    public QBuiltinSmsOperationConfiguration(Path<? extends BuiltinSmsOperationConfiguration> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBuiltinSmsOperationConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBuiltinSmsOperationConfiguration(PathMetadata metadata, PathInits inits) {
        this(BuiltinSmsOperationConfiguration.class, metadata, inits);
    }

    public QBuiltinSmsOperationConfiguration(Class<? extends BuiltinSmsOperationConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Created before the eight assignments that follow, since each of them reads from it.
        this._super = new QSmsOperationConfiguration(type, metadata, inits);
        // aliases is a list of string paths, so list operations such as contains or any apply to
        // it.
        this.aliases = _super.aliases;
        this.description = _super.description;
        this.enabled = _super.enabled;
        this.helpMessage = _super.helpMessage;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.version = _super.version;
    }

    /**
     * Creates the channelConfiguration path on first call from forProperty with no inits, then
     * returns the cached one.
     */
    public QSmsChannelConfiguration channelConfiguration() {
        if (channelConfiguration == null) {
            channelConfiguration = new QSmsChannelConfiguration(forProperty("channelConfiguration"));
        }
        return channelConfiguration;
    }

}
