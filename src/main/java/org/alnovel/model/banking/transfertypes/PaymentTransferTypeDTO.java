/*
 * Holds the full configuration of a payment transfer type on top of the manual type settings:
 * custom names, channels and principal types, limits on amount and on transfer count per transfer,
 * day, week and month, scheduled and recurring payment options, payment request expiry,
 * restrictions to groups or users, and transaction feedback rules. Every value lives in the
 * inherited property store behind a static descriptor, and each getter or setter only hands that
 * descriptor to get or set. Boolean flags use primitive accessors over boxed storage, while the
 * numeric limits use boxed BigDecimal or Integer and so can come back null. Nothing in the class
 * checks any setting against another.
 */
package org.alnovel.model.banking.transfertypes;

import java.math.BigDecimal;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.TransactionFeedbackSetting;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * Data transfer object for payment transfer type.
 */
public class PaymentTransferTypeDTO extends ManualTransferTypeDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Every Boolean descriptor in this class, eleven in all, gets a trailing false, and each is
     * read through an is-getter that unboxes the stored Boolean into a primitive, which requires
     * the stored value to be non-null.
     */
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> ALLOW_FROM_CUSTOM_NAME = new BasicProperty<Boolean, PaymentTransferTypeDTO>("allowFromCustomName", Boolean.class, PaymentTransferTypeDTO.class, false);
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> ALLOW_TO_CUSTOM_NAME = new BasicProperty<Boolean, PaymentTransferTypeDTO>("allowToCustomName", Boolean.class, PaymentTransferTypeDTO.class, false);
    /**
     * Recurring and scheduled payments are switched on by separate flags; the matching
     * SHOW_..._TO_RECEIVER flags and RESERVE_TOTAL_AMOUNT_ON_SCHEDULED_PAYMENTS are separate
     * values, and nothing here clears them when the allowing flag is false.
     */
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> ALLOWS_RECURRING_PAYMENTS = new BasicProperty<Boolean, PaymentTransferTypeDTO>("allowsRecurringPayments", Boolean.class, PaymentTransferTypeDTO.class, false);
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> ALLOWS_SCHEDULED_PAYMENTS = new BasicProperty<Boolean, PaymentTransferTypeDTO>("allowsScheduledPayments", Boolean.class, PaymentTransferTypeDTO.class, false);
    /**
     * Channels, principal types and the two restriction targets use SetProperty descriptors, so
     * each collection follows Set rules: an element equal to one already present is not held
     * twice.
     */
    public static final SetProperty<ChannelVO, PaymentTransferTypeDTO> CHANNELS = new SetProperty<ChannelVO, PaymentTransferTypeDTO>("channels", ChannelVO.class, PaymentTransferTypeDTO.class);
    public static final BasicProperty<String, PaymentTransferTypeDTO> DEFAULT_FEEDBACK_COMMENTS = new BasicProperty<String, PaymentTransferTypeDTO>("defaultFeedbackComments", String.class, PaymentTransferTypeDTO.class);
    /**
     * The default feedback level and the default feedback comments are stored as given; this class
     * does not check them against REQUIRES_FEEDBACK or FEEDBACK_SETTING.
     */
    public static final BasicProperty<ReferenceLevel, PaymentTransferTypeDTO> DEFAULT_FEEDBACK_LEVEL = new BasicProperty<ReferenceLevel, PaymentTransferTypeDTO>("defaultFeedbackLevel", ReferenceLevel.class, PaymentTransferTypeDTO.class);
    public static final BasicProperty<TimeIntervalDTO, PaymentTransferTypeDTO> DEFAULT_PAYMENT_REQUEST_EXPIRATION_PERIOD = new BasicProperty<TimeIntervalDTO, PaymentTransferTypeDTO>("defaultPaymentRequestExpirationPeriod", TimeIntervalDTO.class, PaymentTransferTypeDTO.class);
    /**
     * The four feedback day counts are independent Integer values and no order among them is
     * enforced here, so, for example, a reminder of 10 days with an expiration of 7 days is stored
     * as is.
     */
    public static final BasicProperty<Integer, PaymentTransferTypeDTO> FEEDBACK_EXPIRATION_DAYS = new BasicProperty<Integer, PaymentTransferTypeDTO>("feedbackExpirationDays", Integer.class, PaymentTransferTypeDTO.class);
    public static final BasicProperty<Integer, PaymentTransferTypeDTO> FEEDBACK_EXPIRATION_REMINDER_DAYS = new BasicProperty<Integer, PaymentTransferTypeDTO>("feedbackExpirationReminderDays", Integer.class, PaymentTransferTypeDTO.class);
    public static final BasicProperty<Integer, PaymentTransferTypeDTO> FEEDBACK_REMINDER_DAYS = new BasicProperty<Integer, PaymentTransferTypeDTO>("feedbackReminderDays", Integer.class, PaymentTransferTypeDTO.class);
    public static final BasicProperty<Integer, PaymentTransferTypeDTO> FEEDBACK_REPLY_EXPIRATION_DAYS = new BasicProperty<Integer, PaymentTransferTypeDTO>("feedbackReplyExpirationDays", Integer.class, PaymentTransferTypeDTO.class);
    public static final BasicProperty<TransactionFeedbackSetting, PaymentTransferTypeDTO> FEEDBACK_SETTING = new BasicProperty<TransactionFeedbackSetting, PaymentTransferTypeDTO>("feedbackSetting", TransactionFeedbackSetting.class, PaymentTransferTypeDTO.class);
    /**
     * FIXED_AMOUNT and USE_FIXED_AMOUNT are separate values; a fixed amount set here stays stored
     * even when the flag is false, so readers decide by the flag.
     */
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> FIXED_AMOUNT = new BasicProperty<BigDecimal, PaymentTransferTypeDTO>("fixedAmount", BigDecimal.class, PaymentTransferTypeDTO.class);
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> HIDE_PAYMENT_REQUEST_EXPIRATION_DATE = new BasicProperty<Boolean, PaymentTransferTypeDTO>("hidePaymentRequestExpirationDate", Boolean.class, PaymentTransferTypeDTO.class, false);
    /**
     * The amount limits are BigDecimal and may be null; nothing here checks MIN_AMOUNT against
     * MAX_AMOUNT, so a minimum of 50 with a maximum of 20 is accepted, as is a daily cap of 100
     * beside a per-transfer cap of 500.
     */
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> MAX_AMOUNT = new BasicProperty<BigDecimal, PaymentTransferTypeDTO>("maxAmount", BigDecimal.class, PaymentTransferTypeDTO.class);
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> MAX_AMOUNT_PER_DAY = new BasicProperty<BigDecimal, PaymentTransferTypeDTO>("maxAmountPerDay", BigDecimal.class, PaymentTransferTypeDTO.class);
    /**
     * The pinless limits are separate values from MAX_AMOUNT and MAX_AMOUNT_PER_DAY, and this
     * class does not relate them, so a pinless limit above the general one is stored unchanged.
     */
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> MAX_AMOUNT_PER_DAY_PINLESS = new BasicProperty<BigDecimal, PaymentTransferTypeDTO>("maxAmountPerDayPinless", BigDecimal.class, PaymentTransferTypeDTO.class);
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> MAX_AMOUNT_PER_MONTH = new BasicProperty<BigDecimal, PaymentTransferTypeDTO>("maxAmountPerMonth", BigDecimal.class, PaymentTransferTypeDTO.class);
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> MAX_AMOUNT_PER_WEEK = new BasicProperty<BigDecimal, PaymentTransferTypeDTO>("maxAmountPerWeek", BigDecimal.class, PaymentTransferTypeDTO.class);
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> MAX_AMOUNT_PINLESS = new BasicProperty<BigDecimal, PaymentTransferTypeDTO>("maxAmountPinless", BigDecimal.class, PaymentTransferTypeDTO.class);
    public static final BasicProperty<Integer, PaymentTransferTypeDTO> MAX_DAYS_TO_CHANGE_FEEDBACK = new BasicProperty<Integer, PaymentTransferTypeDTO>("maxDaysToChangeFeedback", Integer.class, PaymentTransferTypeDTO.class);
    /**
     * A boxed Integer, so an installment limit of null passes through the getter unchanged.
     */
    public static final BasicProperty<Integer, PaymentTransferTypeDTO> MAX_INSTALLMENTS = new BasicProperty<Integer, PaymentTransferTypeDTO>("maxInstallments", Integer.class, PaymentTransferTypeDTO.class);
    /**
     * Transfer counts per day, week and month are independent, so a daily limit of 5 beside a
     * weekly limit of 3 is stored as given.
     */
    public static final BasicProperty<Integer, PaymentTransferTypeDTO> MAX_TRANSFERS_PER_DAY = new BasicProperty<Integer, PaymentTransferTypeDTO>("maxTransfersPerDay", Integer.class, PaymentTransferTypeDTO.class);
    public static final BasicProperty<Integer, PaymentTransferTypeDTO> MAX_TRANSFERS_PER_MONTH = new BasicProperty<Integer, PaymentTransferTypeDTO>("maxTransfersPerMonth", Integer.class, PaymentTransferTypeDTO.class);
    public static final BasicProperty<Integer, PaymentTransferTypeDTO> MAX_TRANSFERS_PER_WEEK = new BasicProperty<Integer, PaymentTransferTypeDTO>("maxTransfersPerWeek", Integer.class, PaymentTransferTypeDTO.class);
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> MIN_AMOUNT = new BasicProperty<BigDecimal, PaymentTransferTypeDTO>("minAmount", BigDecimal.class, PaymentTransferTypeDTO.class);
    /**
     * A TimeIntervalDTO, the same type as the inherited MAX_CHARGEBACK_TIME and the default
     * payment request expiration period above.
     */
    public static final BasicProperty<TimeIntervalDTO, PaymentTransferTypeDTO> MIN_TIME_BETWEEN_TRANSFERS = new BasicProperty<TimeIntervalDTO, PaymentTransferTypeDTO>("minTimeBetweenTransfers", TimeIntervalDTO.class, PaymentTransferTypeDTO.class);
    public static final SetProperty<PrincipalTypeVO, PaymentTransferTypeDTO> PRINCIPAL_TYPES = new SetProperty<PrincipalTypeVO, PaymentTransferTypeDTO>("principalTypes", PrincipalTypeVO.class, PaymentTransferTypeDTO.class);
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> PRIORITY = new BasicProperty<Boolean, PaymentTransferTypeDTO>("priority", Boolean.class, PaymentTransferTypeDTO.class, false);
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> REQUIRES_FEEDBACK = new BasicProperty<Boolean, PaymentTransferTypeDTO>("requiresFeedback", Boolean.class, PaymentTransferTypeDTO.class, false);
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> RESERVE_TOTAL_AMOUNT_ON_SCHEDULED_PAYMENTS = new BasicProperty<Boolean, PaymentTransferTypeDTO>("reserveTotalAmountOnScheduledPayments", Boolean.class, PaymentTransferTypeDTO.class, false);
    /**
     * RESTRICT_TO holds a PaymentTransferTypeRestrictTo value, while RESTRICT_TO_GROUPS and
     * RESTRICT_TO_USERS hold the candidates; all three are stored independently, so sets filled
     * for one kind of restriction stay in place when RESTRICT_TO changes.
     */
    public static final BasicProperty<PaymentTransferTypeRestrictTo, PaymentTransferTypeDTO> RESTRICT_TO = new BasicProperty<PaymentTransferTypeRestrictTo, PaymentTransferTypeDTO>("restrictTo", PaymentTransferTypeRestrictTo.class, PaymentTransferTypeDTO.class);
    public static final SetProperty<BasicGroupVO, PaymentTransferTypeDTO> RESTRICT_TO_GROUPS = new SetProperty<BasicGroupVO, PaymentTransferTypeDTO>("restrictToGroups", BasicGroupVO.class, PaymentTransferTypeDTO.class);
    public static final SetProperty<UserVO, PaymentTransferTypeDTO> RESTRICT_TO_USERS = new SetProperty<UserVO, PaymentTransferTypeDTO>("restrictToUsers", UserVO.class, PaymentTransferTypeDTO.class);
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> SHOW_RECURRING_PAYMENTS_TO_RECEIVER = new BasicProperty<Boolean, PaymentTransferTypeDTO>("showRecurringPaymentsToReceiver", Boolean.class, PaymentTransferTypeDTO.class, false);
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> SHOW_SCHEDULED_PAYMENTS_TO_RECEIVER = new BasicProperty<Boolean, PaymentTransferTypeDTO>("showScheduledPaymentsToReceiver", Boolean.class, PaymentTransferTypeDTO.class, false);
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> USE_FIXED_AMOUNT = new BasicProperty<Boolean, PaymentTransferTypeDTO>("useFixedAmount", Boolean.class, PaymentTransferTypeDTO.class, false);

    /**
     * Unboxes the stored Boolean; the setter below boxes a primitive, so values written through it
     * are never null.
     */
    public boolean isAllowFromCustomName() {
        return get(ALLOW_FROM_CUSTOM_NAME);
    }

    public void setAllowFromCustomName(final boolean allowFromCustomName) {
        set(ALLOW_FROM_CUSTOM_NAME, allowFromCustomName);
    }

    public boolean isAllowToCustomName() {
        return get(ALLOW_TO_CUSTOM_NAME);
    }

    public void setAllowToCustomName(final boolean allowToCustomName) {
        set(ALLOW_TO_CUSTOM_NAME, allowToCustomName);
    }

    public boolean isAllowsRecurringPayments() {
        return get(ALLOWS_RECURRING_PAYMENTS);
    }

    public void setAllowsRecurringPayments(final boolean allowsRecurringPayments) {
        set(ALLOWS_RECURRING_PAYMENTS, allowsRecurringPayments);
    }

    public boolean isAllowsScheduledPayments() {
        return get(ALLOWS_SCHEDULED_PAYMENTS);
    }

    public void setAllowsScheduledPayments(final boolean allowsScheduledPayments) {
        set(ALLOWS_SCHEDULED_PAYMENTS, allowsScheduledPayments);
    }

    /**
     * Returns the Set stored under CHANNELS, read through the inherited get with no change here.
     */
    public Set<ChannelVO> getChannels() {
        return get(CHANNELS);
    }

    public void setChannels(final Set<ChannelVO> channels) {
        set(CHANNELS, channels);
    }

    /**
     * Returns the comments stored under DEFAULT_FEEDBACK_COMMENTS, whatever the feedback setting.
     */
    public String getDefaultFeedbackComments() {
        return get(DEFAULT_FEEDBACK_COMMENTS);
    }

    public void setDefaultFeedbackComments(final String defaultFeedbackComments) {
        set(DEFAULT_FEEDBACK_COMMENTS, defaultFeedbackComments);
    }

    public ReferenceLevel getDefaultFeedbackLevel() {
        return get(DEFAULT_FEEDBACK_LEVEL);
    }

    public void setDefaultFeedbackLevel(final ReferenceLevel defaultFeedbackLevel) {
        set(DEFAULT_FEEDBACK_LEVEL, defaultFeedbackLevel);
    }

    /**
     * Returns the interval object stored under its descriptor; no unit or length is checked here.
     */
    public TimeIntervalDTO getDefaultPaymentRequestExpirationPeriod() {
        return get(DEFAULT_PAYMENT_REQUEST_EXPIRATION_PERIOD);
    }

    public void setDefaultPaymentRequestExpirationPeriod(final TimeIntervalDTO defaultPaymentRequestExpirationPeriod) {
        set(DEFAULT_PAYMENT_REQUEST_EXPIRATION_PERIOD, defaultPaymentRequestExpirationPeriod);
    }

    /**
     * The Integer getters return the boxed value, so null passes straight through, and assigning
     * the result to an int throws NullPointerException when the stored value is null.
     */
    public Integer getFeedbackExpirationDays() {
        return get(FEEDBACK_EXPIRATION_DAYS);
    }

    public void setFeedbackExpirationDays(final Integer feedbackExpirationDays) {
        set(FEEDBACK_EXPIRATION_DAYS, feedbackExpirationDays);
    }

    public Integer getFeedbackExpirationReminderDays() {
        return get(FEEDBACK_EXPIRATION_REMINDER_DAYS);
    }

    public void setFeedbackExpirationReminderDays(final Integer feedbackExpirationReminderDays) {
        set(FEEDBACK_EXPIRATION_REMINDER_DAYS, feedbackExpirationReminderDays);
    }

    public Integer getFeedbackReminderDays() {
        return get(FEEDBACK_REMINDER_DAYS);
    }

    public void setFeedbackReminderDays(final Integer feedbackReminderDays) {
        set(FEEDBACK_REMINDER_DAYS, feedbackReminderDays);
    }

    public Integer getFeedbackReplyExpirationDays() {
        return get(FEEDBACK_REPLY_EXPIRATION_DAYS);
    }

    public void setFeedbackReplyExpirationDays(final Integer feedbackReplyExpirationDays) {
        set(FEEDBACK_REPLY_EXPIRATION_DAYS, feedbackReplyExpirationDays);
    }

    /**
     * Returns the stored TransactionFeedbackSetting; the feedback day counts and defaults are kept
     * whatever value this holds.
     */
    public TransactionFeedbackSetting getFeedbackSetting() {
        return get(FEEDBACK_SETTING);
    }

    public void setFeedbackSetting(final TransactionFeedbackSetting feedbackSetting) {
        set(FEEDBACK_SETTING, feedbackSetting);
    }

    /**
     * Returns the fixed amount even when isUseFixedAmount is false, since this getter does not
     * consult the flag.
     */
    public BigDecimal getFixedAmount() {
        return get(FIXED_AMOUNT);
    }

    public void setFixedAmount(final BigDecimal fixedAmount) {
        set(FIXED_AMOUNT, fixedAmount);
    }

    /**
     * Unboxes the stored Boolean like the other flag getters, so it requires a non-null stored
     * value.
     */
    public boolean isHidePaymentRequestExpirationDate() {
        return get(HIDE_PAYMENT_REQUEST_EXPIRATION_DATE);
    }

    public void setHidePaymentRequestExpirationDate(final boolean hidePaymentRequestExpirationDate) {
        set(HIDE_PAYMENT_REQUEST_EXPIRATION_DATE, hidePaymentRequestExpirationDate);
    }

    /**
     * Returns the per-transfer maximum; it has no link to the per-day, per-week or per-month caps
     * or to the pinless limits.
     */
    public BigDecimal getMaxAmount() {
        return get(MAX_AMOUNT);
    }

    public void setMaxAmount(final BigDecimal maxAmount) {
        set(MAX_AMOUNT, maxAmount);
    }

    public BigDecimal getMaxAmountPerDay() {
        return get(MAX_AMOUNT_PER_DAY);
    }

    public void setMaxAmountPerDay(final BigDecimal maxAmountPerDay) {
        set(MAX_AMOUNT_PER_DAY, maxAmountPerDay);
    }

    /**
     * Reads the daily pinless limit, which is separate from getMaxAmountPerDay and may differ from
     * it in either direction.
     */
    public BigDecimal getMaxAmountPerDayPinless() {
        return get(MAX_AMOUNT_PER_DAY_PINLESS);
    }

    public void setMaxAmountPerDayPinless(final BigDecimal maxAmountPerDayPinless) {
        set(MAX_AMOUNT_PER_DAY_PINLESS, maxAmountPerDayPinless);
    }

    public BigDecimal getMaxAmountPerMonth() {
        return get(MAX_AMOUNT_PER_MONTH);
    }

    public void setMaxAmountPerMonth(final BigDecimal maxAmountPerMonth) {
        set(MAX_AMOUNT_PER_MONTH, maxAmountPerMonth);
    }

    public BigDecimal getMaxAmountPerWeek() {
        return get(MAX_AMOUNT_PER_WEEK);
    }

    public void setMaxAmountPerWeek(final BigDecimal maxAmountPerWeek) {
        set(MAX_AMOUNT_PER_WEEK, maxAmountPerWeek);
    }

    public BigDecimal getMaxAmountPinless() {
        return get(MAX_AMOUNT_PINLESS);
    }

    public void setMaxAmountPinless(final BigDecimal maxAmountPinless) {
        set(MAX_AMOUNT_PINLESS, maxAmountPinless);
    }

    /**
     * A boxed Integer that may be null, like the other day counts.
     */
    public Integer getMaxDaysToChangeFeedback() {
        return get(MAX_DAYS_TO_CHANGE_FEEDBACK);
    }

    public void setMaxDaysToChangeFeedback(final Integer maxDaysToChangeFeedback) {
        set(MAX_DAYS_TO_CHANGE_FEEDBACK, maxDaysToChangeFeedback);
    }

    public Integer getMaxInstallments() {
        return get(MAX_INSTALLMENTS);
    }

    public void setMaxInstallments(final Integer maxInstallments) {
        set(MAX_INSTALLMENTS, maxInstallments);
    }

    /**
     * Reads only the daily count limit; the weekly and monthly limits must be read through their
     * own getters.
     */
    public Integer getMaxTransfersPerDay() {
        return get(MAX_TRANSFERS_PER_DAY);
    }

    public void setMaxTransfersPerDay(final Integer maxTransfersPerDay) {
        set(MAX_TRANSFERS_PER_DAY, maxTransfersPerDay);
    }

    public Integer getMaxTransfersPerMonth() {
        return get(MAX_TRANSFERS_PER_MONTH);
    }

    public void setMaxTransfersPerMonth(final Integer maxTransfersPerMonth) {
        set(MAX_TRANSFERS_PER_MONTH, maxTransfersPerMonth);
    }

    public Integer getMaxTransfersPerWeek() {
        return get(MAX_TRANSFERS_PER_WEEK);
    }

    public void setMaxTransfersPerWeek(final Integer maxTransfersPerWeek) {
        set(MAX_TRANSFERS_PER_WEEK, maxTransfersPerWeek);
    }

    /**
     * Returns the minimum amount without comparing it with any maximum.
     */
    public BigDecimal getMinAmount() {
        return get(MIN_AMOUNT);
    }

    public void setMinAmount(final BigDecimal minAmount) {
        set(MIN_AMOUNT, minAmount);
    }

    public TimeIntervalDTO getMinTimeBetweenTransfers() {
        return get(MIN_TIME_BETWEEN_TRANSFERS);
    }

    public void setMinTimeBetweenTransfers(final TimeIntervalDTO minTimeBetweenTransfers) {
        set(MIN_TIME_BETWEEN_TRANSFERS, minTimeBetweenTransfers);
    }

    /**
     * Returns the Set stored under PRINCIPAL_TYPES, using the same Set rules as the channels.
     */
    public Set<PrincipalTypeVO> getPrincipalTypes() {
        return get(PRINCIPAL_TYPES);
    }

    public void setPrincipalTypes(final Set<PrincipalTypeVO> principalTypes) {
        set(PRINCIPAL_TYPES, principalTypes);
    }

    public boolean isPriority() {
        return get(PRIORITY);
    }

    public void setPriority(final boolean priority) {
        set(PRIORITY, priority);
    }

    /**
     * Unboxes the stored flag; the feedback day counts and defaults stay stored whether it is true
     * or false.
     */
    public boolean isRequiresFeedback() {
        return get(REQUIRES_FEEDBACK);
    }

    public void setRequiresFeedback(final boolean requiresFeedback) {
        set(REQUIRES_FEEDBACK, requiresFeedback);
    }

    /**
     * Unboxes the stored flag; this class does not tie it to isAllowsScheduledPayments.
     */
    public boolean isReserveTotalAmountOnScheduledPayments() {
        return get(RESERVE_TOTAL_AMOUNT_ON_SCHEDULED_PAYMENTS);
    }

    public void setReserveTotalAmountOnScheduledPayments(final boolean reserveTotalAmountOnScheduledPayments) {
        set(RESERVE_TOTAL_AMOUNT_ON_SCHEDULED_PAYMENTS, reserveTotalAmountOnScheduledPayments);
    }

    /**
     * Reading RESTRICT_TO does not filter the group or user sets; each of the three getters
     * returns its own stored value.
     */
    public PaymentTransferTypeRestrictTo getRestrictTo() {
        return get(RESTRICT_TO);
    }

    public void setRestrictTo(final PaymentTransferTypeRestrictTo restrictTo) {
        set(RESTRICT_TO, restrictTo);
    }

    public Set<BasicGroupVO> getRestrictToGroups() {
        return get(RESTRICT_TO_GROUPS);
    }

    public void setRestrictToGroups(final Set<BasicGroupVO> restrictToGroups) {
        set(RESTRICT_TO_GROUPS, restrictToGroups);
    }

    /**
     * Holds full UserVO elements, not the BasicUserVO used by the status log.
     */
    public Set<UserVO> getRestrictToUsers() {
        return get(RESTRICT_TO_USERS);
    }

    public void setRestrictToUsers(final Set<UserVO> restrictToUsers) {
        set(RESTRICT_TO_USERS, restrictToUsers);
    }

    public boolean isShowRecurringPaymentsToReceiver() {
        return get(SHOW_RECURRING_PAYMENTS_TO_RECEIVER);
    }

    public void setShowRecurringPaymentsToReceiver(final boolean showRecurringPaymentsToReceiver) {
        set(SHOW_RECURRING_PAYMENTS_TO_RECEIVER, showRecurringPaymentsToReceiver);
    }

    public boolean isShowScheduledPaymentsToReceiver() {
        return get(SHOW_SCHEDULED_PAYMENTS_TO_RECEIVER);
    }

    public void setShowScheduledPaymentsToReceiver(final boolean showScheduledPaymentsToReceiver) {
        set(SHOW_SCHEDULED_PAYMENTS_TO_RECEIVER, showScheduledPaymentsToReceiver);
    }

    /**
     * Nothing ties this flag to getFixedAmount in this class, so a caller reads both and decides
     * by the flag.
     */
    public boolean isUseFixedAmount() {
        return get(USE_FIXED_AMOUNT);
    }

    public void setUseFixedAmount(final boolean useFixedAmount) {
        set(USE_FIXED_AMOUNT, useFixedAmount);
    }
}
