/*
 * Maps payment transfer types, so rows whose discriminator is PAYMENT load as this class. On top
 * of the inherited manual settings it adds amount and transfer-count limits, feedback settings,
 * scheduling and recurrence flags, restrictions by channel, principal type, group and user, and
 * links to the products that offer the type. Limits and flags are plain stored values. The only
 * logic is getNature, which always reports PAYMENT, and isUseFixedAmount, which depends on whether
 * a fixed amount is set. Relationship sets start empty on a new instance. Some are owned here
 * through join tables; others mirror fields owned by product classes.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.CurrencyScale;
import org.alnovel.entities.MaxScale;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeRestrictTo;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.TransactionFeedbackSetting;

/**
 * A transfer type for payments
 */
@Entity
@DiscriminatorValue("PAYMENT")
public class PaymentTransferType extends ManualTransferType {

    private static final long serialVersionUID = -8639974819270743611L;

    /**
     * A primitive flag on a non-null column, so it is false on a new instance and can never be
     * null. The same holds for every other boolean field declared in this class.
     */
    @Basic
    @Column(name = "allow_from_custom_name", nullable = false)
    private boolean allowFromCustomName;

    @Basic
    @Column(name = "allow_to_custom_name", nullable = false)
    private boolean allowToCustomName;

    /**
     * Read only through isAllowsRecurringPayments. This class does not tie it to
     * showRecurringPaymentsToReceiver, so the two flags can be set independently.
     */
    @Basic
    @Column(name = "allows_recurring_payments", nullable = false)
    private boolean allowsRecurringPayments;

    /**
     * Stored independently of showScheduledPaymentsToReceiver and
     * reserveTotalAmountOnScheduledPayments. Nothing in this class makes either of those depend on
     * this flag.
     */
    @Basic
    @Column(name = "allows_scheduled_payments", nullable = false)
    private boolean allowsScheduledPayments;

    /**
     * The owning side of the channel link. Rows in payment_transfer_types_channels pair
     * transfer_type_id with channel_id, and changes to this set are what JPA writes there.
     */
    @ManyToMany
    @JoinTable(name = "payment_transfer_types_channels", joinColumns = @JoinColumn(name = "transfer_type_id"), inverseJoinColumns = @JoinColumn(name = "channel_id"))
    private Set<Channel> channels = new HashSet<Channel>();

    /**
     * Mirrors AdminProduct.chargebackPaymentsToSystem, which owns the join table. JPA ignores
     * changes made only here, so change the product's set and keep this one in step for the
     * in-memory view.
     */
    @ManyToMany(mappedBy = "chargebackPaymentsToSystem")
    private Set<AdminProduct> chargebackPaymentsToSystemOnProducts = new HashSet<AdminProduct>();

    /**
     * The same inverse pattern, mirroring UserManagementProduct.chargebackPaymentsToUser. Only
     * changes made on the product side reach the database.
     */
    @ManyToMany(mappedBy = "chargebackPaymentsToUser")
    private Set<UserManagementProduct> chargebackPaymentsToUserOnProducts = new HashSet<UserManagementProduct>();

    /**
     * The owning side, stored in transfer_types_custom_fields with transfer_type_id and field_id
     * columns. One TransactionCustomField can be linked to many transfer types.
     */
    @ManyToMany
    @JoinTable(name = "transfer_types_custom_fields", joinColumns = @JoinColumn(name = "transfer_type_id"), inverseJoinColumns = @JoinColumn(name = "field_id"))
    private Set<TransactionCustomField> customFields = new HashSet<TransactionCustomField>();

    /**
     * A large text column. It is stored independently of defaultFeedbackLevel and feedbackSetting,
     * and this class does not check whether they agree.
     */
    @Basic
    @Lob
    @Column(name = "default_feedback_comments")
    private String defaultFeedbackComments;

