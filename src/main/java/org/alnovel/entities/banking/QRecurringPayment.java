/*
 * Builds typed Querydsl paths for recurring payments: the schedule-specific properties declared
 * here plus every path of the base payment it extends. Every other constructor reaches the
 * five-argument one. That constructor lets the superclass register this path, builds a
 * QBasePayment over the same type, metadata and inits, and copies its final paths into same-named
 * fields. Of the association fields, lastFailure, lastSuccess and occurrenceInterval may be
 * created there depending on the inits, and the rest are left null. Each accessor method creates
 * its association on first call and caches it, so later calls return the same object.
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
import org.alnovel.entities.utils.QTimeInterval;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionNature;

/**
 * QRecurringPayment is a Querydsl query type for RecurringPayment
 */
public class QRecurringPayment extends EntityPathBase<RecurringPayment> {

    private static final long serialVersionUID = -105230083L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default instance for queries that need only one alias; its variable name is the alias
     * Querydsl renders.
     */
    public static final QRecurringPayment recurringPayment = new QRecurringPayment("recurringPayment");

    /**
     * Views this same path as a base payment; copying its fields makes, for example, amount here
     * the identical object as _super.amount, so both resolve to the same property.
     */
    public final QBasePayment _super;

    // inherited
    protected QAccessClient accessClient;

    // inherited
    public final QBigDecimal amount;

    //inherited
    public final ListPath<TransactionAuthorization, QTransactionAuthorization> authorizations;

    //inherited
    public final EnumPath<TransactionAuthorizationStatus> authorizationStatus;

    // inherited
    protected QBasicUser by;

    //inherited
    public final BooleanPath bySelf;

    // inherited
    protected QChannel channel;

    //inherited
    public final SetPath<TransactionCustomFieldValue, QTransactionCustomFieldValue> customValues;

    //inherited
    public final QDate date;

    //inherited
    public final StringPath description;

    //inherited
    public final SimplePath<AccountLocator> destinationAccountLocator;

    // inherited
    protected QTransactionFeedback feedback;

    //inherited
    public final BooleanPath feedbackExpirationNotified;

    //inherited
    public final BooleanPath feedbackExpirationReminderNotified;

    //inherited
    public final BooleanPath feedbackReminderNotified;

    //inherited
    public final StringPath fromName;

    //inherited
    public final BooleanPath fromSystem;

    // inherited
    protected QUser fromUser;

    //inherited
    public final NumberPath<Long> id;

    /**
     * lastFailure, lastSuccess and occurrenceInterval are declared here rather than copied from
     * _super; they stay null after construction unless the inits initialize them.
     */
    protected QFailedPaymentOccurrence lastFailure;

    protected QRecurringPaymentTransfer lastSuccess;

    //inherited
    public final EnumPath<TransactionNature> nature;

    /**
     * Initialized at declaration, so it is built right after the superclass constructor and before
     * the constructor body runs.
     */
    public final QDate nextOccurrenceDate = new QDate(forProperty("nextOccurrenceDate"));

    // inherited
    protected QAuthorizationLevel nextAuthorizationLevel;

    protected QTimeInterval occurrenceInterval;

    public final ext.java.lang.QInteger occurrencesCount = new ext.java.lang.QInteger(forProperty("occurrencesCount"));

    //inherited
    public final SetPath<PaymentRequest, QPaymentRequest> paymentRequests;

    // inherited
    protected QPrincipalType principalType;

    //inherited
    public final BooleanPath received;

    // inherited
    protected QOperator receivedBy;

    //inherited
    public final BooleanPath showToReceiver;

    //inherited
    public final SimplePath<AccountLocator> sourceAccountLocator;

    //inherited
    public final StringPath status;

    //inherited
    public final StringPath toName;

    //inherited
    public final SimplePath<InternalAccountOwner> toOwner;

    //inherited
    public final BooleanPath toSystem;

    // inherited
    protected QUser toUser;

    // inherited
    protected QTransaction transaction;

    //inherited
    public final StringPath transactionNumber;

    //inherited
    protected QTransferType type;

    /**
     * A plain variable name makes a root path. With the default DIRECT2 inits, new
     * QRecurringPayment("rp") therefore has lastFailure, lastSuccess and occurrenceInterval built
     * up front by the five-argument constructor.
     */
    public QRecurringPayment(String variable) {
        this(RecurringPayment.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRecurringPayment(Path<? extends RecurringPayment> path) {
        // Takes the type from the given path and derives inits from its metadata with
        // PathInits.getFor, so the depth of eager initialization can differ from that of a root
        // variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRecurringPayment(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRecurringPayment(PathMetadata metadata, PathInits inits) {
        this(RecurringPayment.class, metadata, inits);
    }

    public QRecurringPayment(Class<? extends RecurringPayment> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built with the same inits, so QBasePayment decides for itself which of its own
        // associations to create eagerly; this class copies only its plain paths and collections
        // from it, not those associations.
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
        // Passes inits.get("lastFailure") on, so the child receives the rest of the inits for that
        // property and may in turn build its own associations.
        this.lastFailure = inits.isInitialized("lastFailure") ? new QFailedPaymentOccurrence(forProperty("lastFailure"), inits.get("lastFailure")) : null;
        this.lastSuccess = inits.isInitialized("lastSuccess") ? new QRecurringPaymentTransfer(forProperty("lastSuccess"), inits.get("lastSuccess")) : null;
        this.nature = _super.nature;
        // Unlike lastFailure and lastSuccess, the interval is built from the property path alone,
        // without forwarding sub-inits.
        this.occurrenceInterval = inits.isInitialized("occurrenceInterval") ? new QTimeInterval(forProperty("occurrenceInterval")) : null;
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

    /**
     * accessClient is never set by the constructor, so the first call always creates it from the
     * accessClient property, and later calls return the cached object.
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

    /**
     * If the constructor already built lastFailure with forwarded inits, that instance is
     * returned; otherwise one is created here from the property path alone.
     */
    public QFailedPaymentOccurrence lastFailure() {
        if (lastFailure == null) {
            lastFailure = new QFailedPaymentOccurrence(forProperty("lastFailure"));
        }
        return lastFailure;
    }

    public QRecurringPaymentTransfer lastSuccess() {
        if (lastSuccess == null) {
            lastSuccess = new QRecurringPaymentTransfer(forProperty("lastSuccess"));
        }
        return lastSuccess;
    }

    public QAuthorizationLevel nextAuthorizationLevel() {
        if (nextAuthorizationLevel == null) {
            nextAuthorizationLevel = new QAuthorizationLevel(forProperty("nextAuthorizationLevel"));
        }
        return nextAuthorizationLevel;
    }

    public QTimeInterval occurrenceInterval() {
        if (occurrenceInterval == null) {
            occurrenceInterval = new QTimeInterval(forProperty("occurrenceInterval"));
        }
        return occurrenceInterval;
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

    /**
     * toUser and fromUser are distinct QUser objects on different properties, so conditions built
     * on one never involve the other.
     */
    public QUser toUser() {
        if (toUser == null) {
            toUser = new QUser(forProperty("toUser"));
        }
        return toUser;
    }

    /**
     * transaction is not copied from _super; it is resolved against this path's own metadata as
     * the transaction property.
     */
    public QTransaction transaction() {
        if (transaction == null) {
            transaction = new QTransaction(forProperty("transaction"));
        }
        return transaction;
    }

    /**
     * Follows the same pattern: null until the first call, then the cached QTransferType for the
     * type property.
     */
    public QTransferType type() {
        if (type == null) {
            type = new QTransferType(forProperty("type"));
        }
        return type;
    }

}
