/*
 * Describes the Advertisement entity as a Querydsl path, so queries can name its properties in
 * type-checked form. The constructor copies nearly every public field from an inner QBasicAd built
 * over the same type, metadata and inits, so both objects give equal property paths. Only adType
 * and inStock are created on this object itself. The constructor never sets the five single-valued
 * associations (image, owner, priceCurrency, promotionalPeriod, publicationPeriod), whatever the
 * PathInits say. Each is built on its first accessor call and then cached in its protected field.
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QAdvertisement is a Querydsl query type for Advertisement
 */
public class QAdvertisement extends EntityPathBase<Advertisement> {

    private static final long serialVersionUID = -1450801834L;

    /**
     * DIRECT2 is the init set the String-variable constructor passes on, and the default handed to
     * PathInits.getFor by the Path and PathMetadata constructors.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance whose variable "advertisement" is the alias its queries use; a second
     * alias, such as for a self-join, needs a new QAdvertisement built with another name.
     */
    public static final QAdvertisement advertisement = new QAdvertisement("advertisement");

    /**
     * Holds the BasicAd-level paths over this object's own metadata, so a field copied from here
     * refers to the same property as if it had been created on this object.
     */
    public final QBasicAd _super;

    public final SetPath<org.alnovel.entities.users.UserAddress, org.alnovel.entities.users.QUserAddress> addresses;

    public final SetPath<org.alnovel.entities.marketplace.AdHistoryLog, org.alnovel.entities.marketplace.QAdHistoryLog> adHistory;

    /**
     * Created directly on this path rather than copied from _super, as a property named "adType"
     * typed by the AdType enum; field initializers run after super(...), so forProperty already
     * sees the metadata.
     */
    public final EnumPath<org.alnovel.model.marketplace.advertisements.AdType> adType = createEnum("adType", org.alnovel.model.marketplace.advertisements.AdType.class);

    public final StringPath authorizationNotes;

    public final SetPath<AdCategory, org.alnovel.entities.marketplace.QAdCategory> categories;

    public final ext.java.util.QDate creationDate;

    public final SetPath<AdCustomFieldValue, org.alnovel.entities.marketplace.QAdCustomFieldValue> customValues;

    public final ext.java.util.QDate deletedDate;

    public final StringPath description;

    public final EnumPath<org.alnovel.model.marketplace.advertisements.AdType> discriminator;

    public final BooleanPath doProcess;

    public final BooleanPath expirationNotified;

    /**
     * Reaches QBasicAd's id, which QBasicAd in turn takes from its QNamedEntity, so all three
     * objects share one id path.
     */
    public final NumberPath<Long> id;

    /**
     * Left null by the constructor; image() is the only place it is assigned.
     */
    protected QAdImage image;

    public final ListPath<AdImage, org.alnovel.entities.marketplace.QAdImage> images;

    /**
     * Like adType, built here and not taken from _super.
     */
    public final BooleanPath inStock = createBoolean("inStock");

    public final ext.java.util.QDate lastModified;

    public final StringPath name;

    public final SetPath<NotifiedAdInterest, org.alnovel.entities.marketplace.QNotifiedAdInterest> notifiedAdInterests;

    protected org.alnovel.entities.users.QUser owner;

    public final ext.java.math.QBigDecimal priceAmount;

    protected org.alnovel.entities.banking.QCurrency priceCurrency;

    protected org.alnovel.entities.utils.QDatePeriod promotionalPeriod;

    public final ext.java.math.QBigDecimal promotionalPrice;

    protected org.alnovel.entities.utils.QDatePeriod publicationPeriod;

    public final SetPath<AdQuestion, org.alnovel.entities.marketplace.QAdQuestion> questions;

    public final BooleanPath removedFromOwner;

    public final EnumPath<org.alnovel.model.marketplace.advertisements.AdStatus> status;

    public final ext.java.math.QBigDecimal stockQuantity;

    public final EnumPath<org.alnovel.model.marketplace.advertisements.AdWebShopStockType> stockType;

    public final ext.java.lang.QInteger version;

    /**
     * Root constructor: the string becomes the query alias, and the full INITS set applies.
     */
    public QAdvertisement(String variable) {
        this(Advertisement.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Wraps an existing path to Advertisement or a subtype, keeping its runtime type and metadata;
     * PathInits.getFor derives the init set from that metadata, with INITS as the fallback.
     */
    public QAdvertisement(Path<? extends Advertisement> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdvertisement(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdvertisement(PathMetadata metadata, PathInits inits) {
        this(Advertisement.class, metadata, inits);
    }

    /**
     * Every other constructor ends here. _super must be built before the copies below, because
     * they read from it, and each final field without an initializer must be assigned exactly once
     * in this body.
     */
    public QAdvertisement(Class<? extends Advertisement> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBasicAd(type, metadata, inits);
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
     * Builds the image path from forProperty("image") with default inits on the first call and
     * caches it, so a second call returns the same object; the other four accessors below follow
     * the same pattern.
     */
    public QAdImage image() {
        if (image == null) {
            image = new QAdImage(forProperty("image"));
        }
        return image;
    }

    public org.alnovel.entities.users.QUser owner() {
        if (owner == null) {
            owner = new org.alnovel.entities.users.QUser(forProperty("owner"));
        }
        return owner;
    }

    public org.alnovel.entities.banking.QCurrency priceCurrency() {
        if (priceCurrency == null) {
            priceCurrency = new org.alnovel.entities.banking.QCurrency(forProperty("priceCurrency"));
        }
        return priceCurrency;
    }

    public org.alnovel.entities.utils.QDatePeriod promotionalPeriod() {
        if (promotionalPeriod == null) {
            promotionalPeriod = new org.alnovel.entities.utils.QDatePeriod(forProperty("promotionalPeriod"));
        }
        return promotionalPeriod;
    }

    public org.alnovel.entities.utils.QDatePeriod publicationPeriod() {
        if (publicationPeriod == null) {
            publicationPeriod = new org.alnovel.entities.utils.QDatePeriod(forProperty("publicationPeriod"));
        }
        return publicationPeriod;
    }

}
