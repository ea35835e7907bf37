/*
 * Lists accounts with their current balance in a table; selecting a row navigates to the given
 * anchor's page with the account's id, and the balance column can be hidden or shown by the
 * caller.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DisabledPropertyStyleNameResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;

public class AccountSummaryResults extends DataTable<AccountWithStatusVO> {

    private TextColumn<AccountWithStatusVO> balanceColumn;

    public AccountSummaryResults(final AccountsPageAnchor anchor) {
        setRecordSelectedListener(new NavigateOnRecordSelected<AccountWithStatusVO>() {
            @Override
            protected String resolveHistoryToken(AccountWithStatusVO record) {
                // The history token is the anchor's page with the selected account's id as the
                // "id" parameter.
                return Pages.token(anchor, "id", record.getId());
            }
        });
        PropertyColumn<AccountWithStatusVO> name = new PropertyColumn<AccountWithStatusVO>(BankingKeys.Transfers.ACCOUNT, null);
        // The name cell's style is resolved from the ACTIVE property of each account.
        name.setStyleNameResolver(new DisabledPropertyStyleNameResolver<AccountWithStatusVO>(AccountWithStatusVO.ACTIVE));
        addColumn(name);
        balanceColumn = new TextColumn<AccountWithStatusVO>(BankingKeys.Accounts.BALANCE) {
            @Override
            public String resolveText(AccountWithStatusVO account, int index, boolean last) {
                // Returns null when the account has no status or the status has no balance;
                // otherwise formats the balance in the account's own currency.
                AccountStatusVO status = account.getStatus();
                if (status != null && status.getBalance() != null) {
                    CurrencyAmountDTO balance = ModelHelper.currencyAmount(account.getCurrency(), status.getBalance());
                    return ClientFormatter.getInstance().format(balance);
                }
                return null;
            }
        };
        addColumn(balanceColumn);
    }

    /**
     * Toggles only the balance column; the name column always stays visible.
     */
    public void setBalanceColumnVisible(boolean visible) {
        balanceColumn.setVisible(visible);
    }
}
