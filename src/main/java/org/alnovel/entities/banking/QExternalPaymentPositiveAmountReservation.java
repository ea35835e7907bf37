/*
 * Supplies Querydsl paths for ExternalPaymentPositiveAmountReservation, the element type of the
 * external payment's amountReservations set. A QExternalPaymentAmountReservation built over the
 * same metadata provides amount, date and id, so those paths render against this path's alias. No
 * association is built in the constructor. The account and externalPayment paths are created on
 * the first call of their accessors and then kept in protected fields for reuse.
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
 * QExternalPaymentPositiveAmountReservation is a Querydsl query type for ExternalPaymentPositiveAmountReservation
 */
public class QExternalPaymentPositiveAmountReservation extends EntityPathBase<ExternalPaymentPositiveAmountReservation> {

    private static final long serialVersionUID = -1483799436L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance under this alias; self-joins need a separate instance with another
     * variable name.
     */
    public static final QExternalPaymentPositiveAmountReservation externalPaymentPositiveAmountReservation = new QExternalPaymentPositiveAmountReservation("externalPaymentPositiveAmountReservation");

    /**
     * Parent reservation query type, so the inherited paths pass through two supertype views bound
     * to the same metadata.
     */
    public final QExternalPaymentAmountReservation _super;

    protected QAccount account;

    //inherited
    public final QBigDecimal amount;

    //inherited
    public final QDate date;

    protected QExternalPayment externalPayment;

    //inherited
    public final NumberPath<Long> id;

    public QExternalPaymentPositiveAmountReservation(String variable) {
        this(ExternalPaymentPositiveAmountReservation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QExternalPaymentPositiveAmountReservation(Path<? extends ExternalPaymentPositiveAmountReservation> path) {
        // Takes the type and metadata of an existing path, with getFor narrowing INITS when that
        // path is nested.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QExternalPaymentPositiveAmountReservation(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QExternalPaymentPositiveAmountReservation(PathMetadata metadata, PathInits inits) {
        this(ExternalPaymentPositiveAmountReservation.class, metadata, inits);
    }

    public QExternalPaymentPositiveAmountReservation(Class<? extends ExternalPaymentPositiveAmountReservation> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The parent view is built with the same inits, though only its amount, date and id are
        // copied here.
        this._super = new QExternalPaymentAmountReservation(type, metadata, inits);
        this.amount = _super.amount;
        this.date = _super.date;
        this.id = _super.id;
    }

    public QAccount account() {
        if (account == null) {
            // Lazily created and cached so that repeated calls return one path object.
            account = new QAccount(forProperty("account"));
        }
        return account;
    }

    public QExternalPayment externalPayment() {
        // Always built on demand, whatever inits say, because the constructor leaves this field
        // null.
        if (externalPayment == null) {
            externalPayment = new QExternalPayment(forProperty("externalPayment"));
        }
        return externalPayment;
    }

}
