/*
 * Query path for one installment of a scheduled payment. Unlike the sibling types, it defines its
 * value paths directly on this object with forProperty, and takes id and version from a
 * QBaseEntity built over this path. The by and scheduledPayment references are created in the
 * constructor when the inits ask for them, and otherwise lazily by their accessors.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

import ext.java.math.QBigDecimal;

/**
 * QScheduledPaymentInstallment is a Querydsl query type for ScheduledPaymentInstallment
 */
public class QScheduledPaymentInstallment extends EntityPathBase<ScheduledPaymentInstallment> {

    private static final long serialVersionUID = -1226196468L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * The static root instance uses INITS, so both of its references exist from construction.
     */
    public static final QScheduledPaymentInstallment scheduledPaymentInstallment = new QScheduledPaymentInstallment("scheduledPaymentInstallment");

    /**
     * Field initializers run after super(...) and before the rest of the constructor body, so this
     * path's metadata already exists when QBaseEntity and the forProperty calls below use it.
     */
    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    public final QBigDecimal amount = new QBigDecimal(forProperty("amount"));

    /**
     * Set of installment amount reservations; element paths are built with DIRECT2.
     */
    public final SetPath<ScheduledPaymentInstallmentAmountReservation, QScheduledPaymentInstallmentAmountReservation> amountDereservations = this.<ScheduledPaymentInstallmentAmountReservation, QScheduledPaymentInstallmentAmountReservation>createSet("amountDereservations", ScheduledPaymentInstallmentAmountReservation.class, QScheduledPaymentInstallmentAmountReservation.class, PathInits.DIRECT2);

    protected org.alnovel.entities.users.QBasicUser by;

    public final ext.java.util.QDate dueDate = new ext.java.util.QDate(forProperty("dueDate"));

    /**
     * Same object as _super.id, so conditions on either render identically.
     */
    public final NumberPath<Long> id = _super.id;

    public final ext.java.lang.QInteger number = new ext.java.lang.QInteger(forProperty("number"));

    protected QScheduledPayment scheduledPayment;

    /**
     * Enum path over ScheduledPaymentInstallmentStatus, compared by enum constant in queries.
     */
    public final EnumPath<org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentStatus> status = createEnum("status", org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentStatus.class);

    public final SetPath<ScheduledPaymentInstallmentTransfer, QScheduledPaymentInstallmentTransfer> transfers = this.<ScheduledPaymentInstallmentTransfer, QScheduledPaymentInstallmentTransfer>createSet("transfers", ScheduledPaymentInstallmentTransfer.class, QScheduledPaymentInstallmentTransfer.class, PathInits.DIRECT2);

    /**
     * Built from _super.version rather than forProperty, so it refers to the base entity's version
     * property.
     */
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QScheduledPaymentInstallment(String variable) {
        this(ScheduledPaymentInstallment.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QScheduledPaymentInstallment(Path<? extends ScheduledPaymentInstallment> path) {
        this((Class)path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QScheduledPaymentInstallment(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QScheduledPaymentInstallment(PathMetadata metadata, PathInits inits) {
        this(ScheduledPaymentInstallment.class, metadata, inits);
    }

    public QScheduledPaymentInstallment(Class<? extends ScheduledPaymentInstallment> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // With DIRECT2 from the root, both references are created here from the next-level inits.
        // A nested installment whose inits do not cover these names leaves them null until by() or
        // scheduledPayment() runs.
        this.by = inits.isInitialized("by") ? new org.alnovel.entities.users.QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.scheduledPayment = inits.isInitialized("scheduledPayment") ? new QScheduledPayment(forProperty("scheduledPayment"), inits.get("scheduledPayment")) : null;
    }

    public org.alnovel.entities.users.QBasicUser by() {
        if (by == null) {
            by = new org.alnovel.entities.users.QBasicUser(forProperty("by"));
        }
        return by;
    }

    /**
     * Builds the path with default inits from its metadata when the constructor left it null.
     */
    public QScheduledPayment scheduledPayment() {
        if (scheduledPayment == null) {
            scheduledPayment = new QScheduledPayment(forProperty("scheduledPayment"));
        }
        return scheduledPayment;
    }

}
