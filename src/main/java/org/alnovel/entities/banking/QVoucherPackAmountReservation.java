/*
 * Describes voucher pack amount reservations as Querydsl paths. Amount, date and id come from a
 * QAmountReservation path built with the same type, metadata and inits, so they render against
 * this alias. The type adds a voucherPack association, built eagerly when the init set names it,
 * and an account accessor that builds its path on first call. The last constructor must create
 * _super before copying the inherited paths from it.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

/**
 * QVoucherPackAmountReservation is a Querydsl query type for VoucherPackAmountReservation
 */
@SuppressWarnings("serial")
public class QVoucherPackAmountReservation extends com.querydsl.core.types.dsl.EntityPathBase<VoucherPackAmountReservation> {

    private static final long serialVersionUID = -797557823L;

    private static final com.querydsl.core.types.dsl.PathInits INITS = com.querydsl.core.types.dsl.PathInits.DIRECT2;

    /**
     * Default alias; queries needing two such reservations at once must create another instance
     * with a different variable name.
     */
    public static final QVoucherPackAmountReservation voucherPackAmountReservation = new QVoucherPackAmountReservation("voucherPackAmountReservation");

    /**
     * Assigned in the constructor rather than inline because it needs the constructor's type and
     * inits arguments.
     */
    public final QAmountReservation _super;

    protected QAccount account;

    //inherited
    public final QBigDecimal amount;

    //inherited
    public final QDate date;

    //inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id;

    protected QVoucherPack voucherPack;

    public QVoucherPackAmountReservation(String variable) {
        this(VoucherPackAmountReservation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QVoucherPackAmountReservation(Path<? extends VoucherPackAmountReservation> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QVoucherPackAmountReservation(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QVoucherPackAmountReservation(PathMetadata metadata, PathInits inits) {
        this(VoucherPackAmountReservation.class, metadata, inits);
    }

    public QVoucherPackAmountReservation(Class<? extends VoucherPackAmountReservation> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Uses this path's own type, metadata and inits, so the inherited paths point at the same
        // alias.
        this._super = new QAmountReservation(type, metadata, inits);
        // amount, date and id are read from _super, so these assignments must follow its creation.
        this.amount = _super.amount;
        this.date = _super.date;
        this.id = _super.id;
        // Built eagerly only when the init set names voucherPack, passing the nested init set
        // down.
        this.voucherPack = inits.isInitialized("voucherPack") ? new QVoucherPack(forProperty("voucherPack"), inits.get("voucherPack")) : null;
    }

    /**
     * The constructor never sets account, so the first call creates and caches the path and later
     * calls reuse it.
     */
    public QAccount account() {
        if (account == null) {
            account = new QAccount(forProperty("account"));
        }
        return account;
    }

    /**
     * Lazy, cached creation of the voucherPack path when the constructor did not build it.
     */
    public QVoucherPack voucherPack() {
        if (voucherPack == null) {
            voucherPack = new QVoucherPack(forProperty("voucherPack"));
        }
        return voucherPack;
    }

}
