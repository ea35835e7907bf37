/*
 * Describes the Ticket entity as typed Querydsl paths, treating a ticket as a kind of inverse
 * transaction. An inner QInverseTransaction on the same metadata supplies the shared scalar and
 * collection paths, and the constructor copies them into this object's fields. The ticket's own
 * paths are created directly as field initializers: ticket number, order id, expiration date and
 * the success, cancel and webhook URLs. Association paths such as accessClient, by, channel,
 * fromUser, principalType, toUser, transaction and type are not copied. Each one is created on the
 * first call of its accessor and then reused.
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
 * QTicket is a Querydsl query type for Ticket
 */
@SuppressWarnings("all")
public class QTicket extends EntityPathBase<Ticket> {

    private static final long serialVersionUID = -1176777568;

    /**
     * Default init spec for the constructors that take no spec; here it only travels on to the
     * inner QInverseTransaction.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default instance aliased as "ticket" in queries built from it.
     */
    public static final QTicket ticket = new QTicket("ticket");

    /**
     * Shares this object's metadata, so ticket.amount and _super.amount are the same path object
     * after construction.
     */
    public final QInverseTransaction _super;

    // inherited
    protected QAccessClient accessClient;

    // inherited
    public final QBigDecimal amount;

    // inherited
    public final EnumPath<TransactionAuthorizationStatus> authorizationStatus;

    // inherited
    protected QBasicUser by;

    // inherited
    public final BooleanPath bySelf;

    /**
     * Like the other ticket-only paths, it is created in a field initializer. That runs after
     * super() has set the metadata and before the constructor body builds _super.
     */
    public final StringPath cancelUrl = createString("cancelUrl");

    // inherited
    protected QChannel channel;

    // inherited
    public final SetPath<TransactionCustomFieldValue, QTransactionCustomFieldValue> customValues;

    // inherited
    public final QDate date;

    // inherited
    public final StringPath description;

    // inherited
    public final SimplePath<AccountLocator> destinationAccountLocator;

    /**
     * Built from forProperty as a QDate rather than through a create helper, so it has the same
     * path type as the inherited date.
     */
    public final QDate expirationDate = new QDate(forProperty("expirationDate"));

    // inherited
    public final StringPath fromName;

    // inherited
    public final BooleanPath fromSystem;

    // inherited
    protected QUser fromUser;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final EnumPath<TransactionNature> nature;

    public final StringPath orderId = createString("orderId");

    // inherited
    protected QPrincipalType principalType;

    // inherited
    public final BooleanPath showToReceiver;

    // inherited
    public final SimplePath<AccountLocator> sourceAccountLocator;

    // inherited
    public final StringPath status;

    public final StringPath successUrl = createString("successUrl");

    public final StringPath successWebhookUrl = createString("successWebhookUrl");

    /**
     * Property path for the ticket number, separate from the inherited transactionNumber.
     */
    public final StringPath ticketNumber = createString("ticketNumber");

    // inherited
    public final StringPath toName;

    // inherited
    public final SimplePath<InternalAccountOwner> toOwner;

    // inherited
    public final BooleanPath toSystem;

    // inherited
    protected QUser toUser;

    // inherited
    protected QTransaction transaction;

    // inherited
    public final StringPath transactionNumber;

    // inherited
    protected QTransferType type;

    public QTicket(String variable) {
        this(Ticket.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTicket(Path<? extends Ticket> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTicket(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTicket(PathMetadata metadata, PathInits inits) {
        this(Ticket.class, metadata, inits);
    }

    /**
     * Copies each inherited scalar and collection path from _super so both names resolve to one
     * object. The protected association fields above are left null here whatever inits holds, and
     * only their accessors fill them.
     */
    public QTicket(Class<? extends Ticket> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QInverseTransaction(type, metadata, inits);
        this.amount = _super.amount;
        this.authorizationStatus = _super.authorizationStatus;
        this.bySelf = _super.bySelf;
        this.customValues = _super.customValues;
        this.date = _super.date;
        this.description = _super.description;
        this.destinationAccountLocator = _super.destinationAccountLocator;
        this.fromName = _super.fromName;
        this.fromSystem = _super.fromSystem;
        this.id = _super.id;
        this.nature = _super.nature;
        this.showToReceiver = _super.showToReceiver;
        this.sourceAccountLocator = _super.sourceAccountLocator;
        this.status = _super.status;
        this.toName = _super.toName;
        this.toOwner = _super.toOwner;
        this.toSystem = _super.toSystem;
        this.transactionNumber = _super.transactionNumber;
    }

    /**
     * Creates the path with the one-argument constructor on first call and caches it. This
     * accessor and the seven that follow work the same way, each under its own property name.
     */
    public QAccessClient accessClient() {
        if (accessClient == null) {
            accessClient = new QAccessClient(forProperty("accessClient"));
        }
        return accessClient;
    }

    /**
     * The field is typed QBasicUser, while fromUser and toUser are QUser, so the paths reachable
     * from each differ.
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
     * Navigates to the property named transaction as a QTransaction path, so a query can join from
     * a ticket to that transaction.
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
