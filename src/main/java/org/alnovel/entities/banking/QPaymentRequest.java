/*
 * Describes the properties of a PaymentRequest entity as typed Querydsl paths, so queries can be
 * written against fields such as amount or expirationDate rather than property-name strings. Every
 * constructor ends in the three-argument one. That constructor builds a QInverseTransaction on the
 * same metadata and copies its inherited paths, so both objects hold the same path instances.
 * Properties declared on the request itself are made in field initializers, while association
 * paths are created only when their accessor is first called. The static paymentRequest instance
 * is the ready-made query root.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.SimplePath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.access.QAccessClient;
import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.access.QPrincipalType;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QUser;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionNature;

/**
 * QPaymentRequest is a Querydsl query type for PaymentRequest
 */
public class QPaymentRequest extends EntityPathBase<PaymentRequest> {

    private static final long serialVersionUID = -158813379L;

    /**
     * Default init spec for roots made from a variable name, and the root default when the spec is
     * chosen from existing metadata.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root whose variable is paymentRequest, so its properties render as
     * paymentRequest.amount, paymentRequest.comments and so on.
     */
    public static final QPaymentRequest paymentRequest = new QPaymentRequest("paymentRequest");

    /**
     * View of the inherited properties built with the same type, metadata and inits as this path,
     * so _super.amount and amount are the same object and render the same.
     */
    public final QInverseTransaction _super;

    /**
     * Association paths such as this one are never set by the constructor; each stays null until
     * its accessor builds it.
     */
    protected QAccessClient accessClient;

    public final QBigDecimal amount;

    public final EnumPath<TransactionAuthorizationStatus> authorizationStatus;

    protected QBasicUser by;

    public final BooleanPath bySelf;

    protected QChannel channel;

    /**
     * Field initializers like this run right after the super constructor call, so createString and
     * forProperty already see this path's metadata.
     */
    public final StringPath comments = createString("comments");

    public final SetPath<TransactionCustomFieldValue, QTransactionCustomFieldValue> customValues;

    public final QDate date;

    public final StringPath description;

    public final SimplePath<AccountLocator> destinationAccountLocator;

    public final QDate expirationDate = new QDate(forProperty("expirationDate"));

    public final StringPath expirationDateComments = createString("expirationDateComments");

    public final BooleanPath firstInstallmentIsImmediate = createBoolean("firstInstallmentIsImmediate");

    public final StringPath fromName;

    public final BooleanPath fromSystem;

    protected QUser fromUser;

    public final NumberPath<Long> id;

    public final ext.java.lang.QInteger installmentsCount = new ext.java.lang.QInteger(forProperty("installmentsCount"));

    public final EnumPath<TransactionNature> nature;

    protected QPrincipalType principalType;

    public final QDate processDate = new QDate(forProperty("processDate"));

    public final BooleanPath scheduled = createBoolean("scheduled");

    public final BooleanPath showToReceiver;

    public final StringPath smsCode = createString("smsCode");

    public final SimplePath<AccountLocator> sourceAccountLocator;

    public final StringPath status;

    public final StringPath toName;

    public final SimplePath<InternalAccountOwner> toOwner;

    public final BooleanPath toSystem;

    protected QUser toUser;

    protected QTransaction transaction;

    public final StringPath transactionNumber;

    protected QTransferType type;

    public QPaymentRequest(String variable) {
        // Makes a root path for a query variable with the given name, using INITS.
        this(PaymentRequest.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPaymentRequest(Path<? extends PaymentRequest> path) {
        // Wraps an existing path of this entity type, reusing its runtime type and metadata and
        // picking the init spec from that metadata with INITS as the root default.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPaymentRequest(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPaymentRequest(PathMetadata metadata, PathInits inits) {
        this(PaymentRequest.class, metadata, inits);
    }

    public QPaymentRequest(Class<? extends PaymentRequest> type, PathMetadata metadata, PathInits inits) {
        // The supertype call must come first, and _super must exist before the copies below
        // because they read its fields.
        super(type, metadata, inits);
        this._super = new QInverseTransaction(type, metadata, inits);
        this.amount = this._super.amount;
        this.authorizationStatus = this._super.authorizationStatus;
        this.bySelf = this._super.bySelf;
        this.customValues = this._super.customValues;
        this.date = this._super.date;
        this.description = this._super.description;
        this.destinationAccountLocator = this._super.destinationAccountLocator;
        this.fromName = this._super.fromName;
        this.fromSystem = this._super.fromSystem;
        this.id = this._super.id;
        this.nature = this._super.nature;
        this.showToReceiver = this._super.showToReceiver;
        this.sourceAccountLocator = this._super.sourceAccountLocator;
        this.status = this._super.status;
        this.toName = this._super.toName;
        this.toOwner = this._super.toOwner;
        this.toSystem = this._super.toSystem;
        this.transactionNumber = this._super.transactionNumber;
    }

    /**
     * On the first call this creates the accessClient path under this path's metadata, and later
     * calls return that cached instance; from the static root it renders as
     * paymentRequest.accessClient.
     */
    public QAccessClient accessClient() {
        if (accessClient == null) {
            accessClient = new QAccessClient(forProperty("accessClient"));
        }
        return accessClient;
    }

    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    public QChannel channel() {
        if (channel == null) {
            channel = new QChannel(forProperty("channel"));
        }
        return channel;
    }

    /**
     * fromUser() and toUser() both return QUser paths, but on different properties, so a query can
     * constrain each side separately.
     */
    public QUser fromUser() {
        if (fromUser == null) {
            fromUser = new QUser(forProperty("fromUser"));
        }
        return fromUser;
    }

    public QPrincipalType principalType() {
        if (principalType == null) {
            principalType = new QPrincipalType(forProperty("principalType"));
        }
        return principalType;
    }

    public QUser toUser() {
        if (toUser == null) {
            toUser = new QUser(forProperty("toUser"));
        }
        return toUser;
    }

    /**
     * Navigates to a separate property named transaction, unlike _super, which views this same
     * entity through its inherited properties.
     */
    public QTransaction transaction() {
        if (transaction == null) {
            transaction = new QTransaction(forProperty("transaction"));
        }
        return transaction;
    }

    public QTransferType type() {
        if (type == null) {
            type = new QTransferType(forProperty("type"));
        }
        return type;
    }

}
