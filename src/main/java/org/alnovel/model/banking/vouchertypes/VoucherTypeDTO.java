/*
 * Carries the editable settings of a voucher type: buying rules, amount limits, expiration, redeem
 * restrictions, the payment destination, and the voucher title and description. It extends
 * ConfigurationEntityDTO and stores every value behind a static property descriptor, which its
 * getter and setter pass to the inherited get and set. Related settings are separate properties
 * that this class stores independently and never checks against each other. Two examples are the
 * expiration type with its date or interval, and the redeem restriction with its allowed groups or
 * users.
 */
package org.alnovel.model.banking.vouchertypes;

import java.math.BigDecimal;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.banking.vouchers.VoucherPaymentDestination;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.WeekDay;

/**
 * Data transfer object for voucher type.
 */
public class VoucherTypeDTO extends ConfigurationEntityDTO {

    /**
     * Fixed serialization id; Java uses it to match serialized instances against this class when
     * they are read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Unlike the other properties here, the boolean ones pass a trailing false to the
     * BasicProperty constructor. Their getters return a primitive boolean unboxed from the Boolean
     * that get yields, so a null there would throw NullPointerException.
     */
    public static final BasicProperty<Boolean, VoucherTypeDTO> ALLOW_BUYING = new BasicProperty<Boolean, VoucherTypeDTO>("allowBuying", Boolean.class, VoucherTypeDTO.class, false);
    /**
     * Groups, users and week days use SetProperty, so they are held as Sets, and under the Set
     * contract a repeated element is kept only once.
     */
    public static final SetProperty<BasicGroupVO, VoucherTypeDTO> BUY_ALLOWED_GROUPS = new SetProperty<BasicGroupVO, VoucherTypeDTO>("buyAllowedGroups", BasicGroupVO.class, VoucherTypeDTO.class);
    /**
     * buyUntilDate is a DateTime kept apart from expirationDate; the two dates are independent
     * properties.
     */
    public static final BasicProperty<DateTime, VoucherTypeDTO> BUY_UNTIL_DATE = new BasicProperty<DateTime, VoucherTypeDTO>("buyUntilDate", DateTime.class, VoucherTypeDTO.class);
    /**
     * The configuration is referenced as a VoucherConfigurationVO, the same value type that
     * VoucherTypeVO uses for its own configuration property.
     */
    public static final BasicProperty<VoucherConfigurationVO, VoucherTypeDTO> CONFIGURATION = new BasicProperty<VoucherConfigurationVO, VoucherTypeDTO>("configuration", VoucherConfigurationVO.class, VoucherTypeDTO.class);
    public static final BasicProperty<Boolean, VoucherTypeDTO> ENABLED = new BasicProperty<Boolean, VoucherTypeDTO>("enabled", Boolean.class, VoucherTypeDTO.class, false);
    /**
     * expirationType takes FIXED_DATE or INTERVAL from VoucherExpirationType, while expirationDate
     * and expirationInterval are both kept here. This class does not decide which of the two
     * applies.
     */
    public static final BasicProperty<DateTime, VoucherTypeDTO> EXPIRATION_DATE = new BasicProperty<DateTime, VoucherTypeDTO>("expirationDate", DateTime.class, VoucherTypeDTO.class);
    public static final BasicProperty<TimeIntervalDTO, VoucherTypeDTO> EXPIRATION_INTERVAL = new BasicProperty<TimeIntervalDTO, VoucherTypeDTO>("expirationInterval", TimeIntervalDTO.class, VoucherTypeDTO.class);
    public static final BasicProperty<VoucherExpirationType, VoucherTypeDTO> EXPIRATION_TYPE = new BasicProperty<VoucherExpirationType, VoucherTypeDTO>("expirationType", VoucherExpirationType.class, VoucherTypeDTO.class);
    /**
     * Buy limits are spread over several properties. minBuyAmount and maxBuyAmount are BigDecimal
     * values. The per-period limit is made of the limitBuyAmountPerPeriod flag, the
     * maxBuyAmountPerPeriod amount and the maxBuyAmountPeriod interval, and each of these is set
     * through its own setter.
     */
    public static final BasicProperty<Boolean, VoucherTypeDTO> LIMIT_BUY_AMOUNT_PER_PERIOD = new BasicProperty<Boolean, VoucherTypeDTO>("limitBuyAmountPerPeriod", Boolean.class, VoucherTypeDTO.class, false);
    public static final BasicProperty<BigDecimal, VoucherTypeDTO> MAX_BUY_AMOUNT = new BasicProperty<BigDecimal, VoucherTypeDTO>("maxBuyAmount", BigDecimal.class, VoucherTypeDTO.class);
    public static final BasicProperty<TimeIntervalDTO, VoucherTypeDTO> MAX_BUY_AMOUNT_PERIOD = new BasicProperty<TimeIntervalDTO, VoucherTypeDTO>("maxBuyAmountPeriod", TimeIntervalDTO.class, VoucherTypeDTO.class);
    public static final BasicProperty<BigDecimal, VoucherTypeDTO> MAX_BUY_AMOUNT_PER_PERIOD = new BasicProperty<BigDecimal, VoucherTypeDTO>("maxBuyAmountPerPeriod", BigDecimal.class, VoucherTypeDTO.class);
    /**
     * maxOpenAmountPerUser and maxTotalOpenAmount are separate BigDecimal values; BigDecimal keeps
     * amounts exact, without floating point rounding.
     */
    public static final BasicProperty<BigDecimal, VoucherTypeDTO> MAX_OPEN_AMOUNT_PER_USER = new BasicProperty<BigDecimal, VoucherTypeDTO>("maxOpenAmountPerUser", BigDecimal.class, VoucherTypeDTO.class);
    public static final BasicProperty<BigDecimal, VoucherTypeDTO> MAX_TOTAL_OPEN_AMOUNT = new BasicProperty<BigDecimal, VoucherTypeDTO>("maxTotalOpenAmount", BigDecimal.class, VoucherTypeDTO.class);
    public static final BasicProperty<BigDecimal, VoucherTypeDTO> MIN_BUY_AMOUNT = new BasicProperty<BigDecimal, VoucherTypeDTO>("minBuyAmount", BigDecimal.class, VoucherTypeDTO.class);
    /**
     * minimumTimeToRedeem uses the same TimeIntervalDTO type as the expiration interval and the
     * buy limit period.
     */
    public static final BasicProperty<TimeIntervalDTO, VoucherTypeDTO> MINIMUM_TIME_TO_REDEEM = new BasicProperty<TimeIntervalDTO, VoucherTypeDTO>("minimumTimeToRedeem", TimeIntervalDTO.class, VoucherTypeDTO.class);
    /**
     * The destination kind comes from VoucherPaymentDestination, and a UserVO is kept separately
     * in paymentDestinationUser.
     */
    public static final BasicProperty<VoucherPaymentDestination, VoucherTypeDTO> PAYMENT_DESTINATION = new BasicProperty<VoucherPaymentDestination, VoucherTypeDTO>("paymentDestination", VoucherPaymentDestination.class, VoucherTypeDTO.class);
    public static final BasicProperty<UserVO, VoucherTypeDTO> PAYMENT_DESTINATION_USER = new BasicProperty<UserVO, VoucherTypeDTO>("paymentDestinationUser", UserVO.class, VoucherTypeDTO.class);
    /**
     * redeemRestrict takes ALL, SPECIFIC_GROUPS or SPECIFIC_USERS from VoucherRedeemRestrictTo.
     * redeemAllowedGroups and redeemAllowedUsers are held beside it, and this class keeps all
     * three whatever value is chosen.
     */
    public static final SetProperty<BasicGroupVO, VoucherTypeDTO> REDEEM_ALLOWED_GROUPS = new SetProperty<BasicGroupVO, VoucherTypeDTO>("redeemAllowedGroups", BasicGroupVO.class, VoucherTypeDTO.class);
    public static final SetProperty<UserVO, VoucherTypeDTO> REDEEM_ALLOWED_USERS = new SetProperty<UserVO, VoucherTypeDTO>("redeemAllowedUsers", UserVO.class, VoucherTypeDTO.class);
    /**
     * Week days are a Set of WeekDay, so each day appears at most once.
     */
    public static final SetProperty<WeekDay, VoucherTypeDTO> REDEEM_ON_WEEK_DAYS = new SetProperty<WeekDay, VoucherTypeDTO>("redeemOnWeekDays", WeekDay.class, VoucherTypeDTO.class);
    public static final BasicProperty<VoucherRedeemRestrictTo, VoucherTypeDTO> REDEEM_RESTRICT = new BasicProperty<VoucherRedeemRestrictTo, VoucherTypeDTO>("redeemRestrict", VoucherRedeemRestrictTo.class, VoucherTypeDTO.class);
    /**
     * voucherDescription and voucherTitle use the same property names as in VoucherTypeDetailedVO,
     * though each class declares its own descriptor with itself as owner.
     */
    public static final BasicProperty<String, VoucherTypeDTO> VOUCHER_DESCRIPTION = new BasicProperty<String, VoucherTypeDTO>("voucherDescription", String.class, VoucherTypeDTO.class);
    public static final BasicProperty<String, VoucherTypeDTO> VOUCHER_TITLE = new BasicProperty<String, VoucherTypeDTO>("voucherTitle", String.class, VoucherTypeDTO.class);

