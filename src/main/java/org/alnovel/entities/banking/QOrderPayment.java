/*
 * Exposes OrderPayment properties as typed Querydsl paths. The main constructor builds a QPayment
 * over the same class, metadata and inits, then copies its value and collection paths, including
 * the transfers set, so both views share them. Single-valued associations other than order are
 * protected fields, created against this path on the first accessor call and then cached. Order is
 * built in the constructor when the init spec covers it. Only the three-argument constructor does
 * this setup; the others work out a type, metadata and inits and delegate to it.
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
import ext.java.util.QDate;

import org.alnovel.entities.access.QAccessClient;
import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.access.QPrincipalType;
import org.alnovel.entities.marketplace.QOrder;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QOperator;
import org.alnovel.entities.users.QTransactionFeedback;
import org.alnovel.entities.users.QUser;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionNature;

/**
 * QOrderPayment is a Querydsl query type for OrderPayment
 */
public class QOrderPayment extends EntityPathBase<OrderPayment> {

    private static final long serialVersionUID = 1131016556L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root alias "orderPayment"; a query using it renders paths such as
     * orderPayment.amount.
     */
    public static final QOrderPayment orderPayment = new QOrderPayment("orderPayment");

    /**
     * Built by QPayment's three-argument constructor, which in turn builds a QBasePayment, so the
     * inherited paths come from two parent levels while all pointing at this path's metadata.
     */
    public final QPayment _super;

    /**
     * The association fields here are not copied from _super. Each accessor makes its own path
     * through forProperty on this object, so these are distinct instances from any that _super
     * builds.
     */
    protected QAccessClient accessClient;

    // inherited
    public final QBigDecimal amount;

    // inherited
    public final ListPath<TransactionAuthorization, QTransactionAuthorization> authorizations;

    // inherited
    public final EnumPath<TransactionAuthorizationStatus> authorizationStatus;

    /**
     * Typed as QBasicUser, while fromUser and toUser are QUser paths, so each role gets its own
     * user path.
     */
    protected QBasicUser by;

    // inherited
    public final BooleanPath bySelf;

    protected QChannel channel;

    // inherited
    public final SetPath<TransactionCustomFieldValue, QTransactionCustomFieldValue> customValues;

    // inherited
    public final QDate date;

    // inherited
    public final StringPath description;

    // inherited
    public final SimplePath<AccountLocator> destinationAccountLocator;

    protected QTransactionFeedback feedback;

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

    protected QUser fromUser;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final EnumPath<TransactionNature> nature;

    /**
     * Null until nextAuthorizationLevel() runs.
     */
    protected QAuthorizationLevel nextAuthorizationLevel;

    /**
     * The only association here that the constructor can fill.
     */
    protected QOrder order;

    // inherited
    public final SetPath<PaymentRequest, QPaymentRequest> paymentRequests;

    protected QPrincipalType principalType;

    // inherited
    public final BooleanPath received;

    protected QOperator receivedBy;

    // inherited
    public final BooleanPath showToReceiver;

    // inherited
    public final SimplePath<AccountLocator> sourceAccountLocator;

    // inherited
    public final StringPath status;

    // inherited
    public final StringPath toName;

    // inherited
    public final SimplePath<InternalAccountOwner> toOwner;

    // inherited
    public final BooleanPath toSystem;

    protected QUser toUser;

    protected QTransaction transaction;

    // inherited
    public final StringPath transactionNumber;

    // inherited
    public final SetPath<PaymentTransfer, QPaymentTransfer> transfers;

    /**
     * Holds the QTransferType path for the payment's type property once type() has run.
     */
    protected QTransferType type;

    /**
     * Root path with the DIRECT2 inits; for example, new QOrderPayment("op") has op.order built
     * immediately.
     */
    public QOrderPayment(String variable) {
        this(OrderPayment.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * For root metadata the DIRECT2 inits apply. For nested metadata getFor returns the library
     * default, which leaves order null until order() is called.
     */
    public QOrderPayment(Path<? extends OrderPayment> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOrderPayment(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOrderPayment(PathMetadata metadata, PathInits inits) {
        this(OrderPayment.class, metadata, inits);
    }

    /**
     * Passing the runtime class through to QPayment keeps the parent view typed for the actual
     * subclass. Every public final field must be assigned here, so a new inherited property needs
     * a line copying it from _super.
     */
    public QOrderPayment(Class<? extends OrderPayment> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QPayment(type, metadata, inits);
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
        // Passes inits.get("order") so the order path receives the rest of the init spec.
        this.order = inits.isInitialized("order") ? new QOrder(forProperty("order"), inits.get("order")) : null;
        this.paymentRequests = _super.paymentRequests;
        this.received = _super.received;
        this.showToReceiver = _super.showToReceiver;
        this.sourceAccountLocator = _super.sourceAccountLocator;
        this.status = _super.status;
        this.toName = _super.toName;
        this.toOwner = _super.toOwner;
        this.toSystem = _super.toSystem;
        this.transactionNumber = _super.transactionNumber;
        // transfers is declared in QPayment and reaches this class through _super, like the other
        // inherited collections.
        this.transfers = _super.transfers;
    }

    public QAccessClient accessClient() {
        if (accessClient == null) {
            accessClient = new QAccessClient(forProperty("accessClient"));
        }
        return accessClient;
    }

    /**
     * The pattern shared by every accessor below: test the cached field, build from forProperty on
     * this path if it is null, then return it, so repeated calls give one object.
     */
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

    public QTransactionFeedback feedback() {
        if (feedback == null) {
            feedback = new QTransactionFeedback(forProperty("feedback"));
        }
        return feedback;
    }

    public QUser fromUser() {
        if (fromUser == null) {
            fromUser = new QUser(forProperty("fromUser"));
        }
        return fromUser;
    }

    public QAuthorizationLevel nextAuthorizationLevel() {
        if (nextAuthorizationLevel == null) {
            nextAuthorizationLevel = new QAuthorizationLevel(forProperty("nextAuthorizationLevel"));
        }
        return nextAuthorizationLevel;
    }

    /**
     * Covers the case the constructor skipped; a QOrder made here is built from the child metadata
     * alone, without the inits.
     */
    public QOrder order() {
        if (order == null) {
            order = new QOrder(forProperty("order"));
        }
        return order;
    }

    public QPrincipalType principalType() {
        if (principalType == null) {
            principalType = new QPrincipalType(forProperty("principalType"));
        }
        return principalType;
    }

    public QOperator receivedBy() {
        if (receivedBy == null) {
            receivedBy = new QOperator(forProperty("receivedBy"));
        }
        return receivedBy;
    }

    public QUser toUser() {
        if (toUser == null) {
            toUser = new QUser(forProperty("toUser"));
        }
        return toUser;
    }

    public QTransaction transaction() {
        if (transaction == null) {
            transaction = new QTransaction(forProperty("transaction"));
        }
        return transaction;
    }

    /**
     * Gives a path to the transfer type; for example, orderPayment.type() names orderPayment.type.
     */
    public QTransferType type() {
        if (type == null) {
            type = new QTransferType(forProperty("type"));
        }
        return type;
    }

}
