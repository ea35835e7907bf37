/*
 * Describes voucher amount reservations as Querydsl paths. Amount, date and id come from a
 * QAmountReservation path built over the same type, metadata and inits. This type adds a voucher
 * association, built eagerly when the init set names it, and an account accessor that creates its
 * path on first use. The last constructor must create _super before it copies the inherited paths
 * out of it.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

/**
 * QVoucherAmountReservation is a Querydsl query type for VoucherAmountReservation
 */
@SuppressWarnings("serial")
public class QVoucherAmountReservation extends com.querydsl.core.types.dsl.EntityPathBase<VoucherAmountReservation> {

    private static final long serialVersionUID = 401751002L;

    private static final com.querydsl.core.types.dsl.PathInits INITS = com.querydsl.core.types.dsl.PathInits.DIRECT2;

    public static final QVoucherAmountReservation voucherAmountReservation = new QVoucherAmountReservation("voucherAmountReservation");

    /**
     * Not initialized inline because it needs the constructor's type and inits arguments.
     */
    public final QAmountReservation _super;

    protected QAccount account;

    //inherited
    public final QBigDecimal amount;

    //inherited
    public final QDate date;

    //inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id;

    protected QVoucher voucher;

    public QVoucherAmountReservation(String variable) {
        this(VoucherAmountReservation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QVoucherAmountReservation(Path<? extends VoucherAmountReservation> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QVoucherAmountReservation(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QVoucherAmountReservation(PathMetadata metadata, PathInits inits) {
        this(VoucherAmountReservation.class, metadata, inits);
    }

    public QVoucherAmountReservation(Class<? extends VoucherAmountReservation> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built with the same type, metadata and inits as this path, so amount, date and id render
        // against this alias.
        this._super = new QAmountReservation(type, metadata, inits);
        // These three final fields read from _super, so they must be assigned after it within the
        // constructor.
        this.amount = _super.amount;
        this.date = _super.date;
        this.id = _super.id;
        // Built eagerly only when the init set names voucher; the nested init set limits how deep
        // that voucher path builds its own associations.
        this.voucher = inits.isInitialized("voucher") ? new QVoucher(forProperty("voucher"), inits.get("voucher")) : null;
    }

    /**
     * The constructor leaves account null, so the first call builds and caches the path and later
     * calls return the same instance.
     */
    public QAccount account() {
        if (account == null) {
            account = new QAccount(forProperty("account"));
        }
        return account;
    }

    /**
     * Lazy, cached creation of the voucher path when the constructor did not build it.
     */
    public QVoucher voucher() {
        if (voucher == null) {
            voucher = new QVoucher(forProperty("voucher"));
        }
        return voucher;
    }

}
