/*
 * Bundles what is shown for one account fee log: the log itself, its currency, its list of events,
 * the total charged amount, a count of users per UserAccountFeeStatus, and a flag about recharging
 * failed users. It extends Bean, and every accessor delegates to the inherited get or set with one
 * of the static descriptors.
 */
package org.alnovel.model.banking.accountfees;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.MapProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * Data for account fee log.
 */
public class AccountFeeLogData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AccountFeeLogVO, AccountFeeLogData> ACCOUNT_FEE_LOG = new BasicProperty<AccountFeeLogVO, AccountFeeLogData>("accountFeeLog", AccountFeeLogVO.class, AccountFeeLogData.class);
    /**
     * Passes false as an extra constructor argument, as the other Boolean descriptors with
     * primitive getters in this package do. isCanRechargeFailed returns boolean, so the object
     * returned by get is unboxed.
     */
    public static final BasicProperty<Boolean, AccountFeeLogData> CAN_RECHARGE_FAILED = new BasicProperty<Boolean, AccountFeeLogData>("canRechargeFailed", Boolean.class, AccountFeeLogData.class, false);
    public static final BasicProperty<CurrencyVO, AccountFeeLogData> CURRENCY = new BasicProperty<CurrencyVO, AccountFeeLogData>("currency", CurrencyVO.class, AccountFeeLogData.class);
    /**
     * Each entry is an AccountFeeLogEventVO carrying who acted, when, and an
     * AccountFeeLogEventType such as STARTED or RECHARGING_FAILED_FINISHED.
     */
    public static final ListProperty<AccountFeeLogEventVO, AccountFeeLogData> EVENTS = new ListProperty<AccountFeeLogEventVO, AccountFeeLogData>("events", AccountFeeLogEventVO.class, AccountFeeLogData.class);
    public static final BasicProperty<BigDecimal, AccountFeeLogData> TOTAL_CHARGED_AMOUNT = new BasicProperty<BigDecimal, AccountFeeLogData>("totalChargedAmount", BigDecimal.class, AccountFeeLogData.class);
    /**
     * MapProperty takes both key and value classes: keys are UserAccountFeeStatus constants and
     * values are Integer counts. UserAccountFeeStatus.resolverForUsersByStatus gives each key a
     * label key. PENDING, CHARGED and FAILED each map to their own key, and any other constant, at
     * present only SKIPPED, falls to the default branch and gets the skipped label.
     */
    public static final MapProperty<UserAccountFeeStatus, Integer, AccountFeeLogData> USERS_BY_STATUS = new MapProperty<UserAccountFeeStatus, Integer, AccountFeeLogData>("usersByStatus", UserAccountFeeStatus.class, Integer.class, AccountFeeLogData.class);

    public AccountFeeLogVO getAccountFeeLog() {
        return get(ACCOUNT_FEE_LOG);
    }

    public void setAccountFeeLog(final AccountFeeLogVO accountFeeLog) {
        set(ACCOUNT_FEE_LOG, accountFeeLog);
    }

    /**
     * The primitive return type unboxes whatever get yields for CAN_RECHARGE_FAILED.
     */
    public boolean isCanRechargeFailed() {
        return get(CAN_RECHARGE_FAILED);
    }

    public void setCanRechargeFailed(final boolean canRechargeFailed) {
        set(CAN_RECHARGE_FAILED, canRechargeFailed);
    }

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public List<AccountFeeLogEventVO> getEvents() {
        return get(EVENTS);
    }

    public void setEvents(final List<AccountFeeLogEventVO> events) {
        set(EVENTS, events);
    }

    /**
     * Held as a BigDecimal, so the amount keeps exact decimal digits rather than binary
     * floating-point values.
     */
    public BigDecimal getTotalChargedAmount() {
        return get(TOTAL_CHARGED_AMOUNT);
    }

    public void setTotalChargedAmount(final BigDecimal totalChargedAmount) {
        set(TOTAL_CHARGED_AMOUNT, totalChargedAmount);
    }

    public Map<UserAccountFeeStatus, Integer> getUsersByStatus() {
        return get(USERS_BY_STATUS);
    }

    public void setUsersByStatus(final Map<UserAccountFeeStatus, Integer> usersByStatus) {
        set(USERS_BY_STATUS, usersByStatus);
    }
}
