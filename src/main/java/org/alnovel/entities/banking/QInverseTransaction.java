/*
 * Exposes InverseTransaction entities as Querydsl paths, layered two levels deep. Its _super is a
 * QInternalTransaction, which in turn holds a QTransaction. The main constructor copies attribute
 * paths from _super, including toOwner, which QInternalTransaction created itself. The two
 * account-locator paths are created here instead. Relation paths are built by their accessors on
 * first call and cached in protected fields. The static inverseTransaction instance is the default
 * root alias.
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

/**
 * QInverseTransaction is a Querydsl query type for InverseTransaction
 */
@SuppressWarnings("all")
public class QInverseTransaction extends EntityPathBase<InverseTransaction> {

    private static final long serialVersionUID = 2114610466L;

    /**
     * Default inits for the String constructor, also returned by PathInits.getFor for root
     * metadata.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root alias named inverseTransaction; use another variable name when the entity
     * appears twice in one query.
     */
    public static final QInverseTransaction inverseTransaction = new QInverseTransaction("inverseTransaction");

    /**
     * Typed as QInternalTransaction, not QTransaction, so toOwner can be copied from it.
     */
    public final QInternalTransaction _super;

    //inherited
    protected org.alnovel.entities.access.QAccessClient accessClient;

    //inherited
    public final ext.java.math.QBigDecimal amount;

    //inherited
    public final EnumPath<org.alnovel.model.banking.transactions.TransactionAuthorizationStatus> authorizationStatus;

    // inherited
    protected org.alnovel.entities.users.QBasicUser by;

    //inherited
    public final BooleanPath bySelf;

    // inherited
    protected org.alnovel.entities.access.QChannel channel;

    //inherited
    public final SetPath<TransactionCustomFieldValue, QTransactionCustomFieldValue> customValues;

    //inherited
    public final ext.java.util.QDate date;

    //inherited
    public final StringPath description;

    /**
     * Created on this type, since QInternalTransaction has no locator path to copy.
     */
    public final SimplePath<AccountLocator> destinationAccountLocator = createSimple("destinationAccountLocator", AccountLocator.class);

    //inherited
    public final StringPath fromName;

    //inherited
    public final BooleanPath fromSystem;

    //inherited
    protected org.alnovel.entities.users.QUser fromUser;

    // inherited
    public final NumberPath<Long> id;

    //inherited
    public final EnumPath<org.alnovel.model.banking.transactions.TransactionNature> nature;

    //inherited
    protected org.alnovel.entities.access.QPrincipalType principalType;

    // inherited
    public final BooleanPath showToReceiver;

    /**
     * Own path like destinationAccountLocator, for the sourceAccountLocator property.
     */
    public final SimplePath<AccountLocator> sourceAccountLocator = createSimple("sourceAccountLocator", AccountLocator.class);

    //inherited
    public final StringPath status;

    //inherited
    public final StringPath toName;

    // inherited
    public final SimplePath<org.alnovel.model.banking.accounts.InternalAccountOwner> toOwner;

    //inherited
    public final BooleanPath toSystem;

    //inherited
    protected org.alnovel.entities.users.QUser toUser;

    // inherited
    protected QTransaction transaction;

    //inherited
    public final StringPath transactionNumber;

    // inherited
    protected QTransferType type;

    public QInverseTransaction(String variable) {
        this(InverseTransaction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QInverseTransaction(Path<? extends InverseTransaction> path) {
        // Keeps the given path's type and metadata, retyping the same expression as this query
        // class.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QInverseTransaction(PathMetadata metadata) {
        // Fixes the entity class and derives inits from the metadata's position.
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QInverseTransaction(PathMetadata metadata, PathInits inits) {
        this(InverseTransaction.class, metadata, inits);
    }

    public QInverseTransaction(Class<? extends InverseTransaction> type, PathMetadata metadata, PathInits inits) {
        // Registers the node first; _super gets identical arguments so its paths describe this
        // node.
        super(type, metadata, inits);
        // Building _super also builds its own QTransaction _super, so one constructor call sets up
        // a chain of three views over the same metadata.
        this._super = new QInternalTransaction(type, metadata, inits);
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
        // Comes from the path QInternalTransaction created with createSimple, so both classes
        // share one toOwner path object.
        this.toOwner = _super.toOwner;
        this.toSystem = _super.toSystem;
        this.transactionNumber = _super.transactionNumber;
    }

    public org.alnovel.entities.access.QAccessClient accessClient() {
        // Lazy: the first call builds the accessClient path, later calls return the cached one.
        if (accessClient == null) {
            accessClient = new org.alnovel.entities.access.QAccessClient(forProperty("accessClient"));
        }
        return accessClient;
    }

    public org.alnovel.entities.users.QBasicUser by() {
        // by is a QBasicUser path, whereas fromUser and toUser are QUser paths.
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

    public org.alnovel.entities.users.QUser fromUser() {
        // fromUser and toUser are separate QUser paths; joining both needs two aliases.
        if (fromUser == null) {
            fromUser = new org.alnovel.entities.users.QUser(forProperty("fromUser"));
        }
        return fromUser;
    }

    public org.alnovel.entities.access.QPrincipalType principalType() {
        if (principalType == null) {
            principalType = new org.alnovel.entities.access.QPrincipalType(forProperty("principalType"));
        }
        return principalType;
    }

    public org.alnovel.entities.users.QUser toUser() {
        if (toUser == null) {
            toUser = new org.alnovel.entities.users.QUser(forProperty("toUser"));
        }
        return toUser;
    }

    public QTransaction transaction() {
        // A nested path for the transaction property, distinct from the _super chain, which views
        // this node itself.
        if (transaction == null) {
            transaction = new QTransaction(forProperty("transaction"));
        }
        return transaction;
    }

    public QTransferType type() {
        // Reachable only through this accessor, built as a QTransferType path on first use and
        // cached.
        if (type == null) {
            type = new QTransferType(forProperty("type"));
        }
        return type;
    }

}
