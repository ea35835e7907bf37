/*
 * Describes the configuration of an account fee: its account type and currency, the amount and
 * AccountFeeChargeMode, whether it is enabled, its AccountFeeRunMode, and scheduling fields
 * (recurrence interval, day of month, weekday and hour). It extends ConfigurationEntityVO and is
 * the parent of AccountFeeExecutionVO and AccountFeeWithTypeVO, which inherit all these
 * properties. Every accessor delegates to the inherited get or set with a static descriptor, so
 * the state lives in the superclass rather than in fields here.
 */
package org.alnovel.model.banking.accountfees;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.WeekDay;

/**
 * Value object for account fee.
 */
public class AccountFeeVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AccountTypeVO, AccountFeeVO> ACCOUNT_TYPE = new BasicProperty<AccountTypeVO, AccountFeeVO>("accountType", AccountTypeVO.class, AccountFeeVO.class);
    /**
     * A BigDecimal, so amounts such as 2.50 keep their exact decimal value.
     */
    public static final BasicProperty<BigDecimal, AccountFeeVO> AMOUNT = new BasicProperty<BigDecimal, AccountFeeVO>("amount", BigDecimal.class, AccountFeeVO.class);
    public static final BasicProperty<AccountFeeChargeMode, AccountFeeVO> CHARGE_MODE = new BasicProperty<AccountFeeChargeMode, AccountFeeVO>("chargeMode", AccountFeeChargeMode.class, AccountFeeVO.class);
    public static final BasicProperty<CurrencyVO, AccountFeeVO> CURRENCY = new BasicProperty<CurrencyVO, AccountFeeVO>("currency", CurrencyVO.class, AccountFeeVO.class);
    /**
     * Day of month and hour are boxed Integers, and their setters do no range check of their own,
     * so any Integer, including null, is passed straight to set.
     */
    public static final BasicProperty<Integer, AccountFeeVO> DAY_MONTH = new BasicProperty<Integer, AccountFeeVO>("dayMonth", Integer.class, AccountFeeVO.class);
    /**
     * Day of week uses WeekDay, separate from the Integer day-of-month property.
     */
    public static final BasicProperty<WeekDay, AccountFeeVO> DAY_WEEK = new BasicProperty<WeekDay, AccountFeeVO>("dayWeek", WeekDay.class, AccountFeeVO.class);
    /**
     * Given the extra false argument, and isEnabled unboxes the stored value to a primitive
     * boolean.
     */
    public static final BasicProperty<Boolean, AccountFeeVO> ENABLED = new BasicProperty<Boolean, AccountFeeVO>("enabled", Boolean.class, AccountFeeVO.class, false);
    public static final BasicProperty<Integer, AccountFeeVO> HOUR = new BasicProperty<Integer, AccountFeeVO>("hour", Integer.class, AccountFeeVO.class);
    /**
     * The interval is a TimeIntervalDTO, kept apart from the day and hour fields.
     */
    public static final BasicProperty<TimeIntervalDTO, AccountFeeVO> RECURRENCE = new BasicProperty<TimeIntervalDTO, AccountFeeVO>("recurrence", TimeIntervalDTO.class, AccountFeeVO.class);
    /**
     * One of MANUAL or SCHEDULED.
     */
    public static final BasicProperty<AccountFeeRunMode, AccountFeeVO> RUN_MODE = new BasicProperty<AccountFeeRunMode, AccountFeeVO>("runMode", AccountFeeRunMode.class, AccountFeeVO.class);

    /**
     * Sets no property and passes no id.
     */
    public AccountFeeVO() {
    }

    /**
     * Passes the id to ConfigurationEntityVO and sets nothing else, so new AccountFeeVO(5L) refers
     * to the fee with id 5 without carrying its other data.
     */
    public AccountFeeVO(final Long id) {
        super(id);
    }

    public AccountTypeVO getAccountType() {
        return get(ACCOUNT_TYPE);
    }

    public void setAccountType(final AccountTypeVO accountType) {
        set(ACCOUNT_TYPE, accountType);
    }

    public BigDecimal getAmount() {
        return get(AMOUNT);
    }

    public void setAmount(final BigDecimal amount) {
        set(AMOUNT, amount);
    }

    public AccountFeeChargeMode getChargeMode() {
        return get(CHARGE_MODE);
    }

    public void setChargeMode(final AccountFeeChargeMode chargeMode) {
        set(CHARGE_MODE, chargeMode);
    }

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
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
     * The primitive return unboxes the value from get.
     */
    public boolean isEnabled() {
        return get(ENABLED);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public Integer getHour() {
        return get(HOUR);
    }

    public void setHour(final Integer hour) {
        set(HOUR, hour);
    }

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
}