    /**
     * Unboxes the stored Boolean to the primitive return type.
     */
    public boolean isAllowBuying() {
        return get(ALLOW_BUYING);
    }

    public void setAllowBuying(final boolean allowBuying) {
        set(ALLOW_BUYING, allowBuying);
    }

    public Set<BasicGroupVO> getBuyAllowedGroups() {
        return get(BUY_ALLOWED_GROUPS);
    }

    public void setBuyAllowedGroups(final Set<BasicGroupVO> buyAllowedGroups) {
        set(BUY_ALLOWED_GROUPS, buyAllowedGroups);
    }

    public DateTime getBuyUntilDate() {
        return get(BUY_UNTIL_DATE);
    }

    public void setBuyUntilDate(final DateTime buyUntilDate) {
        set(BUY_UNTIL_DATE, buyUntilDate);
    }

    public VoucherConfigurationVO getConfiguration() {
        return get(CONFIGURATION);
    }

    public void setConfiguration(final VoucherConfigurationVO configuration) {
        set(CONFIGURATION, configuration);
    }

    public boolean isEnabled() {
        return get(ENABLED);
    }

    /**
     * Stores the enabled flag, autoboxed to Boolean for the property.
     */
    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public DateTime getExpirationDate() {
        return get(EXPIRATION_DATE);
    }

