/*
 * Query type for an SMS operation configuration whose behaviour can be customised. It keeps a
 * QSmsOperationConfiguration, built over the same type, metadata and inits, as its _super. From
 * that object it copies the paths for aliases, description, enabled, help message, id, internal
 * name, name and version, and adds only a plain-SMS logging flag of its own.
 * QCustomSmsOperationConfiguration in turn copies these fields from an instance of this class. A
 * new property added here must therefore also be copied there to be reachable.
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
 * QCustomizableSmsOperationConfiguration is a Querydsl query type for CustomizableSmsOperationConfiguration
 */
public class QCustomizableSmsOperationConfiguration extends EntityPathBase<CustomizableSmsOperationConfiguration> {

    private static final long serialVersionUID = 1341926201L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root instance for the variable customizableSmsOperationConfiguration, built with INITS.
     */
    public static final QCustomizableSmsOperationConfiguration customizableSmsOperationConfiguration = new QCustomizableSmsOperationConfiguration("customizableSmsOperationConfiguration");

    /**
     * Set in the constructor instead of by a field initialiser, so the parent view receives the
     * caller's type, metadata and inits.
     */
    public final QSmsOperationConfiguration _super;

    //inherited
    public final ListPath<String, StringPath> aliases;

    // inherited
    protected org.alnovel.entities.system.QSmsChannelConfiguration channelConfiguration;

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

    /**
     * The only path this class creates itself; every other public path is borrowed from _super.
     */
    public final BooleanPath isLogPlainSms = createBoolean("isLogPlainSms");

    //inherited
    public final StringPath name;

    //inherited
    public final ext.java.lang.QInteger version;

    public QCustomizableSmsOperationConfiguration(String variable) {
        this(CustomizableSmsOperationConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomizableSmsOperationConfiguration(Path<? extends CustomizableSmsOperationConfiguration> path) {
        // A path passed in keeps its own type and metadata; it gets INITS only if that metadata is
        // a root.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomizableSmsOperationConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomizableSmsOperationConfiguration(PathMetadata metadata, PathInits inits) {
        this(CustomizableSmsOperationConfiguration.class, metadata, inits);
    }

    public QCustomizableSmsOperationConfiguration(Class<? extends CustomizableSmsOperationConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Has to come before the assignments below, all of which dereference _super.
        this._super = new QSmsOperationConfiguration(type, metadata, inits);
        this.aliases = _super.aliases;
        this.description = _super.description;
        this.enabled = _super.enabled;
        this.helpMessage = _super.helpMessage;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.version = _super.version;
    }

    // Created on first access
    public org.alnovel.entities.system.QSmsChannelConfiguration channelConfiguration() {
        if (channelConfiguration == null) {
            // Built against this object's metadata, which is the same metadata _super was given.
            channelConfiguration = new org.alnovel.entities.system.QSmsChannelConfiguration(forProperty("channelConfiguration"));
        }
        return channelConfiguration;
    }

}
