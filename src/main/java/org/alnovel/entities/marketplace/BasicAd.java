/*
 * Holds the state shared by every kind of advertisement; all subclasses are stored in one ads
 * table and told apart by the subclass column. Besides plain fields, it derives values on each
 * call. getStatus combines the stored status with removal, deletion and the publication period
 * against the current time. getCurrentPrice picks the promotional price while its period is
 * active, and getPrice joins the amount and currency columns. Subclasses supply isInStock and, by
 * override, the discriminator. Network and currency are taken from the owner and the regular price
 * currency.
 */
package org.alnovel.entities.marketplace;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.alnovel.entities.CurrencyScale;
import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.HasCurrency;
import org.alnovel.entities.system.EntityWithCustomValues;
import org.alnovel.entities.system.ImageOwner;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.TempImage;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdWebShopStockType;
import org.alnovel.model.system.entitylogs.EntityLogType;

/**
 * An advertisement, either a simple one or a web shop product
 */
@Entity
@Table(name = "ads")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class BasicAd extends NamedEntity implements HasCurrency, EntityWithCustomValues<AdCustomField,
        AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue, AdCustomFieldValue>, ImageOwner<BasicAd,
        AdImage> {

    private static final long serialVersionUID = -2356852192113381685L;

    /**
     * Inverse side mapped by AdHistoryLog.ad: adding a log to this set alone does not store the
     * link, so the log's ad field must be set.
     */
    @OneToMany(mappedBy = "ad")
    private Set<AdHistoryLog> adHistory = new HashSet<AdHistoryLog>();

    /**
     * This side owns the ads_all_addresses join table, so changes to this set are what get
     * written.
     */
    @ManyToMany
    @JoinTable(name = "ads_all_addresses", joinColumns = @JoinColumn(name = "ad_id"), inverseJoinColumns = @JoinColumn(name = "address_id"))
    private Set<UserAddress> addresses = new HashSet<UserAddress>();

    @Basic
    @Column(name = "authorization_notes")
    private String authorizationNotes;

    @ManyToMany
    @JoinTable(name = "ads_categories", joinColumns = @JoinColumn(name = "ad_id"), inverseJoinColumns = @JoinColumn(name = "category_id"))
    private Set<AdCategory> categories = new HashSet<AdCategory>();

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date")
    private Date creationDate;

    /**
     * Cascade ALL makes persisting, merging or removing the ad do the same to its custom values.
     * The link itself is written from each value's owner field, which must point to this ad.
     */
    @OneToMany(mappedBy = "owner", cascade = CascadeType.ALL)
    private Set<AdCustomFieldValue> customValues = new HashSet<AdCustomFieldValue>();

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "deleted_date")
    private Date deletedDate;

    @Basic
    @Lob
    @Column(name = "description")
    private String description;

    /**
     * Shares the subclass column with the discriminator mapping. Since it is neither inserted nor
     * updated, it is filled only when an ad is loaded and is null on a new instance, which is why
     * subclasses return a constant instead.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private AdType discriminator;

    @Basic
    @Column(name = "do_process", nullable = false)
    private boolean doProcess;

    @Basic
    @Column(name = "expiration_notified", nullable = false)
    private boolean expirationNotified;

    /**
     * The main image, held as its own reference apart from the images list.
     */
    @ManyToOne
    @JoinColumn(name = "image_id")
    private AdImage image;

    /**
     * Inverse side mapped by AdImage.ad, so the link is written from each image's ad field.
     */
    @OneToMany(mappedBy = "ad")
    private List<AdImage> images = new ArrayList<AdImage>();

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_modified")
    private Date lastModified;

    @OneToMany(mappedBy = "ad")
    private Set<NotifiedAdInterest> notifiedAdInterests = new HashSet<NotifiedAdInterest>();

    @ManyToOne
    @JoinColumn(name = "owner_id")
    private User owner;

    /**
     * The regular price is split into this amount and priceCurrency; setPrice and getPrice convert
     * to and from a CurrencyAmount.
     */
    @Basic
    @Column(name = "price_amount")
    @CurrencyScale
    private BigDecimal priceAmount;

    @ManyToOne
    @JoinColumn(name = "currency_id")
    private Currency priceCurrency;

    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "begin", column = @Column(name = "begin_promotional_price_period")),
            @AttributeOverride(name = "end", column = @Column(name = "end_promotional_price_period"))
    })
    private DatePeriod promotionalPeriod;

    /**
     * The promotional price has no currency column of its own; getCurrency reports only
     * priceCurrency.
     */
    @Basic
    @Column(name = "promotional_price")
    @CurrencyScale
    private BigDecimal promotionalPrice;

    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "begin", column = @Column(name = "begin_publication_period")),
            @AttributeOverride(name = "end", column = @Column(name = "end_publication_period"))
    })
    private DatePeriod publicationPeriod;

    /**
     * Inverse side mapped by AdQuestion.ad, with no cascade, so questions are saved on their own.
     */
    @OneToMany(mappedBy = "ad")
    private Set<AdQuestion> questions = new HashSet<AdQuestion>();

    @Basic
    @Column(name = "removed_from_owner", nullable = false)
    private boolean removedFromOwner;

    /**
     * The stored status. getStatus may report a different value, while getPersistedStatus and
     * isHidden read this one as is.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private AdStatus status;

    @Basic
    @Column(name = "stock_quantity")
    @CurrencyScale
    private BigDecimal stockQuantity;

    /**
     * The stock type and quantity are kept for every ad, but only AdWebShop's isInStock reads them
     * here; Advertisement uses its own flag.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "stock_type")
    private AdWebShopStockType stockType;

    /**
     * Transient: uploaded temporary images live only on this object and are never written to the
     * ads table.
     */
    @Transient
    private Set<TempImage> uploadedImages = new HashSet<TempImage>();

    public Set<AdHistoryLog> getAdHistory() {
        return adHistory;
    }

    public Set<UserAddress> getAddresses() {
        return addresses;
    }

    public String getAuthorizationNotes() {
        return authorizationNotes;
    }

    public Set<AdCategory> getCategories() {
        return categories;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    @Override
    public Set<AdCustomFieldValue> getCustomValues() {
        return customValues;
    }

    public Date getDeletedDate() {
        return deletedDate;
    }

    public String getDescription() {
        return description;
    }

    public AdType getDiscriminator() {
        return discriminator;
    }

    public boolean isDoProcess() {
        return doProcess;
    }

    public boolean isExpirationNotified() {
        return expirationNotified;
    }

    @Override
    public AdImage getImage() {
        return image;
    }

    @Override
    public List<AdImage> getImages() {
        return images;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public Set<NotifiedAdInterest> getNotifiedAdInterests() {
        return notifiedAdInterests;
    }

    public User getOwner() {
        return owner;
    }

    public BigDecimal getPriceAmount() {
        return priceAmount;
    }

    public Currency getPriceCurrency() {
        return priceCurrency;
    }

    public DatePeriod getPromotionalPeriod() {
        return promotionalPeriod;
    }

    public BigDecimal getPromotionalPrice() {
        return promotionalPrice;
    }

    public DatePeriod getPublicationPeriod() {
        return publicationPeriod;
    }

    public Set<AdQuestion> getQuestions() {
        return questions;
    }

    public boolean isRemovedFromOwner() {
        return removedFromOwner;
    }

    public BigDecimal getStockQuantity() {
        return stockQuantity;
    }

    public AdWebShopStockType getStockType() {
        return stockType;
    }

    public Set<TempImage> getUploadedImages() {
        return uploadedImages;
    }

    public void setAdHistory(final Set<AdHistoryLog> adHistory) {
        this.adHistory = adHistory;
    }

    public void setAddresses(final Set<UserAddress> addresses) {
        this.addresses = addresses;
    }

    public void setAuthorizationNotes(final String authorizationNotes) {
        this.authorizationNotes = authorizationNotes;
    }

    public void setCategories(final Set<AdCategory> categories) {
        this.categories = categories;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setCustomValues(final Set<AdCustomFieldValue> customValues) {
        this.customValues = customValues;
    }

    public void setDeletedDate(final Date deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setDoProcess(final boolean doProcess) {
        this.doProcess = doProcess;
    }

    public void setExpirationNotified(final boolean expirationNotified) {
        this.expirationNotified = expirationNotified;
    }

    @Override
    public void setImage(final AdImage image) {
        this.image = image;
    }

    @Override
    public void setImages(final List<AdImage> images) {
        this.images = images;
    }

    public void setLastModified(final Date lastModified) {
        this.lastModified = lastModified;
    }

    public void setNotifiedAdInterests(final Set<NotifiedAdInterest> notifiedAdInterests) {
        this.notifiedAdInterests = notifiedAdInterests;
    }

    public void setOwner(final User owner) {
        this.owner = owner;
    }

    /**
     * Sets the regular price, or clears it when null
     */
    public void setPrice(final CurrencyAmount price) {
        // Null clears both amount and currency together, so the two columns never keep half of an
        // earlier price after this call.
        setPriceAmount(price == null ? null : price.getAmount());
        setPriceCurrency(price == null ? null : price.getCurrency());
    }

    public void setPriceAmount(final BigDecimal priceAmount) {
        this.priceAmount = priceAmount;
    }

    public void setPriceCurrency(final Currency priceCurrency) {
        this.priceCurrency = priceCurrency;
    }

    public void setPromotionalPeriod(final DatePeriod promotionalPeriod) {
        this.promotionalPeriod = promotionalPeriod;
    }

    public void setPromotionalPrice(final BigDecimal promotionalPrice) {
        this.promotionalPrice = promotionalPrice;
    }

    public void setPublicationPeriod(final DatePeriod publicationPeriod) {
        this.publicationPeriod = publicationPeriod;
    }

    public void setQuestions(final Set<AdQuestion> questions) {
        this.questions = questions;
    }

    public void setRemovedFromOwner(final boolean removedFromOwner) {
        this.removedFromOwner = removedFromOwner;
    }

    public void setStockQuantity(final BigDecimal stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public void setStockType(final AdWebShopStockType stockType) {
        this.stockType = stockType;
    }

    public void setUploadedImages(final Set<TempImage> uploadedImages) {
        this.uploadedImages = uploadedImages;
    }

    @Override
    public Network getNetwork() {
        // Fails with a NullPointerException when no owner is set.
        return getOwner().getNetwork();
    }

    @Override
    public Currency getCurrency() {
        return getPriceCurrency();
    }

    @Override
    public EntityLogType getLogType() {
        return EntityLogType.ADS;
    }

    /**
     * Returns the status as seen by users: besides the stored status, an active advertisement may
     * be scheduled or expired according to its publication period, and one that was removed from
     * its owner or deleted is disabled
     */
    public static AdStatus getActualStatus(final DatePeriod publicationPeriod, final Boolean removedFromOwner, final Date deletedDate,
            final AdStatus status) {
        // Removal from the owner or deletion overrides any stored status, so an ACTIVE ad with a
        // deletedDate is DISABLED. A null removedFromOwner counts as false.
        if (Boolean.TRUE.equals(removedFromOwner) || deletedDate != null) {
            return AdStatus.DISABLED;
        }
        // Only ACTIVE is turned into SCHEDULED or EXPIRED. Any other stored status, such as
        // HIDDEN, is returned unchanged whatever the dates, and a null period leaves ACTIVE as is.
        if (status == AdStatus.ACTIVE && publicationPeriod != null) {
            // Taken on each call, so the result moves from SCHEDULED to ACTIVE to EXPIRED over
            // time with no stored change.
            final Date now = new Date();
            // Checked before the end, so a period whose begin is still ahead gives SCHEDULED even
            // if its end has passed. A begin equal to now is not after it, so the ad is not
            // scheduled.
            if (publicationPeriod.getBegin() != null && publicationPeriod.getBegin().after(now)) {
                return AdStatus.SCHEDULED;
            }
            // A null begin or end leaves that side open: with begin null and end yesterday the ad
            // is EXPIRED, and with end null it never expires.
            if (publicationPeriod.getEnd() != null && publicationPeriod.getEnd().before(now)) {
                return AdStatus.EXPIRED;
            }
        }
        return status;
    }

    /**
     * Returns the kind of this advertisement
     */
    public AdType getAdType() {
        // Both getAdType and getType go through getDiscriminator, so they report the constant
        // returned by a subclass override.
        return getDiscriminator();
    }

    /**
     * Returns the price to be paid now: the promotional price while the promotional period is
     * active, otherwise the regular price
     */
    @CurrencyScale
    public BigDecimal getCurrentPrice() {
        // Needs both a promotional price and an active period. With a price of 100 and a
        // promotional price of 80, a period covering today gives 80, while an ended period or a
        // null promotional price gives 100. With no regular price the result is null.
        if (getPromotionalPrice() != null && isPromotionalPeriodActive()) {
            return getPromotionalPrice();
        }
        return getPriceAmount();
    }

    /**
     * Returns the status as stored, without the publication period being taken into account
     */
    public AdStatus getPersistedStatus() {
        return status;
    }

    /**
     * Returns the regular price, or null when the advertisement has no price
     */
    public CurrencyAmount getPrice() {
        // Null whenever the amount is null, even if a currency is stored. Otherwise the stored
        // currency, which may itself be null, is passed with the amount.
        return getPriceAmount() == null ? null : new CurrencyAmount(getPriceCurrency(), getPriceAmount());
    }

    /**
     * Returns the status as seen by users
     */
    public AdStatus getStatus() {
        // Feeds the stored fields to getActualStatus, so the same rules serve callers that hold
        // only these values.
        return getActualStatus(getPublicationPeriod(), isRemovedFromOwner(), getDeletedDate(), status);
    }

    /**
     * Returns the kind of this advertisement
     */
    public AdType getType() {
        return getDiscriminator();
    }

    /**
     * Returns whether the owner has hidden this advertisement
     */
    public boolean isHidden() {
        // Reads the stored status, so it stays true for a hidden ad that getStatus reports as
        // DISABLED after removal or deletion.
        return status == AdStatus.HIDDEN;
    }

    /**
     * Returns whether there is stock to sell
     */
    public abstract boolean isInStock();

    /**
     * Returns whether the current date is inside the promotional period
     */
    public boolean isPromotionalPeriodActive() {
        // Compares against a fresh current date on each call; whether the period's bounds are
        // inclusive is up to DatePeriod.includes.
        return getPromotionalPeriod() != null && getPromotionalPeriod().includes(new Date());
    }

    /**
     * Sets the stored status only; getStatus can still report DISABLED, SCHEDULED or EXPIRED
     * depending on the other fields.
     */
    public void setStatus(final AdStatus status) {
        this.status = status;
    }

    @Override
    public Class<AdCustomField> getCustomFieldClass() {
        // Fixed class tokens tell the custom-value interface which field and value types this
        // entity uses.
        return AdCustomField.class;
    }

    @Override
    public Class<AdCustomFieldValue> getCustomFieldValueClass() {
        return AdCustomFieldValue.class;
    }
}
