/*
 * Describes SendPaymentRequestSmsOperationConfiguration as a Querydsl path so that queries can
 * name its properties in a type-safe way. Inherited properties are not created here. The
 * constructor builds a QPaymentSmsOperationConfiguration over the same type, metadata and inits,
 * then copies its paths, so both objects name properties of the same variable. Association paths
 * live in protected fields. A field is either filled during construction, when the PathInits allow
 * it, or built on the first call of its accessor and then kept.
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
import org.alnovel.entities.utils.QTimeInterval;

/**
 * QSendPaymentRequestSmsOperationConfiguration is a Querydsl query type for SendPaymentRequestSmsOperationConfiguration
 */
public class QSendPaymentRequestSmsOperationConfiguration extends EntityPathBase<SendPaymentRequestSmsOperationConfiguration> {

    private static final long serialVersionUID = -1703694204L;

    /**
     * DIRECT2 asks for associated paths to be built eagerly two levels deep when this type is a
     * root variable. Anything deeper comes from the lazy accessors.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * This shared root instance is bound to the variable
     * sendPaymentRequestSmsOperationConfiguration. A query that needs two independent aliases of
     * this type must create a second instance with another variable name.
     */
    public static final QSendPaymentRequestSmsOperationConfiguration sendPaymentRequestSmsOperationConfiguration = new QSendPaymentRequestSmsOperationConfiguration("sendPaymentRequestSmsOperationConfiguration");

    public final QPaymentSmsOperationConfiguration _super;

    public final ListPath<String, StringPath> aliases;

    protected QSmsChannelConfiguration channelConfiguration;

    public final StringPath description;

    public final BooleanPath enabled;

    protected QTimeInterval expirationInterval;

    public final StringPath helpMessage;

    public final NumberPath<Long> id;

    public final StringPath internalName;

    public final StringPath name;

    protected QPaymentTransferType paymentType;

    public final BooleanPath usePassword;

    public final ext.java.lang.QInteger version;

    public QSendPaymentRequestSmsOperationConfiguration(String variable) {
        // Every constructor ends in the five-argument one.
        this(SendPaymentRequestSmsOperationConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSendPaymentRequestSmsOperationConfiguration(Path<? extends SendPaymentRequestSmsOperationConfiguration> path) {
        // The path's own runtime type and metadata are kept. PathInits.getFor returns INITS only
        // when that metadata is a root variable and narrower settings for nested metadata.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSendPaymentRequestSmsOperationConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSendPaymentRequestSmsOperationConfiguration(PathMetadata metadata, PathInits inits) {
        this(SendPaymentRequestSmsOperationConfiguration.class, metadata, inits);
    }

    public QSendPaymentRequestSmsOperationConfiguration(Class<? extends SendPaymentRequestSmsOperationConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // This line comes first because every later line except the expirationInterval one reads a
        // path from _super. Java rejects reads of a final field before it is assigned.
        this._super = new QPaymentSmsOperationConfiguration(type, metadata, inits);
        this.aliases = this._super.aliases;
        this.description = this._super.description;
        this.enabled = this._super.enabled;
        // This path is built eagerly only when the inits name expirationInterval, and it gets no
        // child inits. Otherwise it stays null until expirationInterval() creates it.
        this.expirationInterval = inits.isInitialized("expirationInterval") ? new QTimeInterval(forProperty("expirationInterval")) : null;
        this.helpMessage = this._super.helpMessage;
        this.id = this._super.id;
        this.internalName = this._super.internalName;
        this.name = this._super.name;
        this.usePassword = this._super.usePassword;
        this.version = this._super.version;
    }

    /**
     * The constructor never sets channelConfiguration or paymentType. The first accessor call
     * creates the path from forProperty, and later calls return that same object.
     */
    public QSmsChannelConfiguration channelConfiguration() {
        if (channelConfiguration == null) {
            channelConfiguration = new QSmsChannelConfiguration(forProperty("channelConfiguration"));
        }
        return channelConfiguration;
    }

    public QTimeInterval expirationInterval() {
        if (expirationInterval == null) {
            expirationInterval = new QTimeInterval(forProperty("expirationInterval"));
        }
        return expirationInterval;
    }

    public QPaymentTransferType paymentType() {
        if (paymentType == null) {
            paymentType = new QPaymentTransferType(forProperty("paymentType"));
        }
        return paymentType;
    }

}
