/*
 * Supplies Querydsl paths for FailedPaymentOccurrence. Unlike the transaction-based types here,
 * every simple path is set up by a field initializer, with id and version drawn from a QBaseEntity
 * view bound to this path. The constructor only decides whether the recurringPayment and transfer
 * associations are built at once, according to the init settings. When they are not, their
 * accessors create and cache them on first use.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;

/**
 * QFailedPaymentOccurrence is a Querydsl query type for FailedPaymentOccurrence
 */
public class QFailedPaymentOccurrence extends EntityPathBase<FailedPaymentOccurrence> {

    private static final long serialVersionUID = -1498730842L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root aliased failedPaymentOccurrence; use a separately named instance to reference
     * the entity twice in one query.
     */
    public static final QFailedPaymentOccurrence failedPaymentOccurrence = new QFailedPaymentOccurrence("failedPaymentOccurrence");

    /**
     * Must be declared before id and version, because initializers run in textual order and those
     * fields read _super, which would otherwise still be null. Passing this binds the base
     * properties to this path's alias.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final QBigDecimal amount = new QBigDecimal(forProperty("amount"));

    public final QDate date = new QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final ext.java.lang.QInteger number = new ext.java.lang.QInteger(forProperty("number"));

    protected QRecurringPayment recurringPayment;

    protected QRecurringPaymentTransfer transfer;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QFailedPaymentOccurrence(String variable) {
        this(FailedPaymentOccurrence.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QFailedPaymentOccurrence(Path<? extends FailedPaymentOccurrence> path) {
        // Adopts an existing path's type and metadata; full INITS apply only when that metadata is
        // a root variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QFailedPaymentOccurrence(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QFailedPaymentOccurrence(PathMetadata metadata, PathInits inits) {
        this(FailedPaymentOccurrence.class, metadata, inits);
    }

    public QFailedPaymentOccurrence(Class<? extends FailedPaymentOccurrence> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Both associations follow the same rule: each is built with its branch's narrowed inits
        // when flagged, and left null for its accessor otherwise.
        this.recurringPayment = inits.isInitialized("recurringPayment") ? new QRecurringPayment(forProperty("recurringPayment"), inits.get("recurringPayment")) : null;
        this.transfer = inits.isInitialized("transfer") ? new QRecurringPaymentTransfer(forProperty("transfer"), inits.get("transfer")) : null;
    }

    public QRecurringPayment recurringPayment() {
        // Reached with null only when the constructor skipped this association; the path is
        // created once and reused.
        if (recurringPayment == null) {
            recurringPayment = new QRecurringPayment(forProperty("recurringPayment"));
        }
        return recurringPayment;
    }

    public QRecurringPaymentTransfer transfer() {
        // Same on-demand creation as recurringPayment, keyed on the transfer property.
        if (transfer == null) {
            transfer = new QRecurringPaymentTransfer(forProperty("transfer"));
        }
        return transfer;
    }

}
