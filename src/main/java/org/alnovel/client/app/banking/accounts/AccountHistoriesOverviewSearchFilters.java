/*
 * Binds the shared transaction overview filters to the properties of the account histories
 * overview query. Each overridden hook creates or receives a field and binds it to a query
 * property. The data object supplies both the query and the currencies.
 */
package org.alnovel.client.app.banking.accounts;

import java.util.List;

import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewData;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.AbstractTransQuery;
import org.alnovel.model.users.users.UserVO;

/**
 * The shared overview filters, bound to the account histories overview query
 */
public class AccountHistoriesOverviewSearchFilters extends TransOverviewSearchFilters<AccountHistoriesOverviewQuery> {

    public AccountHistoriesOverviewSearchFilters(final AccountHistoriesOverviewData data) {
        // The first argument is the query held by the data and the second is the data itself,
        // which getCurrencies later reads back.
        super(data.getQuery(), data);
    }

    @Override
    protected SingleSelectionField<CurrencyVO> bindCurrency() {
        // The currency is chosen from a single selection list labelled with the banking account
        // currency key; no options are set in this hook.
        return bind(AccountHistoriesOverviewQuery.CURRENCY, new SingleSelectionField<CurrencyVO>(message(BankingKeys.Accounts.CURRENCY)));
    }

    @Override
    protected SingleSelectionField<AccountTypeVO> bindFromAccount() {
        // The from and to filters select an account type, not a single account.
        return bind(AccountHistoriesOverviewQuery.FROM_ACCOUNT, new SingleSelectionField<AccountTypeVO>(message(BankingKeys.Accounts.FROM_ACCOUNT)));
    }

    @Override
    protected SingleSelectionField<AccountTypeVO> bindToAccount() {
        return bind(AccountHistoriesOverviewQuery.TO_ACCOUNT, new SingleSelectionField<AccountTypeVO>(message(BankingKeys.Accounts.TO_ACCOUNT)));
    }

    @Override
    protected CheckBoxWrapperField<UserVO> bindUserBroker(final CheckBoxWrapperField<UserVO> checkBoxWrapperField) {
        // The broker filter binds to the BROKER property declared on the base transaction query.
        // It binds the wrapper field it is given instead of creating a new one.
        return bind(AbstractTransQuery.BROKER, checkBoxWrapperField);
    }

    /**
     * The currencies come from the overview data, not from the query.
     */
    @Override
    protected List<CurrencyVO> getCurrencies() {
        // The constructor only receives AccountHistoriesOverviewData
        return ((AccountHistoriesOverviewData) data).getCurrencies();
    }
}
