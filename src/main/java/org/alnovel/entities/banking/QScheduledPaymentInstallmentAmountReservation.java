/*
 * Query path for an amount reservation tied to a single installment. It mirrors the
 * scheduled-payment reservation: amount, date and id come from a QAmountReservation built on the
 * same type, metadata and inits. It adds an installment back-reference, which is created in the
 * constructor when the inits request it and otherwise lazily. Account is built only by its
 * accessor.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.math.QBigDecimal;

/**
 * QScheduledPaymentInstallmentAmountReservation is a Querydsl query type for ScheduledPaymentInstallmentAmountReservation
 */
public class QScheduledPaymentInstallmentAmountReservation extends EntityPathBase<ScheduledPaymentInstallmentAmountReservation> {

    private static final long serialVersionUID = -1021324376L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QScheduledPaymentInstallmentAmountReservation scheduledPaymentInstallmentAmountReservation = new QScheduledPaymentInstallmentAmountReservation("scheduledPaymentInstallmentAmountReservation");

    /**
     * Built on this path's metadata, so its value paths are this reservation's own columns.
     */
    public final QAmountReservation _super;

    // inherited
    protected QAccount account;

    // inherited
    public final QBigDecimal amount;

    // inherited
    public final ext.java.util.QDate date;

    // inherited
    public final NumberPath<Long> id;

    /**
     * Back-reference to the owning installment. It is built in the constructor only if the inits
     * cover installment.
     */
    protected QScheduledPaymentInstallment installment;

    public QScheduledPaymentInstallmentAmountReservation(String variable) {
        this(ScheduledPaymentInstallmentAmountReservation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QScheduledPaymentInstallmentAmountReservation(Path<? extends ScheduledPaymentInstallmentAmountReservation> path) {
        this((Class)path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QScheduledPaymentInstallmentAmountReservation(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QScheduledPaymentInstallmentAmountReservation(PathMetadata metadata, PathInits inits) {
        this(ScheduledPaymentInstallmentAmountReservation.class, metadata, inits);
    }

    public QScheduledPaymentInstallmentAmountReservation(Class<? extends ScheduledPaymentInstallmentAmountReservation> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must precede the three copies below, which read its fields.
        this._super = new QAmountReservation(type, metadata, inits);
        this.amount = _super.amount;
        this.date = _super.date;
        this.id = _super.id;
        // For the root instance, DIRECT2 marks installment as initialized, so the nested
        // QScheduledPaymentInstallment is built with DIRECT and in turn creates its own by and
        // scheduledPayment paths.
        this.installment = inits.isInitialized("installment") ? new QScheduledPaymentInstallment(forProperty("installment"), inits.get("installment")) : null;
    }

    /**
     * Created on first call over the account property and cached, since no inits apply to it.
     */
    public QAccount account() {
        if (account == null) {
            account = new QAccount(forProperty("account"));
        }
        return account;
    }

    /**
     * Used when the inits did not reach installment, for example on deeply nested paths.
     */
    public QScheduledPaymentInstallment installment() {
        if (installment == null) {
            installment = new QScheduledPaymentInstallment(forProperty("installment"));
        }
        return installment;
    }

}
