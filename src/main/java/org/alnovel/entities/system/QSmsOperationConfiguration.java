/*
 * Defines Querydsl paths for SmsOperationConfiguration, the element type of
 * QSmsChannelConfiguration's operations list. The id, name, description and internalName paths
 * come from a QConfigurationEntity view wrapped around this path, while aliases, enabled and
 * helpMessage are created here. The constructor builds the channelConfiguration back reference
 * when the PathInits include it, passing the nested inits along. Otherwise channelConfiguration()
 * builds it on first call.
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
 * QSmsOperationConfiguration is a Querydsl query type for SmsOperationConfiguration
 */
public class QSmsOperationConfiguration extends EntityPathBase<SmsOperationConfiguration> {

    private static final long serialVersionUID = 1834467349L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QSmsOperationConfiguration smsOperationConfiguration = new QSmsOperationConfiguration("smsOperationConfiguration");

    /**
     * This field must precede the fields that read it. Field initializers run in textual order,
     * and a later position would leave _super null when description or id is read.
     */
    public final org.alnovel.entities.QConfigurationEntity _super = new org.alnovel.entities.QConfigurationEntity(this);

    /**
     * aliases is a list of plain strings, so each element path is a StringPath.
     */
    public final ListPath<String, StringPath> aliases = this.<String, StringPath>createList("aliases", String.class, StringPath.class, PathInits.DIRECT2);

    protected QSmsChannelConfiguration channelConfiguration;

    public final StringPath description = _super.description;

    public final BooleanPath enabled = createBoolean("enabled");

    public final StringPath helpMessage = createString("helpMessage");

    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = _super.internalName;

    public final StringPath name = _super.name;

    /**
     * The version path is built over the parent view's version path, so it addresses the inherited
     * property.
     */
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QSmsOperationConfiguration(String variable) {
        this(SmsOperationConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSmsOperationConfiguration(Path<? extends SmsOperationConfiguration> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSmsOperationConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSmsOperationConfiguration(PathMetadata metadata, PathInits inits) {
        this(SmsOperationConfiguration.class, metadata, inits);
    }

    public QSmsOperationConfiguration(Class<? extends SmsOperationConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // inits.get("channelConfiguration") narrows the settings. With the root DIRECT2 inits, the
        // channel path built here eagerly creates only its own direct associations, such as
        // script.
        this.channelConfiguration = inits.isInitialized("channelConfiguration") ? new QSmsChannelConfiguration(forProperty("channelConfiguration"), inits.get("channelConfiguration")) : null;
    }

    public QSmsChannelConfiguration channelConfiguration() {
        if (channelConfiguration == null) {
            channelConfiguration = new QSmsChannelConfiguration(forProperty("channelConfiguration"));
        }
        return channelConfiguration;
    }

}
