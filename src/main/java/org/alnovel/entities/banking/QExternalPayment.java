/*
 * Gives Querydsl queries typed paths for the ExternalPayment entity, rooted at a variable name or
 * nested under another path. Properties it shares with the transaction supertype are taken from a
 * QTransaction built over the same metadata, so they resolve against this path's alias. Properties
 * found only on this entity are created directly on this path. Association paths live in protected
 * fields and are created the first time their accessor is called. The one exception is
 * toPrincipalType, which the constructor builds at once when the init settings flag it. The two
 * reservation sets use the reservation query types declared alongside.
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
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.access.QAccessClient;
import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.access.QPrincipalType;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QUser;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionNature;

/**
 * QExternalPayment is a Querydsl query type for ExternalPayment
 */
public class QExternalPayment extends EntityPathBase<ExternalPayment> {

    /**
     * Fixed serialization id for this path type, since EntityPathBase instances are Serializable.
     */
    private static final long serialVersionUID = 207863975L;

    /**
     * Root init setting handed to the String constructor and to PathInits.getFor; it decides which
     * association paths the constructor builds eagerly, two levels deep.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared default root aliased externalPayment; a query that uses the entity twice, such as a
     * self-join, needs a second instance with another variable name, or both sides render as the
     * same alias.
     */
    public static final QExternalPayment externalPayment = new QExternalPayment("externalPayment");

    /**
     * Supertype view over the same type, metadata and inits; the constructor copies the inherited
     * fields from it, so it must be assigned before them.
     */
    public final QTransaction _super;

    protected QAccessClient accessClient;

    public final QBigDecimal amount;

    /**
     * Set path over the negative reservations; its element query type is built with DIRECT2 inits,
     * so elements reached through it get their associations prepared two levels deep.
     */
    public final SetPath<ExternalPaymentNegativeAmountReservation, QExternalPaymentNegativeAmountReservation> amountDereservations = this.<ExternalPaymentNegativeAmountReservation, QExternalPaymentNegativeAmountReservation>createSet("amountDereservations", ExternalPaymentNegativeAmountReservation.class, QExternalPaymentNegativeAmountReservation.class, PathInits.DIRECT2);

    /**
     * Same construction as amountDereservations, but the elements are the positive reservation
     * type.
     */
    public final SetPath<ExternalPaymentPositiveAmountReservation, QExternalPaymentPositiveAmountReservation> amountReservations = this.<ExternalPaymentPositiveAmountReservation, QExternalPaymentPositiveAmountReservation>createSet("amountReservations", ExternalPaymentPositiveAmountReservation.class, QExternalPaymentPositiveAmountReservation.class, PathInits.DIRECT2);

    //inherited
    public final EnumPath<TransactionAuthorizationStatus> authorizationStatus;

    protected QBasicUser by;

    //inherited
    public final BooleanPath bySelf;

    protected QChannel channel;

    /**
     * Field initializers like this one run right after super(...) returns and before the
     * constructor body continues, so forProperty already has this path's metadata.
     */
    public final StringPath comments = createString("comments");

    //inherited
    public final SetPath<TransactionCustomFieldValue, QTransactionCustomFieldValue> customValues;

    //inherited
    public final QDate date;

    //inherited
    public final StringPath description;

    public final QDate expirationDate = new QDate(forProperty("expirationDate"));

    //inherited
    public final StringPath fromName;

    //inherited
    public final BooleanPath fromSystem;

    protected QUser fromUser;

    //inherited
    public final NumberPath<Long> id;

    public final EnumPath<TransactionNature> nature;

    protected QPrincipalType principalType;

    //inherited
    public final BooleanPath showToReceiver;

    //inherited
    public final StringPath status;

    //inherited
    public final StringPath toName;

    protected QPrincipalType toPrincipalType;

    public final StringPath toPrincipalValue = createString("toPrincipalValue");

    //inherited
    public final BooleanPath toSystem;

    protected QUser toUser;

    /**
     * Navigates the transaction property as an association, which differs from _super: _super
     * addresses this same row viewed as its supertype.
     */
    protected QTransaction transaction;

    //inherited
    public final StringPath transactionNumber;

    protected QTransferType type;

    public QExternalPayment(String variable) {
        // Root constructor: the variable name becomes the query alias and the full INITS apply.
        this(ExternalPayment.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QExternalPayment(Path<? extends ExternalPayment> path) {
        // Keeps the given path's actual type, which may be a subclass, and its metadata; getFor
        // applies INITS only when that metadata is a root variable and otherwise uses a shallower
        // setting.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QExternalPayment(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QExternalPayment(PathMetadata metadata, PathInits inits) {
        this(ExternalPayment.class, metadata, inits);
    }

    public QExternalPayment(Class<? extends ExternalPayment> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Sharing metadata makes inherited paths render under this alias; for example, with
        // variable externalPayment, amount renders as externalPayment.amount.
        this._super = new QTransaction(type, metadata, inits);
        this.amount = _super.amount;
        this.authorizationStatus = _super.authorizationStatus;
        this.bySelf = _super.bySelf;
        this.customValues = _super.customValues;
        this.date = _super.date;
        this.description = _super.description;
        this.fromName = _super.fromName;
        this.fromSystem = _super.fromSystem;
        this.id = _super.id;
        this.nature = _super.nature;
        this.showToReceiver = _super.showToReceiver;
        this.status = _super.status;
        this.toName = _super.toName;
        // Built now only when inits flag it, and inits.get passes on the narrowed settings for
        // that branch; otherwise it stays null and toPrincipalType() creates it on demand.
        this.toPrincipalType = inits.isInitialized("toPrincipalType") ? new QPrincipalType(forProperty("toPrincipalType"), inits.get("toPrincipalType")) : null;
        this.toSystem = _super.toSystem;
        this.transactionNumber = _super.transactionNumber;
    }

    public QAccessClient accessClient() {
        // Created on the first call and cached, so later calls return the same path object; every
        // accessor in this class follows this pattern.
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

    public QPrincipalType toPrincipalType() {
        if (toPrincipalType == null) {
            toPrincipalType = new QPrincipalType(forProperty("toPrincipalType"));
        }
        return toPrincipalType;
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

    public QTransferType type() {
        if (type == null) {
            type = new QTransferType(forProperty("type"));
        }
        return type;
    }

}
