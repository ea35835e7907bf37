/*
 * Exposes InitialCreditTransfer entities as Querydsl paths over the same members as QTransfer,
 * plus an own transferNature enum property. The three-argument constructor builds a QTransfer on
 * the same type, metadata and inits and copies its attribute paths, so both objects share them. No
 * relation is built in the constructor. Each relation accessor creates its path from forProperty
 * on first use and keeps it in the matching protected field. The static initialCreditTransfer
 * instance is the default root alias.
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

/**
 * QInitialCreditTransfer is a Querydsl query type for InitialCreditTransfer
 */
@SuppressWarnings("all")
public class QInitialCreditTransfer extends EntityPathBase<InitialCreditTransfer> {

    private static final long serialVersionUID = -2013421996L;

    /**
     * Default inits for the String constructor, and what PathInits.getFor returns for root
     * metadata.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root alias named initialCreditTransfer; use a separately named instance when the
     * entity appears twice in one query.
     */
    public static final QInitialCreditTransfer initialCreditTransfer = new QInitialCreditTransfer("initialCreditTransfer");

    /**
     * Parent-type view of this node; the constructor copies the inherited attribute paths from it.
     */
    public final QTransfer _super;

    // inherited
    public final ext.java.math.QBigDecimal amount;

    // inherited
    protected org.alnovel.entities.users.QBasicUser by;

    // inherited
    protected QChargebackTransfer chargedBackBy;

    //inherited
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
    public final NumberPath<Long> id;

    // inherited
    public final EnumPath<org.alnovel.model.banking.transfers.TransferNature> nature;

    // inherited
    protected QTransfer parent;

    // inherited
    protected org.alnovel.entities.users.QOperator receivedBy;

    // inherited
    public final MapPath<TransferStatusFlow, org.alnovel.entities.banking.TransferTransferStatusFlow, org.alnovel.entities.banking.QTransferTransferStatusFlow> statusByFlow;

    // inherited
    protected QAccount to;

    // inherited
    protected QTransaction transaction;

    //inherited
    public final StringPath transactionNumber;

    /**
     * Separate from the copied nature path: this targets the transferNature property, so filters
     * on the two are independent.
     */
    public final EnumPath<org.alnovel.model.banking.transfers.TransferNature> transferNature = createEnum("transferNature", org.alnovel.model.banking.transfers.TransferNature.class);

    // inherited
    protected QTransferType type;

    public QInitialCreditTransfer(String variable) {
        this(InitialCreditTransfer.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QInitialCreditTransfer(Path<? extends InitialCreditTransfer> path) {
        // Keeps the given path's runtime type and metadata; PathInits.getFor picks inits by
        // whether that metadata is a root.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QInitialCreditTransfer(PathMetadata metadata) {
        // Fixes the entity class and derives inits from the metadata's position.
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QInitialCreditTransfer(PathMetadata metadata, PathInits inits) {
        this(InitialCreditTransfer.class, metadata, inits);
    }

    public QInitialCreditTransfer(Class<? extends InitialCreditTransfer> type, PathMetadata metadata, PathInits inits) {
        // super and _super get identical arguments, so copied paths belong to this node.
        super(type, metadata, inits);
        this._super = new QTransfer(type, metadata, inits);
        // Shares each inherited attribute path with _super instead of creating duplicates. Unlike
        // QImportTransfer, nothing here checks inits, so every relation starts null.
        this.amount = _super.amount;
        this.children = _super.children;
        this.date = _super.date;
        this.emissionDate = _super.emissionDate;
        this.expirationDate = _super.expirationDate;
        this.id = _super.id;
        this.nature = _super.nature;
        this.statusByFlow = _super.statusByFlow;
        this.transactionNumber = _super.transactionNumber;
    }

    public org.alnovel.entities.users.QBasicUser by() {
        if (by == null) {
            by = new org.alnovel.entities.users.QBasicUser(forProperty("by"));
        }
        return by;
    }

    public QChargebackTransfer chargedBackBy() {
        // First call builds a QChargebackTransfer for chargedBackBy under this path; later calls
        // return the cached one.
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
        // Typed as the general QTransfer, so only its members are reachable from parent.
        if (parent == null) {
            parent = new QTransfer(forProperty("parent"));
        }
        return parent;
    }

    public org.alnovel.entities.users.QOperator receivedBy() {
        // receivedBy is a QOperator path, unlike by, which is QBasicUser.
        if (receivedBy == null) {
            receivedBy = new org.alnovel.entities.users.QOperator(forProperty("receivedBy"));
        }
        return receivedBy;
    }

    public QAccount to() {
        // from() and to() both give QAccount paths on different properties; using both in one
        // query needs two join aliases.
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
        // Lazily built and cached as a QTransferType path, like the other accessors.
        if (type == null) {
            type = new QTransferType(forProperty("type"));
        }
        return type;
    }

}
