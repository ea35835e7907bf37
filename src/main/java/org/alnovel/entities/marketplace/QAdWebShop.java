/*
 * Gives AdWebShop, a subtype of the basic ad, its Querydsl query type. Unlike the sibling query
 * types, _super cannot be created in a field initialiser. It is a full QBasicAd built from the
 * constructor's own type, metadata and inits, and the constructor then copies each inherited path
 * from it into the final fields. As a result, a filter on adWebShop.status is the same expression
 * as one on adWebShop._super.status. Fields declared only here, such as the stock limit, cart
 * bounds and delivery methods, are created directly on this path. The remaining entity references
 * are built only on the first call of their accessors.
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

import ext.java.util.QDate;

import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserAddress;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.entities.utils.QDatePeriod;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdWebShopStockType;

/**
 * QAdWebShop is a Querydsl query type for AdWebShop
 */
@SuppressWarnings("serial")
public class QAdWebShop extends EntityPathBase<AdWebShop> {

    private static final long serialVersionUID = -1041726824L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdWebShop adWebShop = new QAdWebShop("adWebShop");

    /**
     * Final but left unassigned here because it needs the constructor's arguments. Every inherited
     * field below stays unset until the constructor copies it.
     */
    public final QBasicAd _super;

    //inherited
    public final SetPath<UserAddress, QUserAddress> addresses;

    //inherited
    public final SetPath<AdHistoryLog, QAdHistoryLog> adHistory;

    public final BooleanPath allowDecimal = createBoolean("allowDecimal");

    //inherited
    public final com.querydsl.core.types.dsl.StringPath authorizationNotes;

    //inherited
    public final SetPath<AdCategory, QAdCategory> categories;

    //inherited
    public final QDate creationDate;

    //inherited
    public final SetPath<AdCustomFieldValue, QAdCustomFieldValue> customValues;

    //inherited
    public final QDate deletedDate;

    /**
     * Collection path whose elements are typed as QAdDeliveryMethod and initialised with DIRECT2
     * when reached, for example through deliveryMethods.any().
     */
    public final SetPath<AdDeliveryMethod, QAdDeliveryMethod> deliveryMethods = this.<AdDeliveryMethod, QAdDeliveryMethod>createSet("deliveryMethods", AdDeliveryMethod.class, QAdDeliveryMethod.class, PathInits.DIRECT2);

    //inherited
    public final com.querydsl.core.types.dsl.StringPath description;

    //inherited
    public final com.querydsl.core.types.dsl.EnumPath<AdType> discriminator;

    //inherited
    public final com.querydsl.core.types.dsl.BooleanPath doProcess;

    //inherited
    public final com.querydsl.core.types.dsl.BooleanPath expirationNotified;

    //inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id;

    /**
     * The constructor never sets the protected association and embedded paths on this type, so
     * reach them through their accessors; reading a field directly before its accessor has run
     * yields null.
     */
    protected QAdImage image;

    //inherited
    public final ListPath<AdImage, QAdImage> images;

    //inherited
    public final QDate lastModified;

    public final BooleanPath lowStockNotified = createBoolean("lowStockNotified");

    /**
     * Built over forProperty rather than createNumber, wrapping the property path in the project's
     * QBigDecimal type, the same type the inherited price and stock paths carry.
     */
    public final ext.java.math.QBigDecimal maxAllowedInCart = new ext.java.math.QBigDecimal(forProperty("maxAllowedInCart"));

    public final ext.java.math.QBigDecimal minAllowedInCart = new ext.java.math.QBigDecimal(forProperty("minAllowedInCart"));

    public final ext.java.math.QBigDecimal minimumStockLimit = new ext.java.math.QBigDecimal(forProperty("minimumStockLimit"));

    //inherited
    public final com.querydsl.core.types.dsl.StringPath name;

    //inherited
    public final SetPath<NotifiedAdInterest, QNotifiedAdInterest> notifiedAdInterests;

    protected QUser owner;

    //inherited
    public final ext.java.math.QBigDecimal priceAmount;

    protected QCurrency priceCurrency;

    public final com.querydsl.core.types.dsl.StringPath productNumber = createString("productNumber");

    protected QDatePeriod promotionalPeriod;

    //inherited
    public final ext.java.math.QBigDecimal promotionalPrice;

    protected QDatePeriod publicationPeriod;

    //inherited
    public final SetPath<AdQuestion, QAdQuestion> questions;

    //inherited
    public final com.querydsl.core.types.dsl.BooleanPath removedFromOwner;

    //inherited
    public final com.querydsl.core.types.dsl.EnumPath<AdStatus> status;

    //inherited
    public final ext.java.math.QBigDecimal stockQuantity;

    //inherited
    public final com.querydsl.core.types.dsl.EnumPath<AdWebShopStockType> stockType;

    //inherited
    public final ext.java.lang.QInteger version;

    public QAdWebShop(String variable) {
        this(AdWebShop.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdWebShop(Path<? extends AdWebShop> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdWebShop(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdWebShop(PathMetadata metadata, PathInits inits) {
        this(AdWebShop.class, metadata, inits);
    }

    public QAdWebShop(Class<? extends AdWebShop> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passes the same type, metadata and inits, so the supertype view addresses the identical
        // path and initialises its own associations to the same depth.
        this._super = new QBasicAd(type, metadata, inits);
        // Each assignment below shares the supertype's path object rather than creating a new one.
        // Leaving one out would leave that final field unassigned, which the compiler rejects.
        this.addresses = _super.addresses;
        this.adHistory = _super.adHistory;
        this.authorizationNotes = _super.authorizationNotes;
        this.categories = _super.categories;
        this.creationDate = _super.creationDate;
        this.customValues = _super.customValues;
        this.deletedDate = _super.deletedDate;
        this.description = _super.description;
        this.discriminator = _super.discriminator;
        this.doProcess = _super.doProcess;
        this.expirationNotified = _super.expirationNotified;
        this.id = _super.id;
        this.images = _super.images;
        this.lastModified = _super.lastModified;
        this.name = _super.name;
        this.notifiedAdInterests = _super.notifiedAdInterests;
        this.priceAmount = _super.priceAmount;
        this.promotionalPrice = _super.promotionalPrice;
        this.questions = _super.questions;
        this.removedFromOwner = _super.removedFromOwner;
        this.status = _super.status;
        this.stockQuantity = _super.stockQuantity;
        this.stockType = _super.stockType;
        this.version = _super.version;
    }

    /**
     * The constructor never builds image, so the first call creates the path without inits and
     * later calls reuse it.
     */
    public QAdImage image() {
        if (image == null) {
            image = new QAdImage(forProperty("image"));
        }
        return image;
    }

    public QUser owner() {
        if (owner == null) {
            owner = new QUser(forProperty("owner"));
        }
        return owner;
    }

    /**
     * Same lazy pattern as image(); the QCurrency built here gets no nested inits.
     */
    public QCurrency priceCurrency() {
        if (priceCurrency == null) {
            priceCurrency = new QCurrency(forProperty("priceCurrency"));
        }
        return priceCurrency;
    }

    public QDatePeriod promotionalPeriod() {
        if (promotionalPeriod == null) {
            promotionalPeriod = new QDatePeriod(forProperty("promotionalPeriod"));
        }
        return promotionalPeriod;
    }

    /**
     * publicationPeriod and promotionalPeriod are separate embedded paths under distinct property
     * names, and each is cached on its own.
     */
    public QDatePeriod publicationPeriod() {
        if (publicationPeriod == null) {
            publicationPeriod = new QDatePeriod(forProperty("publicationPeriod"));
        }
        return publicationPeriod;
    }

}
