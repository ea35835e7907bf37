/*
 * Querydsl query type for the VoucherType entity: its final fields are typed paths that queries
 * use to name each persistent property, while entity and embedded references are built from this
 * instance's metadata through forProperty. Paths for inherited properties are shared with the
 * _super delegate, so both refer to the same expression. Every constructor funnels into the
 * three-argument one, which creates each reference path only when the given PathInits marks it as
 * initialized. A reference left null there is built on the first call to its accessor method, so
 * queries should go through those methods rather than the protected fields.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.utils.QDatePeriod;
import org.alnovel.entities.utils.QTimeInterval;

/**
 * QVoucherType is a Querydsl query type for VoucherType
 */
public class QVoucherType extends EntityPathBase<VoucherType> {

    private static final long serialVersionUID = 24905204L;

    /**
     * Base initialization spec; the String constructor passes it as is, and the Path and
     * PathMetadata constructors pass it to PathInits.getFor together with the metadata.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Ready-made root instance whose variable name "voucherType" becomes the alias in queries
     * built from it.
     */
    public static final QVoucherType voucherType = new QVoucherType("voucherType");

    /**
     * Built with this instance as its parent, so the inherited paths below resolve under the same
     * variable as the paths declared here.
     */
    public final org.alnovel.entities.QConfigurationEntity _super = new org.alnovel.entities.QConfigurationEntity(this);

    public final BooleanPath allowBuying = createBoolean("allowBuying");

    /**
     * Collection path whose elements are typed as QBasicGroup; element paths are produced by the
     * set path itself, with DIRECT2 as their init spec.
     */
    public final SetPath<org.alnovel.entities.users.BasicGroup, org.alnovel.entities.users.QBasicGroup> buyAllowedGroups = this.<org.alnovel.entities.users.BasicGroup, org.alnovel.entities.users.QBasicGroup>createSet("buyAllowedGroups", org.alnovel.entities.users.BasicGroup.class, org.alnovel.entities.users.QBasicGroup.class, PathInits.DIRECT2);

    /**
     * Wraps a plain property path in the QDate type, giving date-specific operations on
     * buyUntilDate.
     */
    public final QDate buyUntilDate = new QDate(forProperty("buyUntilDate"));

    public final BooleanPath buyUntilDateExpirationNotified = createBoolean("buyUntilDateExpirationNotified");

    /**
     * May be null right after construction, depending on the inits given; configuration() fills it
     * on demand.
     */
    protected QVoucherConfiguration configuration;

    //inherited
    public final StringPath description = _super.description;

    public final BooleanPath enabled = createBoolean("enabled");

    public final QDate expirationDate = new QDate(forProperty("expirationDate"));

    protected QTimeInterval expirationInterval;

    public final EnumPath<org.alnovel.model.banking.vouchertypes.VoucherExpirationType> expirationType = createEnum("expirationType", org.alnovel.model.banking.vouchertypes.VoucherExpirationType.class);

    /**
     * Same object as _super.id, so a condition on either field produces the same expression.
     */
    public final NumberPath<Long> id = _super.id;

    public final SetPath<VoucherTypeImage, QVoucherTypeImage> images = this.<VoucherTypeImage, QVoucherTypeImage>createSet("images", VoucherTypeImage.class, QVoucherTypeImage.class, PathInits.DIRECT2);

    //inherited
    public final StringPath internalName = _super.internalName;

    /**
     * Wraps the property path in the QBigDecimal type for numeric comparisons on the amount.
     */
    public final ext.java.math.QBigDecimal maxBuyAmount = new ext.java.math.QBigDecimal(forProperty("maxBuyAmount"));

    /**
     * Embedded period path, created eagerly only when the inits request it, otherwise by
     * maxBuyAmountActualPeriod().
     */
    protected QDatePeriod maxBuyAmountActualPeriod;

    public final ext.java.math.QBigDecimal maxBuyAmountActualSum = new ext.java.math.QBigDecimal(forProperty("maxBuyAmountActualSum"));

    protected QTimeInterval maxBuyAmountPeriod;

    public final ext.java.math.QBigDecimal maxBuyAmountPerPeriod = new ext.java.math.QBigDecimal(forProperty("maxBuyAmountPerPeriod"));

    public final ext.java.math.QBigDecimal maxOpenAmountPerUser = new ext.java.math.QBigDecimal(forProperty("maxOpenAmountPerUser"));

    public final ext.java.math.QBigDecimal maxTotalOpenAmount = new ext.java.math.QBigDecimal(forProperty("maxTotalOpenAmount"));

    public final ext.java.math.QBigDecimal minBuyAmount = new ext.java.math.QBigDecimal(forProperty("minBuyAmount"));

    protected QTimeInterval minimumTimeToRedeem;

    //inherited
    public final StringPath name = _super.name;

    public final EnumPath<org.alnovel.model.banking.vouchers.VoucherPaymentDestination> paymentDestination = createEnum("paymentDestination", org.alnovel.model.banking.vouchers.VoucherPaymentDestination.class);

