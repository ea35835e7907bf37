/*
 * Presents Payment properties as typed Querydsl paths. The constructor builds a QBasePayment over
 * the same class, metadata and inits and copies the inherited value and collection paths from it.
 * transfers is declared here and created directly. Each single-valued association is a protected
 * field that is null after construction, filled on the first call to its accessor, and then
 * returned as that same instance. QOrderPayment passes its own class into the three-argument
 * constructor and copies paths from the resulting object.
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
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QOperator;
import org.alnovel.entities.users.QTransactionFeedback;
import org.alnovel.entities.users.QUser;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionNature;

/**
 * QPayment is a Querydsl query type for Payment
 */
public class QPayment extends EntityPathBase<Payment> {

    private static final long serialVersionUID = -1584069902L;

    /**
     * Root init spec; it travels down the constructor chain to QBasePayment along with the
     * metadata.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root alias "payment", so paths render as payment.amount, payment.status and so on.
     */
    public static final QPayment payment = new QPayment("payment");

    /**
     * Parent-level path whose fields are assigned to the inherited fields below, so payment.amount
     * and payment._super.amount are the same object.
     */
    public final QBasePayment _super;

    /**
     * Like every protected association field in this class, this stays null until its accessor is
     * called.
     */
    protected QAccessClient accessClient;

    // inherited
    public final QBigDecimal amount;

    // inherited
    public final ListPath<TransactionAuthorization, QTransactionAuthorization> authorizations;

    // inherited
    public final EnumPath<TransactionAuthorizationStatus> authorizationStatus;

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

    protected QAuthorizationLevel nextAuthorizationLevel;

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

    /**
     * Declared here rather than copied from _super. DIRECT2 lets each PaymentTransfer element path
     * initialize its own nested paths, and QOrderPayment copies this set as its own transfers.
     */
    public final SetPath<PaymentTransfer, QPaymentTransfer> transfers = this.<PaymentTransfer, QPaymentTransfer>createSet("transfers", PaymentTransfer.class, QPaymentTransfer.class, PathInits.DIRECT2);

    protected QTransferType type;

    /**
     * For example, new QPayment("p") gives paths such as p.transfers and, through p.type(),
     * p.type.
     */
    public QPayment(String variable) {
        this(Payment.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Takes the type and metadata from an existing path, so a path to a Payment subtype keeps its
     * own class.
     */
    public QPayment(Path<? extends Payment> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPayment(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPayment(PathMetadata metadata, PathInits inits) {
        this(Payment.class, metadata, inits);
    }

    /**
     * Because every association here is lazy, the inits matter in this constructor only as the
     * value handed to QBasePayment. Each inherited field is final and needs its assignment from
     * _super here.
     */
    public QPayment(Class<? extends Payment> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBasePayment(type, metadata, inits);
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
        this.transactionNumber = _super.transactionNumber;
    }

    public QAccessClient accessClient() {
        if (accessClient == null) {
            accessClient = new QAccessClient(forProperty("accessClient"));
        }
        return accessClient;
    }

    /**
     * On the first call this builds a QBasicUser on child metadata "by" of this path and stores
     * it; later calls return the stored object. The accessors below follow the same pattern.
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

    /**
     * fromUser and toUser are separate QUser paths on different properties, so the sending and
     * receiving users can be joined or filtered apart.
     */
    public QUser fromUser() {
        if (fromUser == null) {
            fromUser = new QUser(forProperty("fromUser"));
        }
        return fromUser;
    }

    /**
     * Created on demand from child metadata "nextAuthorizationLevel"; it is not related to the
     * authorizations list copied from _super.
     */
    public QAuthorizationLevel nextAuthorizationLevel() {
        if (nextAuthorizationLevel == null) {
            nextAuthorizationLevel = new QAuthorizationLevel(forProperty("nextAuthorizationLevel"));
        }
        return nextAuthorizationLevel;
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

    /**
     * Path for the transaction association, created on the first call and reused after that.
     */
    public QTransaction transaction() {
        if (transaction == null) {
            transaction = new QTransaction(forProperty("transaction"));
        }
        return transaction;
    }

    /**
     * Names payment.type as a QTransferType built from the child metadata alone.
     */
    public QTransferType type() {
        if (type == null) {
            type = new QTransferType(forProperty("type"));
        }
        return type;
    }

}
