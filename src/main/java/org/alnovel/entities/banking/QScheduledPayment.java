/*
 * Describes the scheduled payment entity as a Querydsl path, so queries can refer to its
 * properties with type checking. Each instance is bound to one PathMetadata, either a root
 * variable or a property reached from another path, and every property path hangs off that
 * metadata. Properties of the base payment come from a QBasePayment built over the same type,
 * metadata and inits, and are copied into public fields so callers need not go through _super.
 * Entity-valued references are not built in the constructor: each stays null until its accessor
 * creates it, and the accessor then caches it.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.SimplePath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;

import org.alnovel.model.banking.accounts.InternalAccountOwner;

/**
 * QScheduledPayment is a Querydsl query type for ScheduledPayment
 */
public class QScheduledPayment extends EntityPathBase<ScheduledPayment> {

    /**
     * EntityPathBase is serializable, and this fixed value keeps serialized instances compatible
     * for as long as the class shape stays the same.
     */
    private static final long serialVersionUID = 1786893613L;

    /**
     * Default initialization for root paths: DIRECT2 asks Querydsl to create entity-valued
     * properties two levels deep, that is the direct references and their own direct references.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path for the variable name scheduledPayment. A query that needs the entity
     * twice, such as a self-join, needs a second instance with another variable so the two aliases
     * do not collide.
     */
    public static final QScheduledPayment scheduledPayment = new QScheduledPayment("scheduledPayment");

    /**
     * Base-payment view of this same path rather than a separate join. It is built from the same
     * metadata, so its paths render under the same alias as this object.
     */
    public final QBasePayment _super;

    /**
     * Set path over the reservations. Element paths reached from it are built with DIRECT2, so
     * each element starts with its own references initialized.
     */
    public final SetPath<ScheduledPaymentAmountReservation, QScheduledPaymentAmountReservation> amountReservations = this.<ScheduledPaymentAmountReservation, QScheduledPaymentAmountReservation>createSet("amountReservations", ScheduledPaymentAmountReservation.class, QScheduledPaymentAmountReservation.class, PathInits.DIRECT2);

    // inherited
    public final QBigDecimal amount;

    // inherited
    protected org.alnovel.entities.access.QAccessClient accessClient;

    // inherited
    public final ListPath<TransactionAuthorization, QTransactionAuthorization> authorizations;

    // inherited
    public final EnumPath<org.alnovel.model.banking.transactions.TransactionAuthorizationStatus> authorizationStatus;

    // inherited
    protected org.alnovel.entities.users.QBasicUser by;

    // inherited
    public final BooleanPath bySelf;

    // inherited
    protected org.alnovel.entities.access.QChannel channel;

    // inherited
    public final SetPath<TransactionCustomFieldValue, QTransactionCustomFieldValue> customValues;

    // inherited
    public final ext.java.util.QDate date;

    // inherited
    public final StringPath description;

    //inherited
    public final SimplePath<AccountLocator> destinationAccountLocator;

    //inherited
    protected org.alnovel.entities.users.QTransactionFeedback feedback;

    // inherited
    public final BooleanPath feedbackExpirationNotified;

    // inherited
    public final BooleanPath feedbackExpirationReminderNotified;

    // inherited
    public final BooleanPath feedbackReminderNotified;

    // inherited
    public final StringPath fromName;

    // inherited
    public final BooleanPath fromSystem;

    // inherited
    protected org.alnovel.entities.users.QUser fromUser;

    // inherited
    public final NumberPath<Long> id;

    /**
     * List-typed collection, which allows index access such as installments.get(0) in a query. Its
     * element paths are also built with DIRECT2.
     */
    public final ListPath<ScheduledPaymentInstallment, QScheduledPaymentInstallment> installments = this.<ScheduledPaymentInstallment, QScheduledPaymentInstallment>createList("installments", ScheduledPaymentInstallment.class, QScheduledPaymentInstallment.class, PathInits.DIRECT2);

    // inherited
    public final EnumPath<org.alnovel.model.banking.transactions.TransactionNature> nature;

    // inherited
    protected QAuthorizationLevel nextAuthorizationLevel;

    //inherited
    public final SetPath<PaymentRequest, QPaymentRequest> paymentRequests;

    // inherited
    protected org.alnovel.entities.access.QPrincipalType principalType;

    // inherited
    public final BooleanPath received;

    // inherited
    protected org.alnovel.entities.users.QOperator receivedBy;

    // inherited
    public final BooleanPath showToReceiver;

    //inherited
    public final SimplePath<AccountLocator> sourceAccountLocator;

    // inherited
    public final StringPath status;

    // inherited
    public final StringPath toName;

    // inherited
    public final SimplePath<InternalAccountOwner> toOwner;

    // inherited
    public final BooleanPath toSystem;

    // inherited
    protected org.alnovel.entities.users.QUser toUser;

    // inherited
    protected QTransaction transaction;

    // inherited
    public final StringPath transactionNumber;

    // inherited
    protected QTransferType type;

