/*
 * A Querydsl query type for AcceptPaymentRequestSmsOperationConfiguration, used to build type-safe
 * queries over that entity. Every constructor ends in the three-argument one. That constructor
 * builds a QWithPasswordSmsOperationConfiguration over the same type and metadata, then copies the
 * inherited property paths from it into this object's fields, so both views share the same path
 * objects. The nature path is not copied; it is created here. The channel configuration path is
 * built on first call to channelConfiguration() and cached in its field for later calls.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;

/**
 * QAcceptPaymentRequestSmsOperationConfiguration is a Querydsl query type for AcceptPaymentRequestSmsOperationConfiguration
 */
public class QAcceptPaymentRequestSmsOperationConfiguration extends EntityPathBase<AcceptPaymentRequestSmsOperationConfiguration> {

    private static final long serialVersionUID = 1426717636L;

    /**
     * Default inits used by the String constructor. They are also the base from which the Path and
     * PathMetadata constructors derive inits for their metadata.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared ready-made instance whose root variable is named
     * acceptPaymentRequestSmsOperationConfiguration.
     */
    public static final QAcceptPaymentRequestSmsOperationConfiguration acceptPaymentRequestSmsOperationConfiguration = new QAcceptPaymentRequestSmsOperationConfiguration("acceptPaymentRequestSmsOperationConfiguration");

    public final QWithPasswordSmsOperationConfiguration _super;

    public final ListPath<String, StringPath> aliases;

    protected QSmsChannelConfiguration channelConfiguration;

    public final StringPath description;

    public final BooleanPath enabled;

    public final StringPath helpMessage;

    public final NumberPath<Long> id;

    public final StringPath internalName;

    public final StringPath name;

    /**
     * Field initializers run after super() and before the constructor body, so this path exists
     * before the copies from _super are assigned.
     */
    public final EnumPath<SmsOperationConfigurationNature> nature = createEnum("nature", SmsOperationConfigurationNature.class);

    public final BooleanPath usePassword;

    public final ext.java.lang.QInteger version;

    public QAcceptPaymentRequestSmsOperationConfiguration(String variable) {
        this(AcceptPaymentRequestSmsOperationConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAcceptPaymentRequestSmsOperationConfiguration(Path<? extends AcceptPaymentRequestSmsOperationConfiguration> path) {
        // Keeps the given path's runtime type and metadata, so a subclass path can be viewed
        // through this query type.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAcceptPaymentRequestSmsOperationConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAcceptPaymentRequestSmsOperationConfiguration(PathMetadata metadata, PathInits inits) {
        this(AcceptPaymentRequestSmsOperationConfiguration.class, metadata, inits);
    }

    public QAcceptPaymentRequestSmsOperationConfiguration(Class<? extends AcceptPaymentRequestSmsOperationConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Uses the same metadata as this object, so the copied paths below resolve against this
        // path's root rather than a separate one.
        this._super = new QWithPasswordSmsOperationConfiguration(type, metadata, inits);
        this.aliases = _super.aliases;
        this.description = _super.description;
        this.enabled = _super.enabled;
        this.helpMessage = _super.helpMessage;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.usePassword = _super.usePassword;
        this.version = _super.version;
    }

    public QSmsChannelConfiguration channelConfiguration() {
        // The constructor never sets this field, so the first call always creates the path from
        // the channelConfiguration property and later calls return the same instance.
        if (channelConfiguration == null) {
            channelConfiguration = new QSmsChannelConfiguration(forProperty("channelConfiguration"));
        }
        return channelConfiguration;
    }

}
