/*
 * Carries the filters for an account histories overview search: a currency plus a from and a to
 * account type, added to whatever BaseTransferQuery holds, and it is declared as a
 * TransOverviewQuery. Each accessor passes its property constant to the inherited get or set, and
 * the string names in the constants identify the values.
 */
package org.alnovel.model.banking.accounts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.TransOverviewQuery;

/**
 * Query parameters for searching account histories overview.
 */
public class AccountHistoriesOverviewQuery extends BaseTransferQuery implements TransOverviewQuery {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CurrencyVO, AccountHistoriesOverviewQuery> CURRENCY = new BasicProperty<CurrencyVO, AccountHistoriesOverviewQuery>("currency", CurrencyVO.class, AccountHistoriesOverviewQuery.class);
    /**
     * From and to are both typed AccountTypeVO, not AccountVO, so they select account types rather
     * than single accounts; the two share a value class and differ only in their names.
     */
    public static final BasicProperty<AccountTypeVO, AccountHistoriesOverviewQuery> FROM_ACCOUNT = new BasicProperty<AccountTypeVO, AccountHistoriesOverviewQuery>("fromAccount", AccountTypeVO.class, AccountHistoriesOverviewQuery.class);
    public static final BasicProperty<AccountTypeVO, AccountHistoriesOverviewQuery> TO_ACCOUNT = new BasicProperty<AccountTypeVO, AccountHistoriesOverviewQuery>("toAccount", AccountTypeVO.class, AccountHistoriesOverviewQuery.class);

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public AccountTypeVO getFromAccount() {
        return get(FROM_ACCOUNT);
    }

    public void setFromAccount(final AccountTypeVO fromAccount) {
        set(FROM_ACCOUNT, fromAccount);
    }

    public AccountTypeVO getToAccount() {
        return get(TO_ACCOUNT);
    }

    public void setToAccount(final AccountTypeVO toAccount) {
        set(TO_ACCOUNT, toAccount);
    }
}