    /**
     * User reference that carries its own nested inits when built eagerly; otherwise
     * paymentDestinationUser() creates it with default ones.
     */
    protected org.alnovel.entities.users.QUser paymentDestinationUser;

    public final SetPath<org.alnovel.entities.users.BasicGroup, org.alnovel.entities.users.QBasicGroup> redeemAllowedGroups = this.<org.alnovel.entities.users.BasicGroup, org.alnovel.entities.users.QBasicGroup>createSet("redeemAllowedGroups", org.alnovel.entities.users.BasicGroup.class, org.alnovel.entities.users.QBasicGroup.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.users.User, org.alnovel.entities.users.QUser> redeemAllowedUsers = this.<org.alnovel.entities.users.User, org.alnovel.entities.users.QUser>createSet("redeemAllowedUsers", org.alnovel.entities.users.User.class, org.alnovel.entities.users.QUser.class, PathInits.DIRECT2);

    public final StringPath redeemOnWeekDays = createString("redeemOnWeekDays");

    public final EnumPath<org.alnovel.model.banking.vouchertypes.VoucherRedeemRestrictTo> redeemRestrict = createEnum("redeemRestrict", org.alnovel.model.banking.vouchertypes.VoucherRedeemRestrictTo.class);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final StringPath voucherDescription = createString("voucherDescription");

    public final StringPath voucherTitle = createString("voucherTitle");

    /**
     * Creates a root path; the variable name becomes the query alias, for example new
     * QVoucherType("vt") is referenced as vt in the query.
     */
    public QVoucherType(String variable) {
        this(VoucherType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Keeps the given path's concrete type and metadata, so the result addresses the same
     * expression under this query type.
     */
    public QVoucherType(Path<? extends VoucherType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QVoucherType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QVoucherType(PathMetadata metadata, PathInits inits) {
        this(VoucherType.class, metadata, inits);
    }

    /**
     * super must run first because forProperty below builds on the metadata it stores.
     */
    public QVoucherType(Class<? extends VoucherType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // configuration and paymentDestinationUser receive the nested inits from inits.get, so
        // their own references can be built ahead too. The embedded interval and period paths take
        // no inits.
        this.configuration = inits.isInitialized("configuration") ? new QVoucherConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
        this.expirationInterval = inits.isInitialized("expirationInterval") ? new QTimeInterval(forProperty("expirationInterval")) : null;
        this.maxBuyAmountActualPeriod = inits.isInitialized("maxBuyAmountActualPeriod") ? new QDatePeriod(forProperty("maxBuyAmountActualPeriod")) : null;
        this.maxBuyAmountPeriod = inits.isInitialized("maxBuyAmountPeriod") ? new QTimeInterval(forProperty("maxBuyAmountPeriod")) : null;
        this.minimumTimeToRedeem = inits.isInitialized("minimumTimeToRedeem") ? new QTimeInterval(forProperty("minimumTimeToRedeem")) : null;
        this.paymentDestinationUser = inits.isInitialized("paymentDestinationUser") ? new org.alnovel.entities.users.QUser(forProperty("paymentDestinationUser"), inits.get("paymentDestinationUser")) : null;
    }

    /**
     * Lazy accessor: on the first call it creates the path if the constructor left it null and
     * caches it in the field, so later calls return the same instance.
     */
    public QVoucherConfiguration configuration() {
        if (configuration == null) {
            configuration = new QVoucherConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    public QTimeInterval expirationInterval() {
        if (expirationInterval == null) {
            expirationInterval = new QTimeInterval(forProperty("expirationInterval"));
        }
        return expirationInterval;
    }

    public QDatePeriod maxBuyAmountActualPeriod() {
        if (maxBuyAmountActualPeriod == null) {
            maxBuyAmountActualPeriod = new QDatePeriod(forProperty("maxBuyAmountActualPeriod"));
        }
        return maxBuyAmountActualPeriod;
    }

    public QTimeInterval maxBuyAmountPeriod() {
        if (maxBuyAmountPeriod == null) {
            maxBuyAmountPeriod = new QTimeInterval(forProperty("maxBuyAmountPeriod"));
        }
        return maxBuyAmountPeriod;
    }

    public QTimeInterval minimumTimeToRedeem() {
        if (minimumTimeToRedeem == null) {
            minimumTimeToRedeem = new QTimeInterval(forProperty("minimumTimeToRedeem"));
        }
        return minimumTimeToRedeem;
    }

    /**
     * Same lazy pattern as configuration(). A path built here uses the single-argument QUser
     * constructor rather than the inits from construction.
     */
    public org.alnovel.entities.users.QUser paymentDestinationUser() {
        if (paymentDestinationUser == null) {
            paymentDestinationUser = new org.alnovel.entities.users.QUser(forProperty("paymentDestinationUser"));
        }
        return paymentDestinationUser;
    }

}