    public void setExpirationDate(final DateTime expirationDate) {
        set(EXPIRATION_DATE, expirationDate);
    }

    public TimeIntervalDTO getExpirationInterval() {
        return get(EXPIRATION_INTERVAL);
    }

    public void setExpirationInterval(final TimeIntervalDTO expirationInterval) {
        set(EXPIRATION_INTERVAL, expirationInterval);
    }

    public VoucherExpirationType getExpirationType() {
        return get(EXPIRATION_TYPE);
    }

    public void setExpirationType(final VoucherExpirationType expirationType) {
        set(EXPIRATION_TYPE, expirationType);
    }

    /**
     * Returns only the flag; the amount and period for the per-period limit are read through their
     * own getters.
     */
    public boolean isLimitBuyAmountPerPeriod() {
        return get(LIMIT_BUY_AMOUNT_PER_PERIOD);
    }

    public void setLimitBuyAmountPerPeriod(final boolean limitBuyAmountPerPeriod) {
        set(LIMIT_BUY_AMOUNT_PER_PERIOD, limitBuyAmountPerPeriod);
    }

    public BigDecimal getMaxBuyAmount() {
        return get(MAX_BUY_AMOUNT);
    }

    public void setMaxBuyAmount(final BigDecimal maxBuyAmount) {
        set(MAX_BUY_AMOUNT, maxBuyAmount);
    }

    public TimeIntervalDTO getMaxBuyAmountPeriod() {
        return get(MAX_BUY_AMOUNT_PERIOD);
    }

    public void setMaxBuyAmountPeriod(final TimeIntervalDTO maxBuyAmountPeriod) {
        set(MAX_BUY_AMOUNT_PERIOD, maxBuyAmountPeriod);
    }