    /**
     * Stored by constant name, so renaming a ReferenceLevel constant breaks existing rows, while
     * reordering does not. The same rule applies to feedbackSetting and restrictTo.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "default_feedback_level")
    private ReferenceLevel defaultFeedbackLevel;

    /**
     * Its amount and field go to default_payment_request_expiration_period_* columns. Without the
     * override they would collide with minTimeBetweenTransfers and the inherited
     * maxChargebackTime, which embed the same type in the same row.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "amount", column = @Column(name = "default_payment_request_expiration_period_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "default_payment_request_expiration_period_field"))
    })
    private TimeInterval defaultPaymentRequestExpirationPeriod;

    /**
     * A full timestamp, date and time, held in a mutable java.util.Date. The getter returns the
     * stored instance itself, so a caller that mutates it changes this entity's value.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "feedback_enabled_since")
    private Date feedbackEnabledSince;

    /**
     * All four feedback day counts are nullable Integer columns. This class imposes no range on
     * them and no ordering among them.
     */
    @Basic
    @Column(name = "feedback_expiration_days")
    private Integer feedbackExpirationDays;

    @Basic
    @Column(name = "feedback_expiration_reminder_days")
    private Integer feedbackExpirationReminderDays;

    @Basic
    @Column(name = "feedback_reminder_days")
    private Integer feedbackReminderDays;

    @Basic
    @Column(name = "feedback_reply_expiration_days")
    private Integer feedbackReplyExpirationDays;

    /**
     * Stored by constant name, so renaming a TransactionFeedbackSetting constant breaks existing
     * rows.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "feedback_setting")
    private TransactionFeedbackSetting feedbackSetting;

    @Basic
    @Column(name = "fixed_amount")
    @CurrencyScale
    private BigDecimal fixedAmount;

    /**
     * Stored independently of defaultPaymentRequestExpirationPeriod. Setting one does not change
     * the other.
     */
    @Basic
    @Column(name = "hide_payment_request_expiration_date", nullable = false)
    private boolean hidePaymentRequestExpirationDate;

    /**
     * A per-payment upper bound in a nullable column. This class does not compare it with
     * minAmount, fixedAmount or the period limits.
     */
    @Basic
    @Column(name = "max_amount")
    @MaxScale
    private BigDecimal maxAmount;

    /**
     * The day, week and month amount limits are separate columns. This class does not relate them,
     * so any combination of values can be stored.
     */
    @Basic
    @Column(name = "max_amount_per_day")
    @MaxScale
    private BigDecimal maxAmountPerDay;

    /**
     * The pinless limits sit in their own columns, next to maxAmountPerDay and maxAmount, and are
     * set and read separately from them.
     */
    @Basic
    @Column(name = "max_amount_per_day_pinless")
    @MaxScale
    private BigDecimal maxAmountPerDayPinless;

    @Basic
    @Column(name = "max_amount_per_month")
    @MaxScale
    private BigDecimal maxAmountPerMonth;

    @Basic
    @Column(name = "max_amount_per_week")
    @MaxScale
    private BigDecimal maxAmountPerWeek;

    @Basic
    @Column(name = "max_amount_pinless")
    @MaxScale
    private BigDecimal maxAmountPinless;

    /**
     * A nullable Integer with no range enforced here. The same applies to maxInstallments.
     */
    @Basic
    @Column(name = "max_days_to_change_feedback")
    private Integer maxDaysToChangeFeedback;

    @Basic
    @Column(name = "max_installments")
    private Integer maxInstallments;

    /**
     * The day, week and month transfer counts are nullable Integer columns, stored independently
     * of the matching amount limits.
     */
    @Basic
    @Column(name = "max_transfers_per_day")
    private Integer maxTransfersPerDay;

    @Basic
    @Column(name = "max_transfers_per_month")
    private Integer maxTransfersPerMonth;

    @Basic
    @Column(name = "max_transfers_per_week")
    private Integer maxTransfersPerWeek;

    /**
     * This class does not compare it with maxAmount or fixedAmount, so values that contradict each
     * other can be stored.
     */
    @Basic
    @Column(name = "min_amount")
    @MaxScale
    private BigDecimal minAmount;

