/*
 * Describes AccountFeeTransfer, a subtype of Transfer, as Querydsl paths. Every inherited property
 * field is final but assigned in the constructor from a QTransfer built over the same type,
 * metadata and inits, so each is the same path object the parent type exposes. Of the reference
 * fields, only userAccountFeeLog can be built up front. by, chargedBackBy, from, parent,
 * receivedBy, to, transaction and type start null and are created by their accessors on first use,
 * with default inits.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.MapPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;

/**
 * QAccountFeeTransfer is a Querydsl query type for AccountFeeTransfer
 */
public class QAccountFeeTransfer extends EntityPathBase<AccountFeeTransfer> {

    private static final long serialVersionUID = 453727416L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAccountFeeTransfer accountFeeTransfer = new QAccountFeeTransfer("accountFeeTransfer");

    /**
     * Not initialized at its declaration because it needs the constructor's type, metadata and
     * inits. The inherited fields below are read from it, so it has to be set before them.
     */
    public final QTransfer _super;

    public final QBigDecimal amount;

    protected org.alnovel.entities.users.QBasicUser by;

    protected QChargebackTransfer chargedBackBy;

    public final ListPath<Transfer, QTransfer> children;

    public final ext.java.util.QDate date;

    public final ext.java.util.QDate emissionDate;

    public final ext.java.util.QDate expirationDate;

    protected QAccount from;

    public final NumberPath<Long> id;

    public final EnumPath<org.alnovel.model.banking.transfers.TransferNature> nature;

    protected QTransfer parent;

    protected org.alnovel.entities.users.QOperator receivedBy;

    /**
     * Maps each TransferStatusFlow key to its status entry, and is taken from the parent path like
     * the other inherited fields.
     */
    public final MapPath<TransferStatusFlow, TransferTransferStatusFlow, QTransferTransferStatusFlow> statusByFlow;

    protected QAccount to;

    protected QTransaction transaction;

    public final StringPath transactionNumber;

    protected QTransferType type;

    protected QUserAccountFeeLog userAccountFeeLog;

    public QAccountFeeTransfer(String variable) {
        this(AccountFeeTransfer.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAccountFeeTransfer(Path<? extends AccountFeeTransfer> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAccountFeeTransfer(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAccountFeeTransfer(PathMetadata metadata, PathInits inits) {
        this(AccountFeeTransfer.class, metadata, inits);
    }

    public QAccountFeeTransfer(Class<? extends AccountFeeTransfer> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passes the subtype class instead of Transfer, so the parent path still describes
        // AccountFeeTransfer. The same inits are handed to QTransfer.
        this._super = new QTransfer(type, metadata, inits);
        // These assignments must come after _super is set, since each one reads a field of it.
        this.amount = _super.amount;
        this.children = _super.children;
        this.date = _super.date;
        this.emissionDate = _super.emissionDate;
        this.expirationDate = _super.expirationDate;
        this.id = _super.id;
        this.nature = _super.nature;
        this.statusByFlow = _super.statusByFlow;
        this.transactionNumber = _super.transactionNumber;
        // The only reference built here. Under the static root's DIRECT2 inits, it is built and
        // receives one-level inits.
        this.userAccountFeeLog = inits.isInitialized("userAccountFeeLog") ? new QUserAccountFeeLog(forProperty("userAccountFeeLog"), inits.get("userAccountFeeLog")) : null;
    }

    /**
     * by starts null on every instance, so the first call creates the path with default inits and
     * later calls reuse it. The other accessors below work the same way.
     */
    public org.alnovel.entities.users.QBasicUser by() {
        if (by == null) {
            by = new org.alnovel.entities.users.QBasicUser(forProperty("by"));
        }
        return by;
    }

    public QChargebackTransfer chargedBackBy() {
        if (chargedBackBy == null) {
            chargedBackBy = new QChargebackTransfer(forProperty("chargedBackBy"));
        }
        return chargedBackBy;
    }

    public QAccount from() {
        if (from == null) {
            from = new QAccount(forProperty("from"));
        }
        return from;
    }

    /**
     * Typed as the base transfer path, so navigation through parent reaches only Transfer
     * properties.
     */
    public QTransfer parent() {
        if (parent == null) {
            parent = new QTransfer(forProperty("parent"));
        }
        return parent;
    }

    public org.alnovel.entities.users.QOperator receivedBy() {
        if (receivedBy == null) {
            receivedBy = new org.alnovel.entities.users.QOperator(forProperty("receivedBy"));
        }
        return receivedBy;
    }

    public QAccount to() {
        if (to == null) {
            to = new QAccount(forProperty("to"));
        }
        return to;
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

    public QUserAccountFeeLog userAccountFeeLog() {
        if (userAccountFeeLog == null) {
            userAccountFeeLog = new QUserAccountFeeLog(forProperty("userAccountFeeLog"));
        }
        return userAccountFeeLog;
    }

}
