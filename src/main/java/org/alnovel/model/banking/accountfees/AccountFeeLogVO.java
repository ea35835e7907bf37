/*
 * Describes one run of an account fee: which fee, the amount and free base, its date and period,
 * its AccountFeeLogStatus, and whether some users failed. AccountFeeLogData wraps it with events
 * and totals, and AccountFeeLogsSearchData returns pages of it. Each accessor delegates to the
 * inherited get or set, keyed by a static descriptor.
 */
package org.alnovel.model.banking.accountfees;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.utils.DateTime;

/**
 * Value object for account fee log.
 */
public class AccountFeeLogVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Names the fee by its AccountFeeVO, the same type AccountFeeLogQuery filters on.
     */
    public static final BasicProperty<AccountFeeVO, AccountFeeLogVO> ACCOUNT_FEE = new BasicProperty<AccountFeeVO, AccountFeeLogVO>("accountFee", AccountFeeVO.class, AccountFeeLogVO.class);
    /**
     * Amount and free base are both BigDecimal and are told apart only by their descriptors.
     */
    public static final BasicProperty<BigDecimal, AccountFeeLogVO> AMOUNT = new BasicProperty<BigDecimal, AccountFeeLogVO>("amount", BigDecimal.class, AccountFeeLogVO.class);
    public static final BasicProperty<DateTime, AccountFeeLogVO> DATE = new BasicProperty<DateTime, AccountFeeLogVO>("date", DateTime.class, AccountFeeLogVO.class);
    public static final BasicProperty<BigDecimal, AccountFeeLogVO> FREE_BASE = new BasicProperty<BigDecimal, AccountFeeLogVO>("freeBase", BigDecimal.class, AccountFeeLogVO.class);
    /**
     * Given the extra false argument like the other primitive-backed flags; isHasFailedUsers
     * unboxes the value from get.
     */
    public static final BasicProperty<Boolean, AccountFeeLogVO> HAS_FAILED_USERS = new BasicProperty<Boolean, AccountFeeLogVO>("hasFailedUsers", Boolean.class, AccountFeeLogVO.class, false);
    public static final BasicProperty<DatePeriodDTO, AccountFeeLogVO> PERIOD = new BasicProperty<DatePeriodDTO, AccountFeeLogVO>("period", DatePeriodDTO.class, AccountFeeLogVO.class);
    /**
     * One of NEVER_RAN, RUNNING, FINISHED or RECHARGING_FAILED. Only RUNNING makes isExecuting
     * return true.
     */
    public static final BasicProperty<AccountFeeLogStatus, AccountFeeLogVO> STATUS = new BasicProperty<AccountFeeLogStatus, AccountFeeLogVO>("status", AccountFeeLogStatus.class, AccountFeeLogVO.class);

    public AccountFeeVO getAccountFee() {
        return get(ACCOUNT_FEE);
    }

    public void setAccountFee(final AccountFeeVO accountFee) {
        set(ACCOUNT_FEE, accountFee);
    }

    public BigDecimal getAmount() {
        return get(AMOUNT);
    }

    public void setAmount(final BigDecimal amount) {
        set(AMOUNT, amount);
    }

    public DateTime getDate() {
        return get(DATE);
    }

    public void setDate(final DateTime date) {
        set(DATE, date);
    }

    public BigDecimal getFreeBase() {
        return get(FREE_BASE);
    }

    public void setFreeBase(final BigDecimal freeBase) {
        set(FREE_BASE, freeBase);
    }

    /**
     * The primitive return unboxes the stored Boolean.
     */
    public boolean isHasFailedUsers() {
        return get(HAS_FAILED_USERS);
    }

    public void setHasFailedUsers(final boolean hasFailedUsers) {
        set(HAS_FAILED_USERS, hasFailedUsers);
    }

    public DatePeriodDTO getPeriod() {
        return get(PERIOD);
    }

    public void setPeriod(final DatePeriodDTO period) {
        set(PERIOD, period);
    }

    public AccountFeeLogStatus getStatus() {
        return get(STATUS);
    }

    public void setStatus(final AccountFeeLogStatus status) {
        set(STATUS, status);
    }
}