    /**
     * Overridden to min_time_between_transfers_* columns, which keeps this interval apart from the
     * other two intervals in the row.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "amount", column = @Column(name = "min_time_between_transfers_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "min_time_between_transfers_field"))
    })
    private TimeInterval minTimeBetweenTransfers;

    /**
     * Mirrors MemberProduct.myPaymentTypes, which owns the join table. Update the product's set
     * for the change to be stored.
     */
    @ManyToMany(mappedBy = "myPaymentTypes")
    private Set<MemberProduct> myPaymentsOnProducts = new HashSet<MemberProduct>();

    /**
     * The owning side, stored in transfer_types_principal_types pairing transfer_type_id with
     * principal_type_id.
     */
    @ManyToMany
    @JoinTable(name = "transfer_types_principal_types", joinColumns = @JoinColumn(name = "transfer_type_id"), inverseJoinColumns = @JoinColumn(name = "principal_type_id"))
    private Set<PrincipalType> principalTypes = new HashSet<PrincipalType>();

    @Basic
    @Column(name = "priority", nullable = false)
    private boolean priority;

    @Basic
    @Column(name = "requires_feedback", nullable = false)
    private boolean requiresFeedback;

    /**
     * Stored independently of allowsScheduledPayments. This class does not require that flag to be
     * on for this one to be set.
     */
    @Basic
    @Column(name = "reserve_total_amount_on_scheduled_payments", nullable = false)
    private boolean reserveTotalAmountOnScheduledPayments;