    /**
     * Root path named by variable, using INITS. For example, new QScheduledPayment("sp").amount
     * renders as sp.amount.
     */
    public QScheduledPayment(String variable) {
        this(ScheduledPayment.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QScheduledPayment(Path<? extends ScheduledPayment> path) {
        // Wraps an existing path such as an alias, taking its runtime type and metadata.
        // PathInits.getFor derives the initialization from that metadata, with INITS as the root
        // setting.
        this((Class)path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QScheduledPayment(PathMetadata metadata) {
        // Used when this path is a property of another path; getFor picks the depth from the given
        // metadata.
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QScheduledPayment(PathMetadata metadata, PathInits inits) {
        // Lets the caller fix the initialization, as the reservation and installment types do when
        // they pass inits.get(...) for a nested scheduled payment.
        this(ScheduledPayment.class, metadata, inits);
    }

    /**
     * All other constructors end here. The inits argument reaches the base class and QBasePayment,
     * but it never causes the reference fields of this class to be created; those stay null until
     * their accessors run.
     */
    public QScheduledPayment(Class<? extends ScheduledPayment> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // super(...) has already set the metadata, so QBasePayment receives identical arguments.
        // The copies below must follow this line because each one reads a field of _super, which
        // would otherwise still be null.
        this._super = new QBasePayment(type, metadata, inits);
        // Same object as _super.amount, so a condition written on either one renders identically.
        this.amount = _super.amount;
        this.authorizations = _super.authorizations;
        this.authorizationStatus = _super.authorizationStatus;
        this.bySelf = _super.bySelf;
        this.customValues = _super.customValues;
        this.date = _super.date;
        this.description = _super.description;
        this.destinationAccountLocator = _super.destinationAccountLocator;
        this.feedbackExpirationNotified = _super.feedbackExpirationNotified;
        this.feedbackExpirationReminderNotified = _super.feedbackExpirationReminderNotified;
        this.feedbackReminderNotified = _super.feedbackReminderNotified;
        this.fromName = _super.fromName;
        this.fromSystem = _super.fromSystem;
        this.id = _super.id;
        this.nature = _super.nature;
        this.paymentRequests = _super.paymentRequests;
        this.received = _super.received;
        this.showToReceiver = _super.showToReceiver;
        this.sourceAccountLocator = _super.sourceAccountLocator;
        this.status = _super.status;
        this.toName = _super.toName;
        this.toOwner = _super.toOwner;
        this.toSystem = _super.toSystem;
        // Copying stops at value and collection paths; base references such as channel or
        // transaction are left to the accessors below.
        this.transactionNumber = _super.transactionNumber;
    }

    /**
     * Lazy accessor: the first call builds a QAccessClient over this path's accessClient property
     * and stores it, so later calls return the same object. The path renders as, for example,
     * scheduledPayment.accessClient. The accessors below follow the same pattern.
     */
    public org.alnovel.entities.access.QAccessClient accessClient() {
        if (accessClient == null) {
            accessClient = new org.alnovel.entities.access.QAccessClient(forProperty("accessClient"));
        }
        return accessClient;
    }

    /**
     * The field shares this accessor's name, so reading the field directly can give null while
     * by() always returns a path.
     */
    public org.alnovel.entities.users.QBasicUser by() {
        if (by == null) {
            by = new org.alnovel.entities.users.QBasicUser(forProperty("by"));
        }
        return by;
    }

    public org.alnovel.entities.access.QChannel channel() {
        if (channel == null) {
            channel = new org.alnovel.entities.access.QChannel(forProperty("channel"));
        }
        return channel;
    }

    /**
     * Built on first use like the others. Until then the feedback field is null even on the static
     * root instance.
     */
    public org.alnovel.entities.users.QTransactionFeedback feedback() {
        if (feedback == null) {
            feedback = new org.alnovel.entities.users.QTransactionFeedback(forProperty("feedback"));
        }
        return feedback;
    }

    public org.alnovel.entities.users.QUser fromUser() {
        if (fromUser == null) {
            fromUser = new org.alnovel.entities.users.QUser(forProperty("fromUser"));
        }
        return fromUser;
    }

    /**
     * The nextAuthorizationLevel property, built and cached on first call.
     */
    public QAuthorizationLevel nextAuthorizationLevel() {
        if (nextAuthorizationLevel == null) {
            nextAuthorizationLevel = new QAuthorizationLevel(forProperty("nextAuthorizationLevel"));
        }
        return nextAuthorizationLevel;
    }

    public org.alnovel.entities.access.QPrincipalType principalType() {
        if (principalType == null) {
            principalType = new org.alnovel.entities.access.QPrincipalType(forProperty("principalType"));
        }
        return principalType;
    }

    /**
     * Typed as QOperator rather than QUser, so the path offers operator properties.
     */
    public org.alnovel.entities.users.QOperator receivedBy() {
        if (receivedBy == null) {
            receivedBy = new org.alnovel.entities.users.QOperator(forProperty("receivedBy"));
        }
        return receivedBy;
    }

    public org.alnovel.entities.users.QUser toUser() {
        if (toUser == null) {
            toUser = new org.alnovel.entities.users.QUser(forProperty("toUser"));
        }
        return toUser;
    }

    /**
     * The transaction reference, created once and then reused.
     */
    public QTransaction transaction() {
        if (transaction == null) {
            transaction = new QTransaction(forProperty("transaction"));
        }
        return transaction;
    }

    /**
     * This accessor is unrelated to getType() from the path base, which returns the entity class;
     * type() returns the transferType property path.
     */
    public QTransferType type() {
        if (type == null) {
            type = new QTransferType(forProperty("type"));
        }
        return type;
    }

}
