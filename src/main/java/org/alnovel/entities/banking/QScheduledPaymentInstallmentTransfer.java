/*
 * Query path for a transfer that settles a scheduled-payment installment. It reuses the transfer
 * properties from a QTransfer built on the same type, metadata and inits, copying the value and
 * collection paths into public fields, and adds a reference to the installment. Only installment
 * can be created in the constructor, when the inits request it. The other references, such as
 * from, to, parent and chargedBackBy, start null and are built and cached on first use by their
 * accessors.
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
 * QScheduledPaymentInstallmentTransfer is a Querydsl query type for ScheduledPaymentInstallmentTransfer
 */
public class QScheduledPaymentInstallmentTransfer extends EntityPathBase<ScheduledPaymentInstallmentTransfer> {

    private static final long serialVersionUID = -1174926825L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QScheduledPaymentInstallmentTransfer scheduledPaymentInstallmentTransfer = new QScheduledPaymentInstallmentTransfer("scheduledPaymentInstallmentTransfer");

    /**
     * Shares this path's metadata, so its paths render under the same alias rather than a joined
     * one.
     */
    public final QTransfer _super;

    // inherited
    public final QBigDecimal amount;

    // inherited
    protected org.alnovel.entities.users.QBasicUser by;

    // inherited
    protected org.alnovel.entities.banking.QChargebackTransfer chargedBackBy;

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
    public final NumberPath<Long> id;

    /**
     * The only reference here whose creation depends on the inits.
     */
    protected QScheduledPaymentInstallment installment;

    // inherited
    public final EnumPath<org.alnovel.model.banking.transfers.TransferNature> nature;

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
    public final StringPath transactionNumber;

    // inherited
    protected QTransferType type;

    public QScheduledPaymentInstallmentTransfer(String variable) {
        // Root path named by variable with the DIRECT2 default.
        this(ScheduledPaymentInstallmentTransfer.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QScheduledPaymentInstallmentTransfer(Path<? extends ScheduledPaymentInstallmentTransfer> path) {
        // Wraps an existing path, keeping its runtime type and metadata and deriving inits from
        // them.
        this((Class)path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QScheduledPaymentInstallmentTransfer(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QScheduledPaymentInstallmentTransfer(PathMetadata metadata, PathInits inits) {
        this(ScheduledPaymentInstallmentTransfer.class, metadata, inits);
    }

    /**
     * Order matters: super(...) sets the metadata first, then _super is built, then each copy
     * reads a field of _super. Assigning a copy before _super exists would throw a
     * NullPointerException.
     */
    public QScheduledPaymentInstallmentTransfer(Class<? extends ScheduledPaymentInstallmentTransfer> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QTransfer(type, metadata, inits);
        this.amount = _super.amount;
        this.children = _super.children;
        this.date = _super.date;
        this.emissionDate = _super.emissionDate;
        this.expirationDate = _super.expirationDate;
        this.id = _super.id;
        // With root INITS, the installment path is created here with the next-level inits, so its
        // own by and scheduledPayment are ready as well.
        this.installment = inits.isInitialized("installment") ? new QScheduledPaymentInstallment(forProperty("installment"), inits.get("installment")) : null;
        this.nature = _super.nature;
        // Map path keyed by TransferStatusFlow; get(key) in a query yields the per-flow status
        // path for that flow.
        this.statusByFlow = _super.statusByFlow;
        this.transactionNumber = _super.transactionNumber;
    }

    public org.alnovel.entities.users.QBasicUser by() {
        if (by == null) {
            by = new org.alnovel.entities.users.QBasicUser(forProperty("by"));
        }
        return by;
    }

    /**
     * Typed as QChargebackTransfer, so the path exposes chargeback-specific properties.
     */
    public org.alnovel.entities.banking.QChargebackTransfer chargedBackBy() {
        if (chargedBackBy == null) {
            chargedBackBy = new org.alnovel.entities.banking.QChargebackTransfer(forProperty("chargedBackBy"));
        }
        return chargedBackBy;
    }

    /**
     * from() and to() each build a separate QAccount on its own property, so a condition on one
     * never touches the other.
     */
    public QAccount from() {
        if (from == null) {
            from = new QAccount(forProperty("from"));
        }
        return from;
    }

    public QScheduledPaymentInstallment installment() {
        if (installment == null) {
            installment = new QScheduledPaymentInstallment(forProperty("installment"));
        }
        return installment;
    }

    /**
     * Built over the parent property and typed as plain QTransfer, so only the base transfer
     * properties are reachable through it.
     */
    public QTransfer parent() {
        if (parent == null) {
            parent = new QTransfer(forProperty("parent"));
        }
        return parent;
    }

    /**
     * Cached after the first call, like every accessor here.
     */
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

    /**
     * The transaction reference, built once and then reused.
     */
    public QTransaction transaction() {
        if (transaction == null) {
            transaction = new QTransaction(forProperty("transaction"));
        }
        return transaction;
    }

    /**
     * This accessor is distinct from getType() of the path base: type() gives the transfer-type
     * property, while getType() gives the entity class.
     */
    public QTransferType type() {
        if (type == null) {
            type = new QTransferType(forProperty("type"));
        }
        return type;
    }

}