    /**
     * Stored by constant name. restrictToGroups and restrictToUsers are kept whatever value this
     * holds, since this class does not clear either set when it changes.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "restrict_to")
    private PaymentTransferTypeRestrictTo restrictTo;

    /**
     * The owning side, stored in transfer_types_restrict_to_groups pairing transfer_type_id with
     * group_id.
     */
    @ManyToMany
    @JoinTable(name = "transfer_types_restrict_to_groups", joinColumns = @JoinColumn(name = "transfer_type_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> restrictToGroups = new HashSet<BasicGroup>();

    /**
     * The owning side, stored in transfer_types_restrict_to_users pairing transfer_type_id with
     * user_id.
     */
    @ManyToMany
    @JoinTable(name = "transfer_types_restrict_to_users", joinColumns = @JoinColumn(name = "transfer_type_id"), inverseJoinColumns = @JoinColumn(name = "user_id"))
    private Set<User> restrictToUsers = new HashSet<User>();

    /**
     * Stored independently of allowsRecurringPayments, like showScheduledPaymentsToReceiver is of
     * allowsScheduledPayments.
     */
    @Basic
    @Column(name = "show_recurring_payments_to_receiver", nullable = false)
    private boolean showRecurringPaymentsToReceiver;

    @Basic
    @Column(name = "show_scheduled_payments_to_receiver", nullable = false)
    private boolean showScheduledPaymentsToReceiver;

    /**
     * Mirrors AdminProduct.systemPayments. Changes must be made on the product's set to be stored.
     */
    @ManyToMany(mappedBy = "systemPayments")
    private Set<AdminProduct> systemPaymentsOnProducts = new HashSet<AdminProduct>();

    /**
     * Mirrors UserManagementProduct.paymentsAsUser. Changes must be made on the product's set to
     * be stored.
     */
    @ManyToMany(mappedBy = "paymentsAsUser")
    private Set<UserManagementProduct> userPaymentsOnProducts = new HashSet<UserManagementProduct>();

    public boolean isAllowFromCustomName() {
        return allowFromCustomName;
    }

    public boolean isAllowToCustomName() {
        return allowToCustomName;
    }

    public boolean isAllowsRecurringPayments() {
        return allowsRecurringPayments;
    }

    public boolean isAllowsScheduledPayments() {
        return allowsScheduledPayments;
    }

    /**
     * Returns the live set, not a copy, so adding or removing channels through it changes what JPA
     * stores for this type. Every collection getter in this class behaves the same way.
     */
    public Set<Channel> getChannels() {
        return channels;
    }

    public Set<AdminProduct> getChargebackPaymentsToSystemOnProducts() {
        return chargebackPaymentsToSystemOnProducts;
    }

    public Set<UserManagementProduct> getChargebackPaymentsToUserOnProducts() {
        return chargebackPaymentsToUserOnProducts;
    }

    public Set<TransactionCustomField> getCustomFields() {
        return customFields;
    }

    public String getDefaultFeedbackComments() {
        return defaultFeedbackComments;
    }

    public ReferenceLevel getDefaultFeedbackLevel() {
        return defaultFeedbackLevel;
    }

    public TimeInterval getDefaultPaymentRequestExpirationPeriod() {
        return defaultPaymentRequestExpirationPeriod;
    }

    public Date getFeedbackEnabledSince() {
        return feedbackEnabledSince;
    }

    public Integer getFeedbackExpirationDays() {
        return feedbackExpirationDays;
    }

    public Integer getFeedbackExpirationReminderDays() {
        return feedbackExpirationReminderDays;
    }

    public Integer getFeedbackReminderDays() {
        return feedbackReminderDays;
    }

    public Integer getFeedbackReplyExpirationDays() {
        return feedbackReplyExpirationDays;
    }

    public TransactionFeedbackSetting getFeedbackSetting() {
        return feedbackSetting;
    }

    public BigDecimal getFixedAmount() {
        return fixedAmount;
    }

    public boolean isHidePaymentRequestExpirationDate() {
        return hidePaymentRequestExpirationDate;
    }

    public BigDecimal getMaxAmount() {
        return maxAmount;
    }

    public BigDecimal getMaxAmountPerDay() {
        return maxAmountPerDay;
    }

    public BigDecimal getMaxAmountPerDayPinless() {
        return maxAmountPerDayPinless;
    }

    public BigDecimal getMaxAmountPerMonth() {
        return maxAmountPerMonth;
    }

    public BigDecimal getMaxAmountPerWeek() {
        return maxAmountPerWeek;
    }

    public BigDecimal getMaxAmountPinless() {
        return maxAmountPinless;
    }

    public Integer getMaxDaysToChangeFeedback() {
        return maxDaysToChangeFeedback;
    }

    public Integer getMaxInstallments() {
        return maxInstallments;
    }

    public Integer getMaxTransfersPerDay() {
        return maxTransfersPerDay;
    }

    public Integer getMaxTransfersPerMonth() {
        return maxTransfersPerMonth;
    }

    public Integer getMaxTransfersPerWeek() {
        return maxTransfersPerWeek;
    }

    public BigDecimal getMinAmount() {
        return minAmount;
    }

    public TimeInterval getMinTimeBetweenTransfers() {
        return minTimeBetweenTransfers;
    }

    public Set<MemberProduct> getMyPaymentsOnProducts() {
        return myPaymentsOnProducts;
    }

    public Set<PrincipalType> getPrincipalTypes() {
        return principalTypes;
    }

    public boolean isPriority() {
        return priority;
    }

    public boolean isRequiresFeedback() {
        return requiresFeedback;
    }

    public boolean isReserveTotalAmountOnScheduledPayments() {
        return reserveTotalAmountOnScheduledPayments;
    }

    public PaymentTransferTypeRestrictTo getRestrictTo() {
        return restrictTo;
    }

    public Set<BasicGroup> getRestrictToGroups() {
        return restrictToGroups;
    }

    public Set<User> getRestrictToUsers() {
        return restrictToUsers;
    }

    public boolean isShowRecurringPaymentsToReceiver() {
        return showRecurringPaymentsToReceiver;
    }

    public boolean isShowScheduledPaymentsToReceiver() {
        return showScheduledPaymentsToReceiver;
    }

    public Set<AdminProduct> getSystemPaymentsOnProducts() {
        return systemPaymentsOnProducts;
    }

    public Set<UserManagementProduct> getUserPaymentsOnProducts() {
        return userPaymentsOnProducts;
    }

    public void setAllowFromCustomName(final boolean allowFromCustomName) {
        this.allowFromCustomName = allowFromCustomName;
    }

    public void setAllowToCustomName(final boolean allowToCustomName) {
        this.allowToCustomName = allowToCustomName;
    }

    public void setAllowsRecurringPayments(final boolean allowsRecurringPayments) {
        this.allowsRecurringPayments = allowsRecurringPayments;
    }

    public void setAllowsScheduledPayments(final boolean allowsScheduledPayments) {
        this.allowsScheduledPayments = allowsScheduledPayments;
    }

    /**
     * Replaces the set reference outright. Passing null leaves the field null, so getChannels
     * would then return null instead of an empty set. The other collection setters work the same
     * way.
     */
    public void setChannels(final Set<Channel> channels) {
        this.channels = channels;
    }

    public void setChargebackPaymentsToSystemOnProducts(final Set<AdminProduct> chargebackPaymentsToSystemOnProducts) {
        this.chargebackPaymentsToSystemOnProducts = chargebackPaymentsToSystemOnProducts;
    }

    public void setChargebackPaymentsToUserOnProducts(final Set<UserManagementProduct> chargebackPaymentsToUserOnProducts) {
        this.chargebackPaymentsToUserOnProducts = chargebackPaymentsToUserOnProducts;
    }

    public void setCustomFields(final Set<TransactionCustomField> customFields) {
        this.customFields = customFields;
    }

    public void setDefaultFeedbackComments(final String defaultFeedbackComments) {
        this.defaultFeedbackComments = defaultFeedbackComments;
    }

    public void setDefaultFeedbackLevel(final ReferenceLevel defaultFeedbackLevel) {
        this.defaultFeedbackLevel = defaultFeedbackLevel;
    }

    public void setDefaultPaymentRequestExpirationPeriod(final TimeInterval defaultPaymentRequestExpirationPeriod) {
        this.defaultPaymentRequestExpirationPeriod = defaultPaymentRequestExpirationPeriod;
    }

    public void setFeedbackEnabledSince(final Date feedbackEnabledSince) {
        this.feedbackEnabledSince = feedbackEnabledSince;
    }

    public void setFeedbackExpirationDays(final Integer feedbackExpirationDays) {
        this.feedbackExpirationDays = feedbackExpirationDays;
    }

    public void setFeedbackExpirationReminderDays(final Integer feedbackExpirationReminderDays) {
        this.feedbackExpirationReminderDays = feedbackExpirationReminderDays;
    }

    public void setFeedbackReminderDays(final Integer feedbackReminderDays) {
        this.feedbackReminderDays = feedbackReminderDays;
    }

    public void setFeedbackReplyExpirationDays(final Integer feedbackReplyExpirationDays) {
        this.feedbackReplyExpirationDays = feedbackReplyExpirationDays;
    }

    public void setFeedbackSetting(final TransactionFeedbackSetting feedbackSetting) {
        this.feedbackSetting = feedbackSetting;
    }

    public void setFixedAmount(final BigDecimal fixedAmount) {
        this.fixedAmount = fixedAmount;
    }

    public void setHidePaymentRequestExpirationDate(final boolean hidePaymentRequestExpirationDate) {
        this.hidePaymentRequestExpirationDate = hidePaymentRequestExpirationDate;
    }

    public void setMaxAmount(final BigDecimal maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMaxAmountPerDay(final BigDecimal maxAmountPerDay) {
        this.maxAmountPerDay = maxAmountPerDay;
    }

    public void setMaxAmountPerDayPinless(final BigDecimal maxAmountPerDayPinless) {
        this.maxAmountPerDayPinless = maxAmountPerDayPinless;
    }

    public void setMaxAmountPerMonth(final BigDecimal maxAmountPerMonth) {
        this.maxAmountPerMonth = maxAmountPerMonth;
    }

    public void setMaxAmountPerWeek(final BigDecimal maxAmountPerWeek) {
        this.maxAmountPerWeek = maxAmountPerWeek;
    }

    public void setMaxAmountPinless(final BigDecimal maxAmountPinless) {
        this.maxAmountPinless = maxAmountPinless;
    }

    public void setMaxDaysToChangeFeedback(final Integer maxDaysToChangeFeedback) {
        this.maxDaysToChangeFeedback = maxDaysToChangeFeedback;
    }

    public void setMaxInstallments(final Integer maxInstallments) {
        this.maxInstallments = maxInstallments;
    }

    public void setMaxTransfersPerDay(final Integer maxTransfersPerDay) {
        this.maxTransfersPerDay = maxTransfersPerDay;
    }

    public void setMaxTransfersPerMonth(final Integer maxTransfersPerMonth) {
        this.maxTransfersPerMonth = maxTransfersPerMonth;
    }

    public void setMaxTransfersPerWeek(final Integer maxTransfersPerWeek) {
        this.maxTransfersPerWeek = maxTransfersPerWeek;
    }

    public void setMinAmount(final BigDecimal minAmount) {
        this.minAmount = minAmount;
    }

    public void setMinTimeBetweenTransfers(final TimeInterval minTimeBetweenTransfers) {
        this.minTimeBetweenTransfers = minTimeBetweenTransfers;
    }

    public void setMyPaymentsOnProducts(final Set<MemberProduct> myPaymentsOnProducts) {
        this.myPaymentsOnProducts = myPaymentsOnProducts;
    }

    public void setPrincipalTypes(final Set<PrincipalType> principalTypes) {
        this.principalTypes = principalTypes;
    }

    public void setPriority(final boolean priority) {
        this.priority = priority;
    }

    public void setRequiresFeedback(final boolean requiresFeedback) {
        this.requiresFeedback = requiresFeedback;
    }

    public void setReserveTotalAmountOnScheduledPayments(final boolean reserveTotalAmountOnScheduledPayments) {
        this.reserveTotalAmountOnScheduledPayments = reserveTotalAmountOnScheduledPayments;
    }

    public void setRestrictTo(final PaymentTransferTypeRestrictTo restrictTo) {
        this.restrictTo = restrictTo;
    }

    public void setRestrictToGroups(final Set<BasicGroup> restrictToGroups) {
        this.restrictToGroups = restrictToGroups;
    }

    public void setRestrictToUsers(final Set<User> restrictToUsers) {
        this.restrictToUsers = restrictToUsers;
    }

    public void setShowRecurringPaymentsToReceiver(final boolean showRecurringPaymentsToReceiver) {
        this.showRecurringPaymentsToReceiver = showRecurringPaymentsToReceiver;
    }

    public void setShowScheduledPaymentsToReceiver(final boolean showScheduledPaymentsToReceiver) {
        this.showScheduledPaymentsToReceiver = showScheduledPaymentsToReceiver;
    }

    public void setSystemPaymentsOnProducts(final Set<AdminProduct> systemPaymentsOnProducts) {
        this.systemPaymentsOnProducts = systemPaymentsOnProducts;
    }

    public void setUserPaymentsOnProducts(final Set<UserManagementProduct> userPaymentsOnProducts) {
        this.userPaymentsOnProducts = userPaymentsOnProducts;
    }

    /**
     * Fixed by the class and independent of any field, in line with the PAYMENT discriminator
     * value.
     */
    @Override
    public TransferTypeNature getNature() {
        return TransferTypeNature.PAYMENT;
    }

    /**
     * Returns whether payments of this type always have the fixed amount
     */
    public boolean isUseFixedAmount() {
        // Depends only on nullness. A fixedAmount of 5.00 gives true, and so does 0, because zero
        // is not null; only null gives false.
        return getFixedAmount() != null;
    }
}
