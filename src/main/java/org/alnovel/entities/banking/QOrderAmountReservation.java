/*
 * Lets queries reach OrderAmountReservation properties as typed Querydsl paths. Amount, date and
 * id come from a QAmountReservation built over the same metadata. The order path is created in the
 * constructor when the init spec covers it, and otherwise on the first call to order(). The
 * account path is created only lazily, by account().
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

import org.alnovel.entities.marketplace.QOrder;

/**
 * QOrderAmountReservation is a Querydsl query type for OrderAmountReservation
 */
public class QOrderAmountReservation extends EntityPathBase<OrderAmountReservation> {

    private static final long serialVersionUID = 1972218938L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QOrderAmountReservation orderAmountReservation = new QOrderAmountReservation("orderAmountReservation");

    public final QAmountReservation _super;

    /**
     * Stays null until account() is called; the constructor never sets it.
     */
    protected QAccount account;

    // inherited
    public final QBigDecimal amount;

    // inherited
    public final QDate date;

    // inherited
    public final NumberPath<Long> id;

    protected QOrder order;

    public QOrderAmountReservation(String variable) {
        this(OrderAmountReservation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOrderAmountReservation(Path<? extends OrderAmountReservation> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOrderAmountReservation(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOrderAmountReservation(PathMetadata metadata, PathInits inits) {
        this(OrderAmountReservation.class, metadata, inits);
    }

    /**
     * The inits decide whether order is built eagerly. A root created from a variable name uses
     * DIRECT2, so for that root order is ready at once.
     */
    public QOrderAmountReservation(Class<? extends OrderAmountReservation> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QAmountReservation(type, metadata, inits);
        this.amount = _super.amount;
        this.date = _super.date;
        this.id = _super.id;
        // inits.get("order") hands the rest of the init spec to QOrder, so the order's own nested
        // paths follow the same depth rule.
        this.order = inits.isInitialized("order") ? new QOrder(forProperty("order"), inits.get("order")) : null;
    }

    /**
     * The first call creates the QAccount on child metadata "account" of this path and stores it;
     * later calls return the stored object.
     */
    public QAccount account() {
        if (account == null) {
            account = new QAccount(forProperty("account"));
        }
        return account;
    }

    /**
     * Covers the case where the constructor left order null, such as a nested path; the QOrder
     * made here is built from the child metadata alone, without passing on any inits.
     */
    public QOrder order() {
        if (order == null) {
            order = new QOrder(forProperty("order"));
        }
        return order;
    }

}
