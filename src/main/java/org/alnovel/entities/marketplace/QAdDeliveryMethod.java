/*
 * Querydsl query type for a delivery method that belongs to a user and is linked to a set of web
 * shop ads. It has paths for price, currency, charge type, delivery time, details, enabled state
 * and removal from the owner. Only id, name and version come from the named-entity parent through
 * _super. The other scalar paths are created directly on this path. currency and owner are built
 * with nested inits when the inits mark them, deliveryTime is built without them, and each one is
 * otherwise created on the first call of its accessor.
 */
package org.alnovel.entities.marketplace;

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

/**
 * QAdDeliveryMethod is a Querydsl query type for AdDeliveryMethod
 */
public class QAdDeliveryMethod extends EntityPathBase<AdDeliveryMethod> {

    private static final long serialVersionUID = 265072647L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdDeliveryMethod adDeliveryMethod = new QAdDeliveryMethod("adDeliveryMethod");

    /**
     * Wraps this instance, so its id, name and version paths share this path's root; it has to be
     * declared before the fields that copy them.
     */
    public final org.alnovel.entities.QNamedEntity _super = new org.alnovel.entities.QNamedEntity(this);

    public final EnumPath<org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodChargeType> chargeType = createEnum("chargeType", org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodChargeType.class);

    /**
     * Built straight from forProperty instead of a create method, which gives the ext QDate type
     * under property creationDate.
     */
    public final ext.java.util.QDate creationDate = new ext.java.util.QDate(forProperty("creationDate"));

    protected org.alnovel.entities.banking.QCurrency currency;

    protected org.alnovel.entities.utils.QTimeInterval deliveryTime;

    public final StringPath details = createString("details");

    public final BooleanPath enabled = createBoolean("enabled");

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath name = _super.name;

    protected org.alnovel.entities.users.QUser owner;

    /**
     * Built the same way as creationDate, giving price the ext QBigDecimal type.
     */
    public final ext.java.math.QBigDecimal price = new ext.java.math.QBigDecimal(forProperty("price"));

    public final BooleanPath removedFromOwner = createBoolean("removedFromOwner");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    /**
     * A set of the web shop ads that use this method; test membership with any() or contains(...).
     */
    public final SetPath<AdWebShop, QAdWebShop> webShopProducts = this.<AdWebShop, QAdWebShop>createSet("webShopProducts", AdWebShop.class, QAdWebShop.class, PathInits.DIRECT2);

    public QAdDeliveryMethod(String variable) {
        this(AdDeliveryMethod.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdDeliveryMethod(Path<? extends AdDeliveryMethod> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdDeliveryMethod(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdDeliveryMethod(PathMetadata metadata, PathInits inits) {
        this(AdDeliveryMethod.class, metadata, inits);
    }

    public QAdDeliveryMethod(Class<? extends AdDeliveryMethod> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.currency = inits.isInitialized("currency") ? new org.alnovel.entities.banking.QCurrency(forProperty("currency"), inits.get("currency")) : null;
        // QTimeInterval is built from the property metadata alone, so no nested inits are passed
        // even when deliveryTime is marked.
        this.deliveryTime = inits.isInitialized("deliveryTime") ? new org.alnovel.entities.utils.QTimeInterval(forProperty("deliveryTime")) : null;
        this.owner = inits.isInitialized("owner") ? new org.alnovel.entities.users.QUser(forProperty("owner"), inits.get("owner")) : null;
    }

    public org.alnovel.entities.banking.QCurrency currency() {
        if (currency == null) {
            currency = new org.alnovel.entities.banking.QCurrency(forProperty("currency"));
        }
        return currency;
    }

    public org.alnovel.entities.utils.QTimeInterval deliveryTime() {
        if (deliveryTime == null) {
            deliveryTime = new org.alnovel.entities.utils.QTimeInterval(forProperty("deliveryTime"));
        }
        return deliveryTime;
    }

    /**
     * Builds the owning user path on first call when the constructor did not, then returns the
     * cached instance.
     */
    public org.alnovel.entities.users.QUser owner() {
        if (owner == null) {
            owner = new org.alnovel.entities.users.QUser(forProperty("owner"));
        }
        return owner;
    }

}
