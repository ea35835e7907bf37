/*
 * Builds the result table of the account histories overview column by column, each column reading
 * one property of the entry. Only the date column changes its value before showing it, by passing
 * it through the client formatter.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewData;
import org.alnovel.model.banking.accounts.AccountHistoryOverviewEntryVO;
import org.alnovel.utils.DateTime;

/**
 * Result table of the account histories overview: date, from, to, type, transaction number and
 * amount
 */
public class AccountHistoriesOverviewResults extends DataTable<AccountHistoryOverviewEntryVO> {

    public AccountHistoriesOverviewResults(final AccountHistoriesOverviewData data) {
        final PropertyColumn<AccountHistoryOverviewEntryVO> date = new PropertyColumn<AccountHistoryOverviewEntryVO>(BankingKeys.Transactions.DATE,
                AccountHistoryOverviewEntryVO.DATE);
        // The nested resolver receives the raw property value, which is cast to DateTime, so the
        // DATE property must hold a DateTime or the cast fails; the formatter then renders it as a
        // date.
        date.getLabelResolver().setNestedLabelResolver(value -> ClientFormatter.getInstance().formatAsDate((DateTime) value));
        // Columns are shown in the order they are added, so the date is always the first column.
        addColumn(date);
        addColumn(new PropertyColumn<AccountHistoryOverviewEntryVO>(BankingKeys.Accounts.FROM, AccountHistoryOverviewEntryVO.FROM_NAME));
        addColumn(new PropertyColumn<AccountHistoryOverviewEntryVO>(BankingKeys.Accounts.TO, AccountHistoryOverviewEntryVO.TO_NAME));
        addColumn(new PropertyColumn<AccountHistoryOverviewEntryVO>(BankingKeys.Transactions.TYPE, AccountHistoryOverviewEntryVO.TYPE));
        addColumn(new PropertyColumn<AccountHistoryOverviewEntryVO>(BankingKeys.Transactions.TRANSACTION_NUMBER, AccountHistoryOverviewEntryVO.TRANSACTION_NUMBER));
        // The amount column shows the currency amount property as the property column renders it,
        // with no formatter set here.
        addColumn(new PropertyColumn<AccountHistoryOverviewEntryVO>(BankingKeys.Accounts.AMOUNT, AccountHistoryOverviewEntryVO.CURRENCY_AMOUNT));
    }
}
