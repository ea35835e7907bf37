/*
 * Keeps a summary of one account as named properties rather than fields: each static property
 * pairs a name with a value type and this class, and every getter and setter reads or writes
 * through the inherited get and set keyed by that property. Besides the account, its currency and
 * status, it carries transaction counts and paid and received amounts, each in two variants, one
 * for a period and one for all time. Nothing here derives the all-time figures from the period
 * ones; each is set on its own.
 */
package org.alnovel.model.users.users;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * A summary of an account of a user, shown in the profile.
 */
public class UserAccountData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AccountVO, UserAccountData> ACCOUNT = new BasicProperty<AccountVO, UserAccountData>("account", AccountVO.class,
            UserAccountData.class);
    public static final BasicProperty<CurrencyVO, UserAccountData> CURRENCY = new BasicProperty<CurrencyVO, UserAccountData>("currency", CurrencyVO.class,
            UserAccountData.class);
    public static final BasicProperty<AccountStatusVO, UserAccountData> STATUS = new BasicProperty<AccountStatusVO, UserAccountData>("status", AccountStatusVO.class,
            UserAccountData.class);
    /**
     * The two count properties are built with an extra argument of 0, unlike the amounts; their
     * getters unbox the stored Integer to int, so a null value from get would throw
     * NullPointerException.
     */
    public static final BasicProperty<Integer, UserAccountData> TRANSACTIONS_IN_PERIOD = new BasicProperty<Integer, UserAccountData>("transactionsInPeriod",
            Integer.class, UserAccountData.class, 0);
    public static final BasicProperty<Integer, UserAccountData> TRANSACTIONS_ALL_TIME = new BasicProperty<Integer, UserAccountData>("transactionsAllTime",
            Integer.class, UserAccountData.class, 0);
    /**
     * Amounts have no extra constructor argument, and their getters return the BigDecimal as is,
     * with no unboxing.
     */
    public static final BasicProperty<BigDecimal, UserAccountData> PAID_IN_PERIOD = new BasicProperty<BigDecimal, UserAccountData>("paidInPeriod", BigDecimal.class,
            UserAccountData.class);
    public static final BasicProperty<BigDecimal, UserAccountData> PAID_ALL_TIME = new BasicProperty<BigDecimal, UserAccountData>("paidAllTime", BigDecimal.class,
            UserAccountData.class);
    public static final BasicProperty<BigDecimal, UserAccountData> RECEIVED_IN_PERIOD = new BasicProperty<BigDecimal, UserAccountData>("receivedInPeriod",
            BigDecimal.class, UserAccountData.class);
    public static final BasicProperty<BigDecimal, UserAccountData> RECEIVED_ALL_TIME = new BasicProperty<BigDecimal, UserAccountData>("receivedAllTime",
            BigDecimal.class, UserAccountData.class);

    public AccountVO getAccount() {
        return get(ACCOUNT);
    }

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public BigDecimal getPaidAllTime() {
        return get(PAID_ALL_TIME);
    }

    public BigDecimal getPaidInPeriod() {
        return get(PAID_IN_PERIOD);
    }

    public BigDecimal getReceivedAllTime() {
        return get(RECEIVED_ALL_TIME);
    }

    public BigDecimal getReceivedInPeriod() {
        return get(RECEIVED_IN_PERIOD);
    }

    public AccountStatusVO getStatus() {
        return get(STATUS);
    }

    /**
     * Unboxes to int; the matching setter takes an int, which autoboxes, so callers cannot store
     * null through it.
     */
    public int getTransactionsAllTime() {
        return get(TRANSACTIONS_ALL_TIME);
    }

    public int getTransactionsInPeriod() {
        return get(TRANSACTIONS_IN_PERIOD);
    }

    /**
     * Each setter stores its value under the matching property through the inherited set; the
     * getter above reads it back under the same property.
     */
    public void setAccount(final AccountVO account) {
        set(ACCOUNT, account);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public void setPaidAllTime(final BigDecimal paidAllTime) {
        set(PAID_ALL_TIME, paidAllTime);
    }

    public void setPaidInPeriod(final BigDecimal paidInPeriod) {
        set(PAID_IN_PERIOD, paidInPeriod);
    }

    public void setReceivedAllTime(final BigDecimal receivedAllTime) {
        set(RECEIVED_ALL_TIME, receivedAllTime);
    }

    public void setReceivedInPeriod(final BigDecimal receivedInPeriod) {
        set(RECEIVED_IN_PERIOD, receivedInPeriod);
    }

    public void setStatus(final AccountStatusVO status) {
        set(STATUS, status);
    }

    public void setTransactionsAllTime(final int transactionsAllTime) {
        set(TRANSACTIONS_ALL_TIME, transactionsAllTime);
    }

    public void setTransactionsInPeriod(final int transactionsInPeriod) {
        set(TRANSACTIONS_IN_PERIOD, transactionsInPeriod);
    }
}
