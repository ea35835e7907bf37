/*
 * Query path for the amount reservation of a scheduled payment. Generic reservation properties
 * come from a QAmountReservation built on the same metadata, and a back-reference to the owning
 * scheduled payment is added. The scheduledPayment reference is created in the constructor when
 * the inits ask for it, and otherwise on the first accessor call; account is built only by its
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
 * QScheduledPaymentAmountReservation is a Querydsl query type for ScheduledPaymentAmountReservation
 */
public class QScheduledPaymentAmountReservation extends EntityPathBase<ScheduledPaymentAmountReservation> {

    private static final long serialVersionUID = 1815035559L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QScheduledPaymentAmountReservation scheduledPaymentAmountReservation = new QScheduledPaymentAmountReservation("scheduledPaymentAmountReservation");

    /**
     * Shares this path's metadata, so amount, date and id render under this object's alias.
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
     * Set in the constructor only when the inits mark it initialized; otherwise scheduledPayment()
     * fills it later.
     */
    protected QScheduledPayment scheduledPayment;

    public QScheduledPaymentAmountReservation(String variable) {
        this(ScheduledPaymentAmountReservation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QScheduledPaymentAmountReservation(Path<? extends ScheduledPaymentAmountReservation> path) {
        this((Class)path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QScheduledPaymentAmountReservation(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QScheduledPaymentAmountReservation(PathMetadata metadata, PathInits inits) {
        this(ScheduledPaymentAmountReservation.class, metadata, inits);
    }

    public QScheduledPaymentAmountReservation(Class<? extends ScheduledPaymentAmountReservation> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QAmountReservation(type, metadata, inits);
        this.amount = _super.amount;
        this.date = _super.date;
        this.id = _super.id;
        // With the root instance and DIRECT2, isInitialized is true, so a path such as
        // scheduledPaymentAmountReservation.scheduledPayment.amount works without calling the
        // accessor. The nested path receives inits.get(...), one level shallower.
        this.scheduledPayment = inits.isInitialized("scheduledPayment") ? new QScheduledPayment(forProperty("scheduledPayment"), inits.get("scheduledPayment")) : null;
    }

    /**
     * Account is never part of constructor initialization, so this is the only place it is built.
     */
    public QAccount account() {
        if (account == null) {
            account = new QAccount(forProperty("account"));
        }
        return account;
    }

    /**
     * Fallback for instances whose inits did not cover scheduledPayment; once built, the path is
     * cached in the field.
     */
    public QScheduledPayment scheduledPayment() {
        if (scheduledPayment == null) {
            scheduledPayment = new QScheduledPayment(forProperty("scheduledPayment"));
        }
        return scheduledPayment;
    }

}
