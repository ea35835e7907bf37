/*
 * Describes vouchers as Querydsl paths: token, status, expiration date and its comments, the
 * printed and expiration-notified flags, a set of amount de-reservations, and four associations to
 * the pack, the redeeming payment, the user the voucher was redeemed by and the redeemer. The last
 * constructor builds the associations named in the init set, and the accessors create the others
 * on first use. Two helper methods pass this path to VoucherQueryExtensions, so expiration
 * conditions are written against the same alias as the rest of the query.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.queryextensions.VoucherQueryExtensions;
import org.alnovel.model.banking.vouchers.VoucherStatus;

/**
 * QVoucher is a Querydsl query type for Voucher
 */
@SuppressWarnings("serial")
public class QVoucher extends com.querydsl.core.types.dsl.EntityPathBase<Voucher> {

    private static final long serialVersionUID = -157196390L;

    /**
     * With DIRECT2 the four associations and their own associations are built eagerly on a root
     * alias; deeper levels wait for accessor calls.
     */
    private static final com.querydsl.core.types.dsl.PathInits INITS = com.querydsl.core.types.dsl.PathInits.DIRECT2;

    /**
     * Default alias; self-joins or subqueries over vouchers need another instance with its own
     * variable name.
     */
    public static final QVoucher voucher = new QVoucher("voucher");

    /**
     * The base-entity path shares this path's metadata, so the inherited id and version render
     * against the voucher alias.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    /**
     * Collection path whose element paths are QVoucherAmountReservation instances built with
     * DIRECT2; that element type has its own voucher association pointing back to this type.
     */
    public final com.querydsl.core.types.dsl.SetPath<VoucherAmountReservation, QVoucherAmountReservation> amountDereservations = this.<VoucherAmountReservation, QVoucherAmountReservation>createSet("amountDereservations", VoucherAmountReservation.class, QVoucherAmountReservation.class, PathInits.DIRECT2);

    public final QDate expirationDate = new QDate(forProperty("expirationDate"));

    public final com.querydsl.core.types.dsl.StringPath expirationDateComments = createString("expirationDateComments");

    public final com.querydsl.core.types.dsl.BooleanPath expirationNotified = createBoolean("expirationNotified");

    // inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id = _super.id;

    protected QVoucherPack pack;

    public final com.querydsl.core.types.dsl.BooleanPath printed = createBoolean("printed");

    /**
     * Payment association under the property name redeem; it is kept separate from the two user
     * associations that follow.
     */
    protected QPayment redeem;

    protected QBasicUser redeemBy;

    protected QUser redeemer;

    public final com.querydsl.core.types.dsl.EnumPath<VoucherStatus> status = createEnum("status", VoucherStatus.class);

    public final com.querydsl.core.types.dsl.StringPath token = createString("token");

    // inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QVoucher(String variable) {
        this(Voucher.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QVoucher(Path<? extends Voucher> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QVoucher(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QVoucher(PathMetadata metadata, PathInits inits) {
        this(Voucher.class, metadata, inits);
    }

    /**
     * Last constructor for every entry point; the pack, redeem, redeemBy and redeemer paths are
     * each built only when the init set names them, and each gets the nested init set so eager
     * building does not recurse without limit.
     */
    public QVoucher(Class<? extends Voucher> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.pack = inits.isInitialized("pack") ? new QVoucherPack(forProperty("pack"), inits.get("pack")) : null;
        this.redeem = inits.isInitialized("redeem") ? new QPayment(forProperty("redeem"), inits.get("redeem")) : null;
        this.redeemBy = inits.isInitialized("redeemBy") ? new QBasicUser(forProperty("redeemBy"), inits.get("redeemBy")) : null;
        this.redeemer = inits.isInitialized("redeemer") ? new QUser(forProperty("redeemer"), inits.get("redeemer")) : null;
    }

    /**
     * Delegates to VoucherQueryExtensions with this instance, so the predicate refers to whichever
     * alias this path stands for; calling it on another alias yields a predicate on that alias.
     */
    public com.querydsl.core.types.Predicate currentExpirationInPeriod(DatePeriod datePeriod) {
        return VoucherQueryExtensions.currentExpirationInPeriod(this, datePeriod);
    }

    /**
     * Same delegation, returning a date-time expression that can be selected, ordered by or
     * compared further within the query.
     */
    public com.querydsl.core.types.dsl.DateTimeExpression<java.util.Date> currentExpiration() {
        return VoucherQueryExtensions.currentExpiration(this);
    }

    /**
     * Builds the pack path on the first call when the constructor left it null, then returns the
     * cached instance.
     */
    public QVoucherPack pack() {
        if (pack == null) {
            pack = new QVoucherPack(forProperty("pack"));
        }
        return pack;
    }

    /**
     * Lazy, cached creation of the redeeming payment path, matching pack().
     */
    public QPayment redeem() {
        if (redeem == null) {
            redeem = new QPayment(forProperty("redeem"));
        }
        return redeem;
    }

    /**
     * Lazy, cached creation of the redeemBy user path.
     */
    public QBasicUser redeemBy() {
        if (redeemBy == null) {
            redeemBy = new QBasicUser(forProperty("redeemBy"));
        }
        return redeemBy;
    }

    /**
     * Lazy, cached creation of the redeemer path; it is a separate join target from redeemBy even
     * though both point to users.
     */
    public QUser redeemer() {
        if (redeemer == null) {
            redeemer = new QUser(forProperty("redeemer"));
        }
        return redeemer;
    }

}
