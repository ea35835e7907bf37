/*
 * Holds the configuration of an account fee: the user account type and transfer type it uses, its
 * amount inputs, its schedule fields and its balance handling. Every value lives in the property
 * storage inherited from ConfigurationEntityDTO and is reached through a static descriptor and a
 * getter and setter pair. The charge mode is an AccountFeeChargeMode whose predicates isFixed,
 * isBalance, isVolume and isCustom classify the fee.
 */
package org.alnovel.model.banking.accountfees;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.banking.accounttypes.UserAccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.WeekDay;

/**
 * Data transfer object for account fee.
 */
public class AccountFeeDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserAccountTypeVO, AccountFeeDTO> ACCOUNT_TYPE = new BasicProperty<UserAccountTypeVO, AccountFeeDTO>("accountType", UserAccountTypeVO.class, AccountFeeDTO.class);
    /**
     * AMOUNT and FREE_BASE are BigDecimal values. Compare them with compareTo, because
     * BigDecimal.equals also compares scale: 1.0 and 1.00 are not equal under equals.
     */
    public static final BasicProperty<BigDecimal, AccountFeeDTO> AMOUNT = new BasicProperty<BigDecimal, AccountFeeDTO>("amount", BigDecimal.class, AccountFeeDTO.class);
    /**
     * BALANCE_HANDLING takes one of FAIL_WHEN_NO_LIMIT, FORCE_CHARGE or RESERVE.
     */
    public static final BasicProperty<AccountFeeBalanceHandling, AccountFeeDTO> BALANCE_HANDLING = new BasicProperty<AccountFeeBalanceHandling, AccountFeeDTO>("balanceHandling", AccountFeeBalanceHandling.class, AccountFeeDTO.class);
    /**
     * For example, NEGATIVE_VOLUME makes isNegative and isVolume true and isBalance, isPositive,
     * isFixed and isCustom false.
     */
    public static final BasicProperty<AccountFeeChargeMode, AccountFeeDTO> CHARGE_MODE = new BasicProperty<AccountFeeChargeMode, AccountFeeDTO>("chargeMode", AccountFeeChargeMode.class, AccountFeeDTO.class);
    /**
     * CUSTOM_SCRIPT and CUSTOM_SCRIPT_PARAMETERS pair a CustomScriptVO with a String. CUSTOM is
     * the only charge mode for which isCustom is true.
     */
    public static final BasicProperty<CustomScriptVO, AccountFeeDTO> CUSTOM_SCRIPT = new BasicProperty<CustomScriptVO, AccountFeeDTO>("customScript", CustomScriptVO.class, AccountFeeDTO.class);
    public static final BasicProperty<String, AccountFeeDTO> CUSTOM_SCRIPT_PARAMETERS = new BasicProperty<String, AccountFeeDTO>("customScriptParameters", String.class, AccountFeeDTO.class);
    /**
     * DAY_MONTH, DAY_WEEK and HOUR are declared as Integer and WeekDay, not primitives, so their
     * getters pass the stored object through without unboxing.
     */
    public static final BasicProperty<Integer, AccountFeeDTO> DAY_MONTH = new BasicProperty<Integer, AccountFeeDTO>("dayMonth", Integer.class, AccountFeeDTO.class);
    public static final BasicProperty<WeekDay, AccountFeeDTO> DAY_WEEK = new BasicProperty<WeekDay, AccountFeeDTO>("dayWeek", WeekDay.class, AccountFeeDTO.class);
    /**
     * ENABLED is the only descriptor here that passes false as a fourth argument. ENABLED_SINCE is
     * a separate DateTime that no code here keeps in step with it.
     */
    public static final BasicProperty<Boolean, AccountFeeDTO> ENABLED = new BasicProperty<Boolean, AccountFeeDTO>("enabled", Boolean.class, AccountFeeDTO.class, false);
    public static final BasicProperty<DateTime, AccountFeeDTO> ENABLED_SINCE = new BasicProperty<DateTime, AccountFeeDTO>("enabledSince", DateTime.class, AccountFeeDTO.class);
    public static final BasicProperty<BigDecimal, AccountFeeDTO> FREE_BASE = new BasicProperty<BigDecimal, AccountFeeDTO>("freeBase", BigDecimal.class, AccountFeeDTO.class);
    public static final BasicProperty<Integer, AccountFeeDTO> HOUR = new BasicProperty<Integer, AccountFeeDTO>("hour", Integer.class, AccountFeeDTO.class);
    /**
     * PAYMENT_DIRECTION and RUN_MODE store values of the enum types AccountFeePaymentDirection and
     * AccountFeeRunMode.
     */
    public static final BasicProperty<AccountFeePaymentDirection, AccountFeeDTO> PAYMENT_DIRECTION = new BasicProperty<AccountFeePaymentDirection, AccountFeeDTO>("paymentDirection", AccountFeePaymentDirection.class, AccountFeeDTO.class);
    /**
     * RECURRENCE holds a whole TimeIntervalDTO object rather than a plain number.
     */
    public static final BasicProperty<TimeIntervalDTO, AccountFeeDTO> RECURRENCE = new BasicProperty<TimeIntervalDTO, AccountFeeDTO>("recurrence", TimeIntervalDTO.class, AccountFeeDTO.class);
    public static final BasicProperty<AccountFeeRunMode, AccountFeeDTO> RUN_MODE = new BasicProperty<AccountFeeRunMode, AccountFeeDTO>("runMode", AccountFeeRunMode.class, AccountFeeDTO.class);
    /**
     * TRANSFER_TYPE is a TransferTypeVO, stored apart from ACCOUNT_TYPE.
     */
    public static final BasicProperty<TransferTypeVO, AccountFeeDTO> TRANSFER_TYPE = new BasicProperty<TransferTypeVO, AccountFeeDTO>("transferType", TransferTypeVO.class, AccountFeeDTO.class);

    public UserAccountTypeVO getAccountType() {
        return get(ACCOUNT_TYPE);
    }

    public void setAccountType(final UserAccountTypeVO accountType) {
        set(ACCOUNT_TYPE, accountType);
    }

    public BigDecimal getAmount() {
        return get(AMOUNT);
    }

    public void setAmount(final BigDecimal amount) {
        set(AMOUNT, amount);
    }

    public AccountFeeBalanceHandling getBalanceHandling() {
        return get(BALANCE_HANDLING);
    }

    public void setBalanceHandling(final AccountFeeBalanceHandling balanceHandling) {
        set(BALANCE_HANDLING, balanceHandling);
    }

    public AccountFeeChargeMode getChargeMode() {
        return get(CHARGE_MODE);
    }

    public void setChargeMode(final AccountFeeChargeMode chargeMode) {
        set(CHARGE_MODE, chargeMode);
    }

    public CustomScriptVO getCustomScript() {
        return get(CUSTOM_SCRIPT);
    }

    public void setCustomScript(final CustomScriptVO customScript) {
        set(CUSTOM_SCRIPT, customScript);
    }

    public String getCustomScriptParameters() {
        return get(CUSTOM_SCRIPT_PARAMETERS);
    }

    public void setCustomScriptParameters(final String customScriptParameters) {
        set(CUSTOM_SCRIPT_PARAMETERS, customScriptParameters);
    }

    public Integer getDayMonth() {
        return get(DAY_MONTH);
    }

    public void setDayMonth(final Integer dayMonth) {
        set(DAY_MONTH, dayMonth);
    }

    public WeekDay getDayWeek() {
        return get(DAY_WEEK);
    }

    public void setDayWeek(final WeekDay dayWeek) {
        set(DAY_WEEK, dayWeek);
    }

    /**
     * Returns a primitive, so the stored Boolean is unboxed on each call.
     */
    public boolean isEnabled() {
        return get(ENABLED);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public DateTime getEnabledSince() {
        return get(ENABLED_SINCE);
    }

    public void setEnabledSince(final DateTime enabledSince) {
        set(ENABLED_SINCE, enabledSince);
    }

    public BigDecimal getFreeBase() {
        return get(FREE_BASE);
    }

    public void setFreeBase(final BigDecimal freeBase) {
        set(FREE_BASE, freeBase);
    }

    public Integer getHour() {
        return get(HOUR);
    }

    public void setHour(final Integer hour) {
        set(HOUR, hour);
    }

    public AccountFeePaymentDirection getPaymentDirection() {
        return get(PAYMENT_DIRECTION);
    }

    public void setPaymentDirection(final AccountFeePaymentDirection paymentDirection) {
        set(PAYMENT_DIRECTION, paymentDirection);
    }

    /**
     * Returns the TimeIntervalDTO object that setRecurrence stored.
     */
    public TimeIntervalDTO getRecurrence() {
        return get(RECURRENCE);
    }

    public void setRecurrence(final TimeIntervalDTO recurrence) {
        set(RECURRENCE, recurrence);
    }

    public AccountFeeRunMode getRunMode() {
        return get(RUN_MODE);
    }

    public void setRunMode(final AccountFeeRunMode runMode) {
        set(RUN_MODE, runMode);
    }

    public TransferTypeVO getTransferType() {
        return get(TRANSFER_TYPE);
    }

    public void setTransferType(final TransferTypeVO transferType) {
        set(TRANSFER_TYPE, transferType);
    }
}