    public BigDecimal getMaxBuyAmountPerPeriod() {
        return get(MAX_BUY_AMOUNT_PER_PERIOD);
    }

    public void setMaxBuyAmountPerPeriod(final BigDecimal maxBuyAmountPerPeriod) {
        set(MAX_BUY_AMOUNT_PER_PERIOD, maxBuyAmountPerPeriod);
    }

    public BigDecimal getMaxOpenAmountPerUser() {
        return get(MAX_OPEN_AMOUNT_PER_USER);
    }

    public void setMaxOpenAmountPerUser(final BigDecimal maxOpenAmountPerUser) {
        set(MAX_OPEN_AMOUNT_PER_USER, maxOpenAmountPerUser);
    }

    public BigDecimal getMaxTotalOpenAmount() {
        return get(MAX_TOTAL_OPEN_AMOUNT);
    }

    public void setMaxTotalOpenAmount(final BigDecimal maxTotalOpenAmount) {
        set(MAX_TOTAL_OPEN_AMOUNT, maxTotalOpenAmount);
    }

    public BigDecimal getMinBuyAmount() {
        return get(MIN_BUY_AMOUNT);
    }

    public void setMinBuyAmount(final BigDecimal minBuyAmount) {
        set(MIN_BUY_AMOUNT, minBuyAmount);
    }

    public TimeIntervalDTO getMinimumTimeToRedeem() {
        return get(MINIMUM_TIME_TO_REDEEM);
    }

    public void setMinimumTimeToRedeem(final TimeIntervalDTO minimumTimeToRedeem) {
        set(MINIMUM_TIME_TO_REDEEM, minimumTimeToRedeem);
    }

    public VoucherPaymentDestination getPaymentDestination() {
        return get(PAYMENT_DESTINATION);
    }

    /**
     * Sets only the destination kind; the destination user is set separately through
     * setPaymentDestinationUser.
     */
    public void setPaymentDestination(final VoucherPaymentDestination paymentDestination) {
        set(PAYMENT_DESTINATION, paymentDestination);
    }

    public UserVO getPaymentDestinationUser() {
        return get(PAYMENT_DESTINATION_USER);
    }

    public void setPaymentDestinationUser(final UserVO paymentDestinationUser) {
        set(PAYMENT_DESTINATION_USER, paymentDestinationUser);
    }

    public Set<BasicGroupVO> getRedeemAllowedGroups() {
        return get(REDEEM_ALLOWED_GROUPS);
    }

    public void setRedeemAllowedGroups(final Set<BasicGroupVO> redeemAllowedGroups) {
        set(REDEEM_ALLOWED_GROUPS, redeemAllowedGroups);
    }

    public Set<UserVO> getRedeemAllowedUsers() {
        return get(REDEEM_ALLOWED_USERS);
    }

    public void setRedeemAllowedUsers(final Set<UserVO> redeemAllowedUsers) {
        set(REDEEM_ALLOWED_USERS, redeemAllowedUsers);
    }

    public Set<WeekDay> getRedeemOnWeekDays() {
        return get(REDEEM_ON_WEEK_DAYS);
    }

    public void setRedeemOnWeekDays(final Set<WeekDay> redeemOnWeekDays) {
        set(REDEEM_ON_WEEK_DAYS, redeemOnWeekDays);
    }

    public VoucherRedeemRestrictTo getRedeemRestrict() {
        return get(REDEEM_RESTRICT);
    }

    /**
     * Sets the restriction kind only; the allowed groups and users must be set through their own
     * setters.
     */
    public void setRedeemRestrict(final VoucherRedeemRestrictTo redeemRestrict) {
        set(REDEEM_RESTRICT, redeemRestrict);
    }

    public String getVoucherDescription() {
        return get(VOUCHER_DESCRIPTION);
    }

    public void setVoucherDescription(final String voucherDescription) {
        set(VOUCHER_DESCRIPTION, voucherDescription);
    }

    public String getVoucherTitle() {
        return get(VOUCHER_TITLE);
    }

    public void setVoucherTitle(final String voucherTitle) {
        set(VOUCHER_TITLE, voucherTitle);
    }
}
