/*
 * Describes the BasicAd entity as a Querydsl path. Field initializers create its properties from
 * this path's own metadata, except id, name and version, which come from an inner QNamedEntity
 * over the same path. The constructor builds a single-valued association eagerly only when the
 * given PathInits marks it, passing that property's own sub-set of inits down. Otherwise the
 * association stays null until its accessor builds and caches it. QAdvertisement keeps an instance
 * of this class over its own metadata and copies most of its properties from it.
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
 * QBasicAd is a Querydsl query type for BasicAd
 */
public class QBasicAd extends EntityPathBase<BasicAd> {

    private static final long serialVersionUID = -1989128958L;

    /**
     * DIRECT2 is used for root instances and as the default passed to PathInits.getFor;
     * associations built under it receive inits.get(name), so the configuration is carried one
     * level down.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance with the alias "basicAd"; build another QBasicAd with a different
     * variable to use the entity twice in one query.
     */
    public static final QBasicAd basicAd = new QBasicAd("basicAd");

    /**
     * Built with this as its path, so id, name and version below resolve as properties of this
     * BasicAd path; it runs as a field initializer after super(...), when the metadata is already
     * set.
     */
    public final org.alnovel.entities.QNamedEntity _super = new org.alnovel.entities.QNamedEntity(this);

