/*
 * Configuration of one voucher type, grouped under a VoucherConfiguration. It holds the rules for
 * buying (allowed groups, buy-until date, fixed, minimum and maximum amounts, and a per-period cap
 * with a stored period and sum), for expiration, and for redeeming (allowed groups and users, week
 * days, minimum time before redeem). It also holds the payment destination and the images shown
 * for the type. Network and currency are read from the configuration, not stored, and the entity
 * is marked cacheable for the JPA second-level cache. The three many-to-many sets write their own
 * join tables, while images is filled from each image's voucherType field.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.CurrencyScale;
import org.alnovel.entities.system.ImageOwner;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.banking.vouchers.VoucherPaymentDestination;
import org.alnovel.model.banking.vouchertypes.VoucherExpirationType;
import org.alnovel.model.banking.vouchertypes.VoucherRedeemRestrictTo;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.WeekDay;
import org.alnovel.utils.coercion.CoercionHelper;

/**
 * A type of voucher
 */
@Entity
@Cacheable(true)
@Table(name = "voucher_types")
public class VoucherType extends ConfigurationEntity implements HasCurrency, ImageOwner<VoucherType, VoucherTypeImage> {

    private static final long serialVersionUID = 2643684809106240482L;

    @Basic
    @Column(name = "allow_buying", nullable = false)
    private boolean allowBuying;

    /**
     * Owning side: the voucher_types_buy_allowed_groups join table is written from this set, so
     * adding or removing groups here is persisted.
     */
    @ManyToMany
    @JoinTable(name = "voucher_types_buy_allowed_groups", joinColumns = @JoinColumn(name = "voucher_type_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> buyAllowedGroups = new HashSet<BasicGroup>();

    /**
     * TIMESTAMP keeps the time of day as well as the date.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "buy_until_date")
    private Date buyUntilDate;

    /**
     * Primitive flag on a NOT NULL column, kept apart from buyUntilDate, so setting a new
     * buyUntilDate leaves the flag as it was.
     */
    @Basic
    @Column(name = "buy_until_date_expiration_notified", nullable = false)
    private boolean buyUntilDateExpirationNotified;

    /**
     * The network and currency of this type are read through this link, so getNetwork needs it set
     * while getCurrency returns null without it.
     */
    @ManyToOne
    @JoinColumn(name = "configuration_id")
    private VoucherConfiguration configuration;

    @Basic
    @Column(name = "enabled", nullable = false)
    private boolean enabled;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "expiration_date")
    private Date expirationDate;

    /**
     * TimeInterval is embedded three times in this entity, and each override block gives its
     * amount and field properties their own columns. A new embedded TimeInterval needs its own
     * pair of overrides, or its default column names would clash with these.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "amount", column = @Column(name = "expiration_interval_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "expiration_interval_field"))
    })
    private TimeInterval expirationInterval;

    /**
     * Stored by constant name, as are paymentDestination and redeemRestrict below, so renaming a
     * constant of any of these enums leaves stored rows unreadable.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "expiration_type")
    private VoucherExpirationType expirationType;

    @Basic
    @Column(name = "fixed_buy_amount")
    @CurrencyScale
    private BigDecimal fixedBuyAmount;

    /**
     * The chosen image, held in image_id on this table, while images is the inverse list owned by
     * VoucherTypeImage's voucherType field; setImage does not add the image to images, nor does
     * setImages change image.
     */
    @OneToOne
    @JoinColumn(name = "image_id")
    private VoucherTypeImage image;

    @OneToMany(mappedBy = "voucherType")
    private List<VoucherTypeImage> images = new ArrayList<VoucherTypeImage>();

    @Basic
    @Column(name = "max_buy_amount")
    @CurrencyScale
    private BigDecimal maxBuyAmount;

    /**
     * Begin and end are mapped to the begin_ and end_max_buy_amount_actual_period columns; this
     * entity only stores the period alongside maxBuyAmountActualSum and never recomputes either.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "begin", column = @Column(name = "begin_max_buy_amount_actual_period")),
            @AttributeOverride(name = "end", column = @Column(name = "end_max_buy_amount_actual_period"))
    })
    private DatePeriod maxBuyAmountActualPeriod;

    @Basic
    @Column(name = "max_buy_amount_actual_sum")
    @CurrencyScale
    private BigDecimal maxBuyAmountActualSum;

    /**
     * Together with maxBuyAmountPeriod this decides isLimitBuyAmountPerPeriod; leaving either null
     * switches that check off.
     */
    @Basic
    @Column(name = "max_buy_amount_per_period")
    @CurrencyScale
    private BigDecimal maxBuyAmountPerPeriod;

    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "amount", column = @Column(name = "max_buy_amount_period_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "max_buy_amount_period_field"))
    })
    private TimeInterval maxBuyAmountPeriod;

    @Basic
    @Column(name = "max_open_amount_per_user")
    @CurrencyScale
    private BigDecimal maxOpenAmountPerUser;

