/*
 * Builds typed Querydsl path expressions for pending authorization amount reservations so queries
 * can filter and project on their properties. Every constructor funnels into the five-argument
 * one. That constructor also builds a QAmountReservation over the same type, metadata and inits,
 * and reuses its amount, date and id paths. The transaction path is created up front only when the
 * inits ask for it, and account is never created in the constructor; each is otherwise made on the
 * first call to its accessor and kept in its field.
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
 * QPendingAuthorizationAmountReservation is a Querydsl query type for PendingAuthorizationAmountReservation
 */
public class QPendingAuthorizationAmountReservation extends EntityPathBase<PendingAuthorizationAmountReservation> {

    private static final long serialVersionUID = 205952062L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared default instance whose variable name becomes the alias in rendered queries; build
     * another instance with a different name when the same entity must appear twice in one query.
     */
    public static final QPendingAuthorizationAmountReservation pendingAuthorizationAmountReservation = new QPendingAuthorizationAmountReservation("pendingAuthorizationAmountReservation");

    public final QAmountReservation _super;

    // inherited
    protected QAccount account;

    // inherited
    public final QBigDecimal amount;

    // inherited
    public final QDate date;

    //inherited
    public final NumberPath<Long> id;

    protected QBasePayment transaction;

    public QPendingAuthorizationAmountReservation(String variable) {
        this(PendingAuthorizationAmountReservation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPendingAuthorizationAmountReservation(Path<? extends PendingAuthorizationAmountReservation> path) {
        // Inits come from the given path's metadata through PathInits.getFor instead of INITS
        // directly, so wrapping a nested path may get shallower eager initialization than a root
        // variable gets.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPendingAuthorizationAmountReservation(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPendingAuthorizationAmountReservation(PathMetadata metadata, PathInits inits) {
        this(PendingAuthorizationAmountReservation.class, metadata, inits);
    }

    public QPendingAuthorizationAmountReservation(Class<? extends PendingAuthorizationAmountReservation> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QAmountReservation(type, metadata, inits);
        this.amount = _super.amount;
        this.date = _super.date;
        this.id = _super.id;
        this.transaction = inits.isInitialized("transaction") ? new QBasePayment(forProperty("transaction"), inits.get("transaction")) : null;
    }

    public QAccount account() {
        if (account == null) {
            account = new QAccount(forProperty("account"));
        }
        return account;
    }

    public QBasePayment transaction() {
        if (transaction == null) {
            transaction = new QBasePayment(forProperty("transaction"));
        }
        return transaction;
    }

}
