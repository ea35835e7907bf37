/*
 * Querydsl path model for BasePayment, layered on the QDirectTransaction path held in _super. The
 * last constructor builds _super with the same type, metadata and inits, then copies its value
 * paths (amount, date, status, account locators and others) into this class's final fields, so
 * each is the same object as the parent's. Payment-specific paths such as authorizations,
 * paymentRequests and the feedback and received flags are created here. Reference paths are split:
 * feedback, nextAuthorizationLevel and receivedBy may be built in the constructor, while the
 * remaining references are built only by their accessor methods.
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

public class QBasePayment extends EntityPathBase<BasePayment> {

    private static final long serialVersionUID = -1361567519L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBasePayment basePayment = new QBasePayment("basePayment");

    /**
     * Assigned in the constructor rather than at declaration, because the parent path needs the
     * type, metadata and inits passed to that constructor.
     */
    public final QDirectTransaction _super;

    /**
     * The constructor never sets this one, so it stays null until accessClient() is called; the
     * same holds for by, channel, fromUser, principalType, toUser, transaction and type.
     */
    protected QAccessClient accessClient;

    public final QBigDecimal amount;

    /**
     * Created by this class, not copied from _super; its element paths are
     * QTransactionAuthorization with direct references initialized two levels down.
     */
    public final ListPath<TransactionAuthorization, QTransactionAuthorization> authorizations = this.<TransactionAuthorization, QTransactionAuthorization>createList("authorizations", TransactionAuthorization.class, QTransactionAuthorization.class, PathInits.DIRECT2);

    public final EnumPath<TransactionAuthorizationStatus> authorizationStatus;

    protected QBasicUser by;

    public final BooleanPath bySelf;

    protected QChannel channel;

    public final SetPath<TransactionCustomFieldValue, QTransactionCustomFieldValue> customValues;

    public final QDate date;

    public final StringPath description;

    public final SimplePath<AccountLocator> destinationAccountLocator;

    /**
     * One of the three references the constructor may build eagerly, along with
     * nextAuthorizationLevel and receivedBy.
     */
    protected QTransactionFeedback feedback;

    /**
     * Boolean properties created here rather than copied from _super, so they exist only on this
     * path class.
     */
    public final BooleanPath feedbackExpirationNotified = createBoolean("feedbackExpirationNotified");

    public final BooleanPath feedbackExpirationReminderNotified = createBoolean("feedbackExpirationReminderNotified");

    public final BooleanPath feedbackReminderNotified = createBoolean("feedbackReminderNotified");

    public final StringPath fromName;

    public final BooleanPath fromSystem;

    protected QUser fromUser;

    public final NumberPath<Long> id;

    public final EnumPath<TransactionNature> nature;

    protected QAuthorizationLevel nextAuthorizationLevel;

    /**
     * Set path declared by this class rather than the parent path, with DIRECT2 inits for each
     * PaymentRequest element.
     */
    public final SetPath<PaymentRequest, QPaymentRequest> paymentRequests = this.<PaymentRequest, QPaymentRequest>createSet("paymentRequests", PaymentRequest.class, QPaymentRequest.class, PathInits.DIRECT2);

    protected QPrincipalType principalType;

    public final BooleanPath received = createBoolean("received");

    protected QOperator receivedBy;

    public final BooleanPath showToReceiver;

    public final SimplePath<AccountLocator> sourceAccountLocator;

    public final StringPath status;

    public final StringPath toName;

    public final SimplePath<InternalAccountOwner> toOwner;

    public final BooleanPath toSystem;

    protected QUser toUser;

    protected QTransaction transaction;

    public final StringPath transactionNumber;

    protected QTransferType type;

    public QBasePayment(String variable) {
        this(BasePayment.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBasePayment(Path<? extends BasePayment> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBasePayment(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBasePayment(PathMetadata metadata, PathInits inits) {
        this(BasePayment.class, metadata, inits);
    }

    public QBasePayment(Class<? extends BasePayment> type, PathMetadata metadata, PathInits inits) {
        super((Class) type, metadata, inits);
        // Must precede the copies below: _super is final, so reading it before this assignment
        // would not compile.
        _super = new QDirectTransaction(type, metadata, inits);
        amount = _super.amount;
        authorizationStatus = _super.authorizationStatus;
        bySelf = _super.bySelf;
        customValues = _super.customValues;
        date = _super.date;
        description = _super.description;
        destinationAccountLocator = _super.destinationAccountLocator;
        // Eager only when the inits include feedback; inits.get hands the nested level down so
        // QTransactionFeedback sets up its own references.
        feedback = inits.isInitialized("feedback") ? new QTransactionFeedback(forProperty("feedback"), inits.get("feedback")) : null;
        fromName = _super.fromName;
        fromSystem = _super.fromSystem;
        id = _super.id;
        nature = _super.nature;
        // Same eager-or-null rule as feedback, with nextAuthorizationLevel() covering the null
        // case.
        nextAuthorizationLevel = inits.isInitialized("nextAuthorizationLevel") ? new QAuthorizationLevel(forProperty("nextAuthorizationLevel"), inits.get("nextAuthorizationLevel")) : null;
        receivedBy = inits.isInitialized("receivedBy") ? new QOperator(forProperty("receivedBy"), inits.get("receivedBy")) : null;
        showToReceiver = _super.showToReceiver;
        sourceAccountLocator = _super.sourceAccountLocator;
        status = _super.status;
        toName = _super.toName;
        toOwner = _super.toOwner;
        toSystem = _super.toSystem;
        transactionNumber = _super.transactionNumber;
    }

    /**
     * Builds the path on first use with default inits and keeps it, so later calls share one
     * instance.
     */
    public QAccessClient accessClient() {
        if (accessClient == null) {
            accessClient = new QAccessClient(forProperty("accessClient"));
        }
        return accessClient;
    }

    /**
     * Like the other accessors, repeated calls return the same QBasicUser once it has been built.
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

    /**
     * Returns the constructor-built path when the inits covered it; otherwise builds one with
     * default inits now.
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

    public QTransaction transaction() {
        if (transaction == null) {
            transaction = new QTransaction(forProperty("transaction"));
        }
        return transaction;
    }

    /**
     * Named after the type property; it is unrelated to the Class argument the constructors
     * receive as type.
     */
    public QTransferType type() {
        if (type == null) {
            type = new QTransferType(forProperty("type"));
        }
        return type;
    }

}
