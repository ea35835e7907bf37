/*
 * Describes voucher packs as Querydsl paths: amount, count, creation, expiration and redeem-after
 * dates, a week-days string, title, description, an expiration-notified flag and a set of amount
 * reservations. It also has four associations: the buying payment, the buyer, the by user and the
 * voucher type. QVoucher's pack association and QVoucherPackAmountReservation's voucherPack both
 * point at this type. Associations named in the init set are built by the last constructor, and
 * the rest are built on the first accessor call.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QUser;

/**
 * QVoucherPack is a Querydsl query type for VoucherPack
 */
@SuppressWarnings("serial")
public class QVoucherPack extends com.querydsl.core.types.dsl.EntityPathBase<VoucherPack> {

    private static final long serialVersionUID = 24762579L;

    /**
     * With DIRECT2, buy, buyer, by and type are built eagerly on a root alias along with their own
     * associations.
     */
    private static final com.querydsl.core.types.dsl.PathInits INITS = com.querydsl.core.types.dsl.PathInits.DIRECT2;

    /**
     * Default alias; a second instance with another variable name is needed whenever two packs
     * appear in one query.
     */
    public static final QVoucherPack voucherPack = new QVoucherPack("voucherPack");

    /**
     * The base-entity path shares this metadata, so the inherited id and version render against
     * the pack alias.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final QBigDecimal amount = new QBigDecimal(forProperty("amount"));

    /**
     * Element paths for the reservation set are built with DIRECT2, and each element has a
     * voucherPack association back to this type.
     */
    public final com.querydsl.core.types.dsl.SetPath<VoucherPackAmountReservation, QVoucherPackAmountReservation> amountReservations = this.<VoucherPackAmountReservation, QVoucherPackAmountReservation>createSet("amountReservations", VoucherPackAmountReservation.class, QVoucherPackAmountReservation.class, PathInits.DIRECT2);

    protected QPayment buy;

    /**
     * buyer and by are distinct properties with distinct Q-types, so they join separately.
     */
    protected QUser buyer;

    protected QBasicUser by;

    public final ext.java.lang.QInteger count = new ext.java.lang.QInteger(forProperty("count"));

    public final QDate creationDate = new QDate(forProperty("creationDate"));

    public final com.querydsl.core.types.dsl.StringPath description = createString("description");

    public final QDate expirationDate = new QDate(forProperty("expirationDate"));

    public final com.querydsl.core.types.dsl.BooleanPath expirationNotified = createBoolean("expirationNotified");

    // inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id = _super.id;

    public final QDate redeemAfterDate = new QDate(forProperty("redeemAfterDate"));

    /**
     * Stored and queried as a string path, so filters on it compare text rather than individual
     * days.
     */
    public final com.querydsl.core.types.dsl.StringPath redeemOnWeekDays = createString("redeemOnWeekDays");

    public final com.querydsl.core.types.dsl.StringPath title = createString("title");

    protected QVoucherType type;

    // inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QVoucherPack(String variable) {
        this(VoucherPack.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QVoucherPack(Path<? extends VoucherPack> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QVoucherPack(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QVoucherPack(PathMetadata metadata, PathInits inits) {
        this(VoucherPack.class, metadata, inits);
    }

    /**
     * Last constructor for every entry point; each association is built only when the init set
     * names it, with the nested init set passed along to bound depth.
     */
    public QVoucherPack(Class<? extends VoucherPack> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.buy = inits.isInitialized("buy") ? new QPayment(forProperty("buy"), inits.get("buy")) : null;
        this.buyer = inits.isInitialized("buyer") ? new QUser(forProperty("buyer"), inits.get("buyer")) : null;
        this.by = inits.isInitialized("by") ? new QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.type = inits.isInitialized("type") ? new QVoucherType(forProperty("type"), inits.get("type")) : null;
    }

    /**
     * Builds the buying payment path on the first call if the constructor left it null, then
     * returns the cached instance.
     */
    public QPayment buy() {
        if (buy == null) {
            buy = new QPayment(forProperty("buy"));
        }
        return buy;
    }

    /**
     * Lazy, cached creation of the buyer path.
     */
    public QUser buyer() {
        if (buyer == null) {
            buyer = new QUser(forProperty("buyer"));
        }
        return buyer;
    }

    /**
     * Lazy, cached creation of the by path, separate from buyer().
     */
    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    /**
     * Lazy, cached creation of the voucher-type path.
     */
    public QVoucherType type() {
        if (type == null) {
            type = new QVoucherType(forProperty("type"));
        }
        return type;
    }

}
