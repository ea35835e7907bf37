/*
 * Holds filter parameters for searching payment requests. It builds on BaseTransactionQuery rather
 * than the owner-based query that PaymentRequestQuery uses, and it implements TransOverviewQuery.
 * It adds a currency, an expiration period, a from and a to account type, and a set of statuses.
 * Each filter is one descriptor used by a matching getter and setter.
 */
package org.alnovel.model.banking.transactions;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Query parameters for searching payment request overview.
 */
public class PaymentRequestOverviewQuery extends BaseTransactionQuery implements TransOverviewQuery {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CurrencyVO, PaymentRequestOverviewQuery> CURRENCY = new BasicProperty<CurrencyVO, PaymentRequestOverviewQuery>("currency", CurrencyVO.class, PaymentRequestOverviewQuery.class);
    /**
     * EXPIRATION is a DatePeriodDTO, so a range of expiration dates is given as one value rather
     * than as two separate date fields.
     */
    public static final BasicProperty<DatePeriodDTO, PaymentRequestOverviewQuery> EXPIRATION = new BasicProperty<DatePeriodDTO, PaymentRequestOverviewQuery>("expiration", DatePeriodDTO.class, PaymentRequestOverviewQuery.class);
    /**
     * FROM_ACCOUNT and TO_ACCOUNT hold AccountTypeVO values, so each side is given by an account
     * type, not by a single account.
     */
    public static final BasicProperty<AccountTypeVO, PaymentRequestOverviewQuery> FROM_ACCOUNT = new BasicProperty<AccountTypeVO, PaymentRequestOverviewQuery>("fromAccount", AccountTypeVO.class, PaymentRequestOverviewQuery.class);
    /**
     * STATUSES is a SetProperty, so several statuses can be given at once. Under Set semantics, a
     * status added twice is kept only once.
     */
    public static final SetProperty<PaymentRequestStatus, PaymentRequestOverviewQuery> STATUSES = new SetProperty<PaymentRequestStatus, PaymentRequestOverviewQuery>("statuses", PaymentRequestStatus.class, PaymentRequestOverviewQuery.class);
    public static final BasicProperty<AccountTypeVO, PaymentRequestOverviewQuery> TO_ACCOUNT = new BasicProperty<AccountTypeVO, PaymentRequestOverviewQuery>("toAccount", AccountTypeVO.class, PaymentRequestOverviewQuery.class);

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public DatePeriodDTO getExpiration() {
        return get(EXPIRATION);
    }

    public void setExpiration(final DatePeriodDTO expiration) {
        set(EXPIRATION, expiration);
    }

    public AccountTypeVO getFromAccount() {
        return get(FROM_ACCOUNT);
    }

    public void setFromAccount(final AccountTypeVO fromAccount) {
        set(FROM_ACCOUNT, fromAccount);
    }

    public Set<PaymentRequestStatus> getStatuses() {
        return get(STATUSES);
    }

    public void setStatuses(final Set<PaymentRequestStatus> statuses) {
        set(STATUSES, statuses);
    }

    public AccountTypeVO getToAccount() {
        return get(TO_ACCOUNT);
    }

    public void setToAccount(final AccountTypeVO toAccount) {
        set(TO_ACCOUNT, toAccount);
    }
}
