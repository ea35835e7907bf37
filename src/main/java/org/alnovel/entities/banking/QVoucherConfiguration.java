/*
 * Describes voucher configurations as Querydsl paths. Name, internal name, description, id and
 * version come from a configuration-entity path over the same metadata. The type adds a mask, a
 * days-before-expiration count, flags for showing the plain token and a QR code, and two sets:
 * admin products it is accessible on and product voucher links. It also has three associations:
 * buy and redeem transfer types and a currency. These associations are built by the last
 * constructor when the init set names them, or lazily by their accessors otherwise.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.ProductVoucher;
import org.alnovel.entities.users.QAdminProduct;
import org.alnovel.entities.users.QProductVoucher;

/**
 * QVoucherConfiguration is a Querydsl query type for VoucherConfiguration
 */
@SuppressWarnings("serial")
public class QVoucherConfiguration extends com.querydsl.core.types.dsl.EntityPathBase<VoucherConfiguration> {

    private static final long serialVersionUID = 1729032060L;

    /**
     * DIRECT2 builds buyType, currency and redeemType, plus their own associations, eagerly on a
     * root alias.
     */
    private static final com.querydsl.core.types.dsl.PathInits INITS = com.querydsl.core.types.dsl.PathInits.DIRECT2;

    /**
     * Default alias; queries needing two voucher configurations at once must create another
     * instance with a different variable name.
     */
    public static final QVoucherConfiguration voucherConfiguration = new QVoucherConfiguration("voucherConfiguration");

    /**
     * Shares this path's metadata, so every inherited path below renders against the voucher
     * configuration alias.
     */
    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    /**
     * Element paths for the admin product set are created with DIRECT2; productVouchers below
     * follows the same pattern for its element type.
     */
    public final com.querydsl.core.types.dsl.SetPath<AdminProduct, QAdminProduct> accessibleOnProducts = this.<AdminProduct, QAdminProduct>createSet("accessibleOnProducts", AdminProduct.class, QAdminProduct.class, PathInits.DIRECT2);

    /**
     * buyType and redeemType share a Q-type but are bound to different property names, so each one
     * is a separate join target.
     */
    protected QPaymentTransferType buyType;

    protected QCurrency currency;

    /**
     * Wraps a plain property path in the project's QInteger type instead of a library number path.
     */
    public final ext.java.lang.QInteger daysBeforeExpirationToNotify = new ext.java.lang.QInteger(forProperty("daysBeforeExpirationToNotify"));

    // inherited
    public final com.querydsl.core.types.dsl.StringPath description = _super.description;

    // inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id = _super.id;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath internalName = _super.internalName;

    /**
     * Plain string path; any matching on the mask is text comparison only.
     */
    public final com.querydsl.core.types.dsl.StringPath mask = createString("mask");

    // inherited
    public final com.querydsl.core.types.dsl.StringPath name = _super.name;

    public final com.querydsl.core.types.dsl.SetPath<ProductVoucher, QProductVoucher> productVouchers = this.<ProductVoucher, QProductVoucher>createSet("productVouchers", ProductVoucher.class, QProductVoucher.class, PathInits.DIRECT2);

    protected QPaymentTransferType redeemType;

    public final com.querydsl.core.types.dsl.BooleanPath showPlainToken = createBoolean("showPlainToken");

    public final com.querydsl.core.types.dsl.BooleanPath showQrCode = createBoolean("showQrCode");

    // inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QVoucherConfiguration(String variable) {
        this(VoucherConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QVoucherConfiguration(Path<? extends VoucherConfiguration> path) {
        // PathInits.getFor returns INITS when the given metadata is a root variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QVoucherConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QVoucherConfiguration(PathMetadata metadata, PathInits inits) {
        this(VoucherConfiguration.class, metadata, inits);
    }

    /**
     * Last constructor for all the others; each of the three associations is built only when the
     * init set names it, with the nested init set passed down to cap depth.
     */
    public QVoucherConfiguration(Class<? extends VoucherConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // buyType and redeemType get distinct property names here, so conditions on one never
        // constrain the other.
        this.buyType = inits.isInitialized("buyType") ? new QPaymentTransferType(forProperty("buyType"), inits.get("buyType")) : null;
        this.currency = inits.isInitialized("currency") ? new QCurrency(forProperty("currency"), inits.get("currency")) : null;
        this.redeemType = inits.isInitialized("redeemType") ? new QPaymentTransferType(forProperty("redeemType"), inits.get("redeemType")) : null;
    }

    /**
     * Builds the buy-type path on the first call when the constructor left it null, and returns
     * the cached instance after that.
     */
    public QPaymentTransferType buyType() {
        if (buyType == null) {
            buyType = new QPaymentTransferType(forProperty("buyType"));
        }
        return buyType;
    }

    /**
     * Lazy, cached creation of the currency path.
     */
    public QCurrency currency() {
        if (currency == null) {
            currency = new QCurrency(forProperty("currency"));
        }
        return currency;
    }

    /**
     * Lazy, cached creation of the redeem-type path, independent of buyType().
     */
    public QPaymentTransferType redeemType() {
        if (redeemType == null) {
            redeemType = new QPaymentTransferType(forProperty("redeemType"));
        }
        return redeemType;
    }

}
