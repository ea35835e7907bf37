/*
 * Query type for chargeback transfers, used to build type-safe queries over their properties and
 * associations. Nearly every scalar and collection path is taken from a QTransfer built over the
 * same metadata, so both objects hand out the same path instances. chargebackOf is the only
 * association the constructor can build up front, and only when the inits ask for it. Every other
 * association is created by its accessor on first call and then cached in its field. All public
 * constructors funnel into the last one, which must run first.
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
import ext.java.util.QDate;

import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QOperator;
import org.alnovel.model.banking.transfers.TransferNature;

/**
 * QChargebackTransfer is a Querydsl query type for ChargebackTransfer
 */
public class QChargebackTransfer extends EntityPathBase<ChargebackTransfer> {

    private static final long serialVersionUID = 2145100346L;

    /**
     * DIRECT2 initializes direct properties and their direct properties, so an association built
     * up front here can itself carry one further level of eager associations.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared default instance whose variable name becomes the alias in queries; for example
     * chargebackTransfer.amount refers to the amount of a variable named chargebackTransfer.
     */
    public static final QChargebackTransfer chargebackTransfer = new QChargebackTransfer("chargebackTransfer");

    /**
     * Built over this path's own metadata, so each field copied from it below is the same path
     * object the parent type would return.
     */
    public final QTransfer _super;

    public final QBigDecimal amount;

    /**
     * Association paths are protected and non-final because they may stay null after construction
     * and are filled on demand by their accessors.
     */
    protected QBasicUser by;

    protected QTransfer chargebackOf;

    protected QChargebackTransfer chargedBackBy;

    public final ListPath<Transfer, QTransfer> children;

    public final QDate date;

    public final QDate emissionDate;

    public final QDate expirationDate;

    protected QAccount from;

    public final NumberPath<Long> id;

    public final EnumPath<TransferNature> nature;

    protected QTransfer parent;

    protected QOperator receivedBy;

    public final MapPath<TransferStatusFlow, TransferTransferStatusFlow, QTransferTransferStatusFlow> statusByFlow;

    protected QAccount to;

    protected QTransaction transaction;

    public final StringPath transactionNumber;

    protected QTransferType type;

    public QChargebackTransfer(String variable) {
        // A root variable gets the class-level INITS directly.
        this(ChargebackTransfer.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QChargebackTransfer(Path<? extends ChargebackTransfer> path) {
        // Keeps the given path's runtime type and derives the inits from its metadata, falling
        // back to INITS when that metadata is a root variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QChargebackTransfer(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QChargebackTransfer(PathMetadata metadata, PathInits inits) {
        this(ChargebackTransfer.class, metadata, inits);
    }

    public QChargebackTransfer(Class<? extends ChargebackTransfer> type, PathMetadata metadata, PathInits inits) {
        // Must come before any forProperty call, since child paths are resolved under the metadata
        // set here.
        super(type, metadata, inits);
        this._super = new QTransfer(type, metadata, inits);
        this.amount = this._super.amount;
        // Built eagerly only when the inits mark chargebackOf, and it receives the nested inits so
        // its own associations follow the same depth rule; otherwise it stays null until
        // chargebackOf() is called.
        this.chargebackOf = inits.isInitialized("chargebackOf") ? new QTransfer(forProperty("chargebackOf"), inits.get("chargebackOf")) : null;
        this.children = this._super.children;
        this.date = _super.date;
        this.emissionDate = _super.emissionDate;
        this.expirationDate = _super.expirationDate;
        this.id = _super.id;
        this.nature = _super.nature;
        this.statusByFlow = _super.statusByFlow;
        this.transactionNumber = _super.transactionNumber;
    }

    /**
     * Builds the path on the first call and caches it, so repeated calls return one object; the
     * single-argument constructor derives its nested inits from its own metadata rather than from
     * this path's inits.
     */
    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    public QTransfer chargebackOf() {
        if (chargebackOf == null) {
            chargebackOf = new QTransfer(forProperty("chargebackOf"));
        }
        return chargebackOf;
    }

    /**
     * Self-referencing association; because it is only built on demand, constructing one
     * QChargebackTransfer never constructs another.
     */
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

    public QOperator receivedBy() {
        if (receivedBy == null) {
            receivedBy = new QOperator(forProperty("receivedBy"));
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

}
