/*
 * Query path for a fee transfer, a kind of transfer that adds a link to a transfer fee. It does
 * not extend QTransfer; instead it holds a second QTransfer built on the same metadata in _super.
 * It copies that object's plain attribute paths into its own fields, so both address the same
 * properties. The link fields are declared here again, but the constructor fills only transferFee,
 * and the rest are created by their accessors on first use.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.MapPath;
import com.querydsl.core.types.dsl.PathInits;

public class QTransferFeeTransfer extends EntityPathBase<TransferFeeTransfer> {

    private static final long serialVersionUID = 858910610;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root alias named transferFeeTransfer, which uses INITS; static fields initialise top to
     * bottom, so INITS is already set.
     */
    public static final QTransferFeeTransfer transferFeeTransfer = new QTransferFeeTransfer("transferFeeTransfer");

    /**
     * Assigned in the constructor rather than inline because it needs the same type, metadata and
     * inits passed to this object.
     */
    public final QTransfer _super;

    // inherited
    public final ext.java.math.QBigDecimal amount;

    // inherited
    protected org.alnovel.entities.users.QBasicUser by;

    // inherited
    protected QChargebackTransfer chargedBackBy;

    // inherited
    public final ListPath<Transfer, QTransfer> children;

    // inherited
    public final ext.java.util.QDate date;

    // inherited
    public final ext.java.util.QDate emissionDate;

    // inherited
    public final ext.java.util.QDate expirationDate;

    // inherited
    protected QAccount from;

    // inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id;

    // inherited
    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.banking.transfers.TransferNature> nature;

    // inherited
    protected QTransfer parent;

    // inherited
    protected org.alnovel.entities.users.QOperator receivedBy;

    // inherited
    public final MapPath<TransferStatusFlow, TransferTransferStatusFlow, QTransferTransferStatusFlow> statusByFlow;

    // inherited
    protected QAccount to;

    // inherited
    protected QTransaction transaction;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath transactionNumber;

    /**
     * The one link this class adds; unlike the other links, the constructor can fill it eagerly
     * from the inits.
     */
    protected QTransferFee transferFee;

    // inherited
    protected QTransferType type;

    public QTransferFeeTransfer(String variable) {
        this(TransferFeeTransfer.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransferFeeTransfer(Path<? extends TransferFeeTransfer> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransferFeeTransfer(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransferFeeTransfer(PathMetadata metadata, PathInits inits) {
        this(TransferFeeTransfer.class, metadata, inits);
    }

    public QTransferFeeTransfer(Class<? extends TransferFeeTransfer> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must be built before the copies below, which read from it; because it shares type and
        // metadata, _super.amount and amount describe the same property.
        this._super = new QTransfer(type, metadata, inits);
        this.amount = _super.amount;
        this.children = _super.children;
        this.date = _super.date;
        this.emissionDate = _super.emissionDate;
        this.expirationDate = _super.expirationDate;
        this.id = _super.id;
        this.nature = _super.nature;
        this.statusByFlow = _super.statusByFlow;
        this.transactionNumber = _super.transactionNumber;
        // transferFee gets its nested inits; by, from, parent and the other links are not assigned
        // here even when the inits name them, so they stay null until their accessors run.
        this.transferFee = inits.isInitialized("transferFee") ? new QTransferFee(forProperty("transferFee"), inits.get("transferFee")) : null;
    }

    public org.alnovel.entities.users.QBasicUser by() {
        // Because the constructor never sets this field, the first call creates the path against
        // this object's metadata with inits chosen by getFor and caches it.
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

    public QTransferFee transferFee() {
        // Same lazy pattern as the others, reached only when the inits did not request transferFee
        // eagerly.
        if (transferFee == null) {
            transferFee = new QTransferFee(forProperty("transferFee"));
        }
        return transferFee;
    }

    public QTransferType type() {
        if (type == null) {
            type = new QTransferType(forProperty("type"));
        }
        return type;
    }

}
