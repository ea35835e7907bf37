/*
 * Supplies Querydsl paths for ExternalPaymentAmountReservation, the parent type of the positive
 * and negative reservation query types. Amount, date and id come from a QAmountReservation built
 * over the same metadata, so they render against this path's alias. The account association is
 * always built lazily. The external payment is built in the constructor when the init settings
 * flag it, and otherwise on the first call of its accessor.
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

/**
 * QExternalPaymentAmountReservation is a Querydsl query type for ExternalPaymentAmountReservation
 */
public class QExternalPaymentAmountReservation extends EntityPathBase<ExternalPaymentAmountReservation> {

    private static final long serialVersionUID = 1082553965L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QExternalPaymentAmountReservation externalPaymentAmountReservation = new QExternalPaymentAmountReservation("externalPaymentAmountReservation");

    /**
     * Shares type, metadata and inits with this path; amount, date and id are read from it, so it
     * is assigned first in the constructor.
     */
    public final QAmountReservation _super;

    protected QAccount account;

    //inherited
    public final QBigDecimal amount;

    public final QDate date;

    protected QExternalPayment externalPayment;

    //inherited
    public final NumberPath<Long> id;

    public QExternalPaymentAmountReservation(String variable) {
        this(ExternalPaymentAmountReservation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QExternalPaymentAmountReservation(Path<? extends ExternalPaymentAmountReservation> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QExternalPaymentAmountReservation(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QExternalPaymentAmountReservation(PathMetadata metadata, PathInits inits) {
        this(ExternalPaymentAmountReservation.class, metadata, inits);
    }

    public QExternalPaymentAmountReservation(Class<? extends ExternalPaymentAmountReservation> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QAmountReservation(type, metadata, inits);
        this.amount = _super.amount;
        this.date = _super.date;
        // When flagged, the nested QExternalPayment receives the narrowed settings from inits.get,
        // so whether its own toPrincipalType is built eagerly is decided one level down.
        this.externalPayment = inits.isInitialized("externalPayment") ? new QExternalPayment(forProperty("externalPayment"), inits.get("externalPayment")) : null;
        this.id = _super.id;
    }

    public QAccount account() {
        if (account == null) {
            // Created on the first call and reused afterwards; the constructor never builds this
            // path.
            account = new QAccount(forProperty("account"));
        }
        return account;
    }

    public QExternalPayment externalPayment() {
        // Reached with null only when inits did not flag externalPayment; the lazily built path
        // resolves its own inits through the single-argument constructor.
        if (externalPayment == null) {
            externalPayment = new QExternalPayment(forProperty("externalPayment"));
        }
        return externalPayment;
    }

}