    @Basic
    @Column(name = "max_total_open_amount")
    @CurrencyScale
    private BigDecimal maxTotalOpenAmount;

    @Basic
    @Column(name = "min_buy_amount")
    @CurrencyScale
    private BigDecimal minBuyAmount;

    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "amount", column = @Column(name = "minimum_time_to_redeem_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "minimum_time_to_redeem_field"))
    })
    private TimeInterval minimumTimeToRedeem;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "payment_destination")
    private VoucherPaymentDestination paymentDestination;

    /**
     * Many-to-one, so one user may be the payment destination of several voucher types.
     */
    @ManyToOne
    @JoinColumn(name = "payment_destination_user_id")
    private User paymentDestinationUser;

    @ManyToMany
    @JoinTable(name = "voucher_types_redeem_allowed_groups", joinColumns = @JoinColumn(name = "voucher_type_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> redeemAllowedGroups = new HashSet<BasicGroup>();

    /**
     * Owning side of the voucher_types_redeem_allowed_users join table, mapped like
     * redeemAllowedGroups above but to user_id.
     */
    @ManyToMany
    @JoinTable(name = "voucher_types_redeem_allowed_users", joinColumns = @JoinColumn(name = "voucher_type_id"), inverseJoinColumns = @JoinColumn(name = "user_id"))
    private Set<User> redeemAllowedUsers = new HashSet<User>();

    /**
     * Raw joined form of the redeem week days, in the same format as VoucherPack's column; use the
     * WeekDay getter and setter rather than this string.
     */
    @Basic
    @Column(name = "redeem_on_week_days")
    private String redeemOnWeekDays;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "redeem_restrict")
    private VoucherRedeemRestrictTo redeemRestrict;

    @Basic
    @Lob
    @Column(name = "voucher_description")
    private String voucherDescription;

    @Basic
    @Column(name = "voucher_title")
    private String voucherTitle;

    public boolean isAllowBuying() {
        return allowBuying;
    }

    public Set<BasicGroup> getBuyAllowedGroups() {
        return buyAllowedGroups;
    }

    public Date getBuyUntilDate() {
        return buyUntilDate;
    }

    public boolean isBuyUntilDateExpirationNotified() {
        return buyUntilDateExpirationNotified;
    }

    public VoucherConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public TimeInterval getExpirationInterval() {
        return expirationInterval;
    }

    public VoucherExpirationType getExpirationType() {
        return expirationType;
    }

    public BigDecimal getFixedBuyAmount() {
        return fixedBuyAmount;
    }

    @Override
    public VoucherTypeImage getImage() {
        return image;
    }

    @Override
    public List<VoucherTypeImage> getImages() {
        return images;
    }

    public BigDecimal getMaxBuyAmount() {
        return maxBuyAmount;
    }

    public DatePeriod getMaxBuyAmountActualPeriod() {
        return maxBuyAmountActualPeriod;
    }

    public BigDecimal getMaxBuyAmountActualSum() {
        return maxBuyAmountActualSum;
    }

    public BigDecimal getMaxBuyAmountPerPeriod() {
        return maxBuyAmountPerPeriod;
    }

    public TimeInterval getMaxBuyAmountPeriod() {
        return maxBuyAmountPeriod;
    }

    public BigDecimal getMaxOpenAmountPerUser() {
        return maxOpenAmountPerUser;
    }

    public BigDecimal getMaxTotalOpenAmount() {
        return maxTotalOpenAmount;
    }

    public BigDecimal getMinBuyAmount() {
        return minBuyAmount;
    }

    public TimeInterval getMinimumTimeToRedeem() {
        return minimumTimeToRedeem;
    }

    public VoucherPaymentDestination getPaymentDestination() {
        return paymentDestination;
    }

    public User getPaymentDestinationUser() {
        return paymentDestinationUser;
    }

    public Set<BasicGroup> getRedeemAllowedGroups() {
        return redeemAllowedGroups;
    }

    public Set<User> getRedeemAllowedUsers() {
        return redeemAllowedUsers;
    }

    /**
     * The week days on which vouchers can be redeemed, kept in a single column as their comma-separated names
     */
    public Set<WeekDay> getRedeemOnWeekDays() {
        // Returns a set rebuilt from the string on each call; changes to it are not written back
        // until the set is passed to setRedeemOnWeekDays.
        return CoercionHelper.coerceSet(WeekDay.class, StringHelper.splitTrimming(redeemOnWeekDays, ","));
    }

    public VoucherRedeemRestrictTo getRedeemRestrict() {
        return redeemRestrict;
    }

    public String getVoucherDescription() {
        return voucherDescription;
    }

    public String getVoucherTitle() {
        return voucherTitle;
    }

    public void setAllowBuying(final boolean allowBuying) {
        this.allowBuying = allowBuying;
    }

    public void setBuyAllowedGroups(final Set<BasicGroup> buyAllowedGroups) {
        this.buyAllowedGroups = buyAllowedGroups;
    }

    public void setBuyUntilDate(final Date buyUntilDate) {
        this.buyUntilDate = buyUntilDate;
    }

    public void setBuyUntilDateExpirationNotified(final boolean buyUntilDateExpirationNotified) {
        this.buyUntilDateExpirationNotified = buyUntilDateExpirationNotified;
    }

    public void setConfiguration(final VoucherConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setExpirationDate(final Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setExpirationInterval(final TimeInterval expirationInterval) {
        this.expirationInterval = expirationInterval;
    }

    public void setExpirationType(final VoucherExpirationType expirationType) {
        this.expirationType = expirationType;
    }

    public void setFixedBuyAmount(final BigDecimal fixedBuyAmount) {
        this.fixedBuyAmount = fixedBuyAmount;
    }

    @Override
    public void setImage(final VoucherTypeImage image) {
        this.image = image;
    }

    @Override
    public void setImages(final List<VoucherTypeImage> images) {
        this.images = images;
    }

    public void setMaxBuyAmount(final BigDecimal maxBuyAmount) {
        this.maxBuyAmount = maxBuyAmount;
    }

    public void setMaxBuyAmountActualPeriod(final DatePeriod maxBuyAmountActualPeriod) {
        this.maxBuyAmountActualPeriod = maxBuyAmountActualPeriod;
    }

    public void setMaxBuyAmountActualSum(final BigDecimal maxBuyAmountActualSum) {
        this.maxBuyAmountActualSum = maxBuyAmountActualSum;
    }

    public void setMaxBuyAmountPerPeriod(final BigDecimal maxBuyAmountPerPeriod) {
        this.maxBuyAmountPerPeriod = maxBuyAmountPerPeriod;
    }

    public void setMaxBuyAmountPeriod(final TimeInterval maxBuyAmountPeriod) {
        this.maxBuyAmountPeriod = maxBuyAmountPeriod;
    }

    public void setMaxOpenAmountPerUser(final BigDecimal maxOpenAmountPerUser) {
        this.maxOpenAmountPerUser = maxOpenAmountPerUser;
    }

    public void setMaxTotalOpenAmount(final BigDecimal maxTotalOpenAmount) {
        this.maxTotalOpenAmount = maxTotalOpenAmount;
    }

    public void setMinBuyAmount(final BigDecimal minBuyAmount) {
        this.minBuyAmount = minBuyAmount;
    }

    public void setMinimumTimeToRedeem(final TimeInterval minimumTimeToRedeem) {
        this.minimumTimeToRedeem = minimumTimeToRedeem;
    }

    public void setPaymentDestination(final VoucherPaymentDestination paymentDestination) {
        this.paymentDestination = paymentDestination;
    }

    public void setPaymentDestinationUser(final User paymentDestinationUser) {
        this.paymentDestinationUser = paymentDestinationUser;
    }

    public void setRedeemAllowedGroups(final Set<BasicGroup> redeemAllowedGroups) {
        this.redeemAllowedGroups = redeemAllowedGroups;
    }

    public void setRedeemAllowedUsers(final Set<User> redeemAllowedUsers) {
        this.redeemAllowedUsers = redeemAllowedUsers;
    }

    public void setRedeemOnWeekDays(final Set<WeekDay> redeemOnWeekDays) {
        // Stores Enum.name() values joined by commas in the set's iteration order, so constants X
        // and Y become "X,Y". A set that CollectionHelper.isEmpty reports as empty is stored as
        // null.
        this.redeemOnWeekDays = CollectionHelper.isEmpty(redeemOnWeekDays) ? null
                : redeemOnWeekDays.stream().map(Enum::name).collect(Collectors.joining(","));
    }

    public void setRedeemRestrict(final VoucherRedeemRestrictTo redeemRestrict) {
        this.redeemRestrict = redeemRestrict;
    }

    public void setVoucherDescription(final String voucherDescription) {
        this.voucherDescription = voucherDescription;
    }

    public void setVoucherTitle(final String voucherTitle) {
        this.voucherTitle = voucherTitle;
    }

    @Override
    public Network getNetwork() {
        // Dereferences configuration without the null check that getCurrency has, so a type
        // without a configuration throws NullPointerException here.
        return getConfiguration().getNetwork();
    }

    @Override
    public Currency getCurrency() {
        return getConfiguration() == null ? null : getConfiguration().getCurrency();
    }

    /**
     * Returns whether the amount bought per period is limited
     */
    public boolean isLimitBuyAmountPerPeriod() {
        // True only when both the per-period amount and the interval are non-null and the
        // interval's isValid() holds. For example, an amount of 500 with a null interval gives
        // false, so the type reports no per-period limit. The && order also keeps isValid from
        // being called on a null interval.
        return getMaxBuyAmountPerPeriod() != null && getMaxBuyAmountPeriod() != null && getMaxBuyAmountPeriod().isValid();
    }
}