    /**
     * Collection paths get DIRECT2 for their element type, so an element path reached through
     * any() starts with its direct associations ready.
     */
    public final SetPath<org.alnovel.entities.users.UserAddress, org.alnovel.entities.users.QUserAddress> addresses = this.<org.alnovel.entities.users.UserAddress, org.alnovel.entities.users.QUserAddress>createSet("addresses", org.alnovel.entities.users.UserAddress.class, org.alnovel.entities.users.QUserAddress.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.marketplace.AdHistoryLog, org.alnovel.entities.marketplace.QAdHistoryLog> adHistory = this.<org.alnovel.entities.marketplace.AdHistoryLog, org.alnovel.entities.marketplace.QAdHistoryLog>createSet("adHistory", org.alnovel.entities.marketplace.AdHistoryLog.class, org.alnovel.entities.marketplace.QAdHistoryLog.class, PathInits.DIRECT2);

    public final StringPath authorizationNotes = createString("authorizationNotes");

    public final SetPath<AdCategory, org.alnovel.entities.marketplace.QAdCategory> categories = this.<AdCategory, org.alnovel.entities.marketplace.QAdCategory>createSet("categories", AdCategory.class, org.alnovel.entities.marketplace.QAdCategory.class, PathInits.DIRECT2);

    public final ext.java.util.QDate creationDate = new ext.java.util.QDate(forProperty("creationDate"));

    public final SetPath<AdCustomFieldValue, org.alnovel.entities.marketplace.QAdCustomFieldValue> customValues = this.<AdCustomFieldValue, org.alnovel.entities.marketplace.QAdCustomFieldValue>createSet("customValues", AdCustomFieldValue.class, org.alnovel.entities.marketplace.QAdCustomFieldValue.class, PathInits.DIRECT2);

    public final ext.java.util.QDate deletedDate = new ext.java.util.QDate(forProperty("deletedDate"));

    public final StringPath description = createString("description");

    public final EnumPath<org.alnovel.model.marketplace.advertisements.AdType> discriminator = createEnum("discriminator", org.alnovel.model.marketplace.advertisements.AdType.class);

    public final BooleanPath doProcess = createBoolean("doProcess");

    public final BooleanPath expirationNotified = createBoolean("expirationNotified");

    /**
     * Taken from _super, and not created with createNumber, so it is the same path object
     * QNamedEntity exposes.
     */
    public final NumberPath<Long> id = _super.id;

    /**
     * Null unless inits marks "image" at construction; image() fills it otherwise.
     */
    protected QAdImage image;

    /**
     * A ListPath, unlike the sets around it, so elements can also be reached by index through
     * ListPath's get methods.
     */
    public final ListPath<AdImage, org.alnovel.entities.marketplace.QAdImage> images = this.<AdImage, org.alnovel.entities.marketplace.QAdImage>createList("images", AdImage.class, org.alnovel.entities.marketplace.QAdImage.class, PathInits.DIRECT2);

    public final ext.java.util.QDate lastModified = new ext.java.util.QDate(forProperty("lastModified"));

    public final StringPath name = _super.name;

    public final SetPath<NotifiedAdInterest, org.alnovel.entities.marketplace.QNotifiedAdInterest> notifiedAdInterests = this.<NotifiedAdInterest, org.alnovel.entities.marketplace.QNotifiedAdInterest>createSet("notifiedAdInterests", NotifiedAdInterest.class, org.alnovel.entities.marketplace.QNotifiedAdInterest.class, PathInits.DIRECT2);

    protected org.alnovel.entities.users.QUser owner;

    public final ext.java.math.QBigDecimal priceAmount = new ext.java.math.QBigDecimal(forProperty("priceAmount"));

    protected org.alnovel.entities.banking.QCurrency priceCurrency;

    protected org.alnovel.entities.utils.QDatePeriod promotionalPeriod;

    public final ext.java.math.QBigDecimal promotionalPrice = new ext.java.math.QBigDecimal(forProperty("promotionalPrice"));

    protected org.alnovel.entities.utils.QDatePeriod publicationPeriod;

    public final SetPath<AdQuestion, org.alnovel.entities.marketplace.QAdQuestion> questions = this.<AdQuestion, org.alnovel.entities.marketplace.QAdQuestion>createSet("questions", AdQuestion.class, org.alnovel.entities.marketplace.QAdQuestion.class, PathInits.DIRECT2);

    public final BooleanPath removedFromOwner = createBoolean("removedFromOwner");

    public final EnumPath<org.alnovel.model.marketplace.advertisements.AdStatus> status = createEnum("status", org.alnovel.model.marketplace.advertisements.AdStatus.class);

    public final ext.java.math.QBigDecimal stockQuantity = new ext.java.math.QBigDecimal(forProperty("stockQuantity"));

    public final EnumPath<org.alnovel.model.marketplace.advertisements.AdWebShopStockType> stockType = createEnum("stockType", org.alnovel.model.marketplace.advertisements.AdWebShopStockType.class);

    /**
     * Wraps _super.version in the QInteger path type, so version keeps QNamedEntity's property but
     * is offered through the QInteger type.
     */
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    /**
     * Root constructor: the variable names the alias, and the full INITS set applies.
     */
    public QBasicAd(String variable) {
        this(BasicAd.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Keeps the wrapped path's runtime type, so a path to a BasicAd subtype stays typed as that
     * subtype; inits come from PathInits.getFor over its metadata.
     */
    public QBasicAd(Path<? extends BasicAd> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBasicAd(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBasicAd(PathMetadata metadata, PathInits inits) {
        this(BasicAd.class, metadata, inits);
    }

    /**
     * Main constructor; super(...) stores type, metadata and inits before the field initializers
     * run, and only then does this body decide which associations to build now.
     */
    public QBasicAd(Class<? extends BasicAd> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // When inits marks "image", the path is built at once with inits.get("image") so its own
        // nested paths follow the same configuration; otherwise the field stays null for image()
        // to fill.
        this.image = inits.isInitialized("image") ? new QAdImage(forProperty("image"), inits.get("image")) : null;
        this.owner = inits.isInitialized("owner") ? new org.alnovel.entities.users.QUser(forProperty("owner"), inits.get("owner")) : null;
        this.priceCurrency = inits.isInitialized("priceCurrency") ? new org.alnovel.entities.banking.QCurrency(forProperty("priceCurrency"), inits.get("priceCurrency")) : null;
        // The two date-period paths are built from the property path alone; they get no nested
        // inits, unlike the entity-typed associations above.
        this.promotionalPeriod = inits.isInitialized("promotionalPeriod") ? new org.alnovel.entities.utils.QDatePeriod(forProperty("promotionalPeriod")) : null;
        this.publicationPeriod = inits.isInitialized("publicationPeriod") ? new org.alnovel.entities.utils.QDatePeriod(forProperty("publicationPeriod")) : null;
    }

    /**
     * Builds the image path with default inits only if the constructor left the field null, then
     * caches it; the four accessors below work the same way for their own properties.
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
