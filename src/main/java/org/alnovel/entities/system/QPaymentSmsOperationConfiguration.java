/*
 * Querydsl path model for PaymentSmsOperationConfiguration. The inherited paths (aliases, names,
 * flags, id, version) are copied from a QWithPasswordSmsOperationConfiguration view built in the
 * constructor on the same type, metadata and inits. The class adds two associations. The
 * constructor builds paymentType only when the inits enable it and never builds
 * channelConfiguration. Both accessors build their path on first use and cache it in the field.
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

import org.alnovel.entities.banking.QPaymentTransferType;

/**
 * QPaymentSmsOperationConfiguration is a Querydsl query type for PaymentSmsOperationConfiguration
 */
public class QPaymentSmsOperationConfiguration extends EntityPathBase<PaymentSmsOperationConfiguration> {

    private static final long serialVersionUID = -934652171L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root alias named paymentSmsOperationConfiguration; a second alias in the same query
     * needs its own instance.
     */
    public static final QPaymentSmsOperationConfiguration paymentSmsOperationConfiguration = new QPaymentSmsOperationConfiguration("paymentSmsOperationConfiguration");

    /**
     * Assigned in the constructor so it can share the caller's type and inits; the inherited
     * fields must be copied after it.
     */
    public final QWithPasswordSmsOperationConfiguration _super;

    //inherited
    public final ListPath<String, StringPath> aliases;

    /**
     * Never assigned by the constructor, so it stays null until channelConfiguration() creates it,
     * whatever the inits say.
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

    /**
     * May be created eagerly in the constructor; otherwise paymentType() creates it on first use.
     */
    protected QPaymentTransferType paymentType;

    //inherited
    public final BooleanPath usePassword;

    //inherited
    public final ext.java.lang.QInteger version;

    public QPaymentSmsOperationConfiguration(String variable) {
        this(PaymentSmsOperationConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPaymentSmsOperationConfiguration(Path<? extends PaymentSmsOperationConfiguration> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPaymentSmsOperationConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPaymentSmsOperationConfiguration(PathMetadata metadata, PathInits inits) {
        this(PaymentSmsOperationConfiguration.class, metadata, inits);
    }

    /**
     * Every other constructor ends here, with either the static INITS or the policy
     * PathInits.getFor derives from the metadata.
     */
    public QPaymentSmsOperationConfiguration(Class<? extends PaymentSmsOperationConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Same type, metadata and inits as this path, so the supertype view resolves against the
        // same alias and applies the same eager-init policy.
        this._super = new QWithPasswordSmsOperationConfiguration(type, metadata, inits);
        this.aliases = _super.aliases;
        this.description = _super.description;
        this.enabled = _super.enabled;
        this.helpMessage = _super.helpMessage;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        // The only association handled here: it is built with the sub-policy
        // inits.get("paymentType") when enabled. Its position among the copies does not matter,
        // but every copy from _super must stay after it is assigned.
        this.paymentType = inits.isInitialized("paymentType") ? new QPaymentTransferType(forProperty("paymentType"), inits.get("paymentType")) : null;
        this.usePassword = _super.usePassword;
        this.version = _super.version;
    }

    /**
     * Builds the channel configuration path with default inits on first use and caches it.
     */
    public QSmsChannelConfiguration channelConfiguration() {
        if (channelConfiguration == null) {
            channelConfiguration = new QSmsChannelConfiguration(forProperty("channelConfiguration"));
        }
        return channelConfiguration;
    }

    /**
     * Returns the eagerly built paymentType when inits created one, otherwise builds it with
     * default inits and caches it.
     */
    public QPaymentTransferType paymentType() {
        if (paymentType == null) {
            paymentType = new QPaymentTransferType(forProperty("paymentType"));
        }
        return paymentType;
    }

}
