/*
 * Exposes the queryable properties of PerformExternalPaymentSmsOperationConfiguration as typed
 * Querydsl paths for building queries. Every constructor leads to the one taking a type, metadata
 * and inits. That constructor first builds a parent query object on the same metadata, then copies
 * its property paths into the fields marked inherited. The nature path is created by this class
 * itself. The channel configuration and payment type paths are built only when their accessor is
 * first called, and are then cached.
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

import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;

/**
 * QPerformExternalPaymentSmsOperationConfiguration is a Querydsl query type for PerformExternalPaymentSmsOperationConfiguration
 */
public class QPerformExternalPaymentSmsOperationConfiguration extends EntityPathBase<PerformExternalPaymentSmsOperationConfiguration> {

    private static final long serialVersionUID = -1278731429L;

    /**
     * Initialization spec used when the caller passes none. The String constructor hands it on
     * directly, while the Path and PathMetadata constructors let PathInits.getFor choose a spec
     * from the metadata and this one.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared instance rooted at a variable of this name, so its paths render under that root, for
     * example performExternalPaymentSmsOperationConfiguration.name.
     */
    public static final QPerformExternalPaymentSmsOperationConfiguration performExternalPaymentSmsOperationConfiguration = new QPerformExternalPaymentSmsOperationConfiguration("performExternalPaymentSmsOperationConfiguration");

    /**
     * Parent-type query object that shares this object's type, metadata and inits. The inherited
     * fields hold the very same path objects, so q.name and q._super.name can be used
     * interchangeably in a query.
     */
    public final QPaymentSmsOperationConfiguration _super;

    // inherited
    public final ListPath<String, StringPath> aliases;

    /**
     * The constructor never sets this, so it stays null until channelConfiguration() runs; read it
     * through that accessor.
     */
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

    /**
     * Created on this class rather than copied from _super; as a field initializer it runs after
     * the super call and before the constructor body.
     */
    public final EnumPath<SmsOperationConfigurationNature> nature = createEnum("nature", SmsOperationConfigurationNature.class);

    /**
     * Like channelConfiguration, left null by the constructor and filled on the first
     * paymentType() call.
     */
    protected QPaymentTransferType paymentType;

    // inherited
    public final BooleanPath usePassword;

    // inherited
    public final ext.java.lang.QInteger version;

    public QPerformExternalPaymentSmsOperationConfiguration(String variable) {
        this(PerformExternalPaymentSmsOperationConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPerformExternalPaymentSmsOperationConfiguration(Path<? extends PerformExternalPaymentSmsOperationConfiguration> path) {
        // Takes type and metadata from an existing path, such as an alias, so the new object
        // renders under that path's root instead of the shared variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPerformExternalPaymentSmsOperationConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPerformExternalPaymentSmsOperationConfiguration(PathMetadata metadata, PathInits inits) {
        this(PerformExternalPaymentSmsOperationConfiguration.class, metadata, inits);
    }

    public QPerformExternalPaymentSmsOperationConfiguration(Class<? extends PerformExternalPaymentSmsOperationConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must come before the copies that follow, since each of them reads a path from this
        // object.
        this._super = new QPaymentSmsOperationConfiguration(type, metadata, inits);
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
        // On the first call, builds the path for the channelConfiguration property under this root
        // with the single-argument constructor; later calls return the cached object.
        if (channelConfiguration == null) {
            channelConfiguration = new QSmsChannelConfiguration(forProperty("channelConfiguration"));
        }
        return channelConfiguration;
    }

    public QPaymentTransferType paymentType() {
        // Same lazy pattern as channelConfiguration(): built once for property paymentType, then
        // reused.
        if (paymentType == null) {
            paymentType = new QPaymentTransferType(forProperty("paymentType"));
        }
        return paymentType;
    }

}
