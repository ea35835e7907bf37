/*
 * Loads the history data for the account named by the id parameter asynchronously. When the data
 * arrives, the page builds the heading, a hidden status container, the search filters and the
 * results table. Each search then makes two separate service calls: one for the status, which
 * refills the container, and one for the entries shown in the table. The data field stays null
 * until the load returns, and the filters, table and status display all read from it.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.user.client.ui.FlowPanel;

import java.math.BigDecimal;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.banking.transfers.TransfersPageAnchor;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.AccountHistoryData;
import org.alnovel.model.banking.accounts.AccountHistoryEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountHistoryStatusVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.rpc.banking.AccountRpcService;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.Submodule;

/**
 * The history of an account, given by the "id" parameter: the account status and the transfers
 * of the account, filtered by the history search filters. A selected transfer opens its details.
 */
public class AccountHistoryPage extends SearchPage<AccountHistoryQuery, AccountHistoryEntryVO> {

    /**
     * Table of account history entries: date, related account, description, transaction number
     * and amount
     */
    private static class AccountHistoryResults extends DataTable<AccountHistoryEntryVO> {

        /**
         * The currency is read once from the data and captured by the amount column, so every row
         * is formatted in that currency.
         */
        AccountHistoryResults(final AccountHistoryData data) {
            final CurrencyVO currency = data.getCurrency();
            final PropertyColumn<AccountHistoryEntryVO> date = new PropertyColumn<AccountHistoryEntryVO>(BankingKeys.Transactions.DATE, AccountHistoryEntryVO.DATE);
            date.getLabelResolver().setNestedLabelResolver(value -> ClientFormatter.getInstance().formatAsDate((DateTime) value));
            addColumn(date);
            addColumn(new PropertyColumn<AccountHistoryEntryVO>(BankingKeys.Transactions.FROM_OR_TO, AccountHistoryEntryVO.RELATED_ACCOUNT_NAME));
            addColumn(new PropertyColumn<AccountHistoryEntryVO>(GeneralKeys.Ui.DESCRIPTION, AccountHistoryEntryVO.DESCRIPTION));
            // The transaction number column exists only when the data carries a transaction number
            // mask; a null mask leaves the column out.
            if (data.getTransactionNumberMask() != null) {
                addColumn(new PropertyColumn<AccountHistoryEntryVO>(BankingKeys.Transactions.TRANSACTION_NUMBER, AccountHistoryEntryVO.TRANSACTION_NUMBER));
            }
            addColumn(new TextColumn<AccountHistoryEntryVO>(BankingKeys.Accounts.AMOUNT) {
                @Override
                public String resolveText(final AccountHistoryEntryVO entry, final int index, final boolean last) {
                    final BigDecimal amount = entry.getAmount();
                    // A null amount gives null text instead of a formatted zero.
                    return amount == null ? null : ClientFormatter.getInstance().format(ModelHelper.currencyAmount(currency, amount));
                }
            });
        }
    }

    /**
     * One service instance serves the data load, the status calls and the entry searches.
     */
    private AccountRpcService accountService = AccountRpcService.get();
    private AccountHistoryData data;
    private FlowPanel statusContainer;

    @Override
    public boolean isHeadingLineVisible() {
        return true;
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.ACCOUNTS, BankingSubmodule.TRANSACTIONS, BankingSubmodule.TRANSFERS, UsersSubmodule.USERS);
    }

    @Override
    protected void initializeComponents() {
        // When the parameter gives no id, a null account is sent and the service decides what to
        // return.
        final Long accountId = parameters.getLong("id");
        accountService.getAccountHistoryData(accountId == null ? null : new AccountVO(accountId), null, new RpcCallback<AccountHistoryData>() {
            @Override
            public void onSuccess(final AccountHistoryData result) {
                data = result;
                // Components are built only after the data arrives, because the heading, filters,
                // table and status display all read it.
                initialize();
            }
        });
    }

    @Override
    protected void initializeHeading() {
        // A null data gives an empty heading.
        setHeading(data == null ? "" : ClientFormatter.getInstance().format(data.getAccount()));
    }

    @Override
    protected void onSearch(final AccountHistoryQuery query, final RpcCallback<Iterable<AccountHistoryEntryVO>> callback) {
        // The status and entry calls are independent and may return in either order; the status
        // result only touches the status container.
        accountService.getAccountHistoryStatus(query, new RpcCallback<AccountHistoryStatusVO>() {
            @Override
            public void onSuccess(final AccountHistoryStatusVO status) {
                updateStatus(status);
            }
        });
        // The entries go back to the search page through the callback it passed in, adapted for
        // paged results.
        accountService.searchAccountHistory(query, asPageCallback(callback));
    }

    private void initialize() {
        initializeHeading();
        statusContainer = new FlowPanel();
        // The container stays hidden until a search returns a non-null status.
        statusContainer.setVisible(false);
        add(statusContainer);

        // The filters are bound to the query carried by the loaded data.
        initFilters(new AccountHistorySearchFilters(data.getQuery(), data));

        final AccountHistoryResults results = new AccountHistoryResults(data);
        results.setRecordSelectedListener(new NavigateOnRecordSelected<AccountHistoryEntryVO>() {
            @Override
            protected String resolveHistoryToken(final AccountHistoryEntryVO record) {
                // A selected row opens the transfer details, keyed by the entry id
                return Pages.token(TransfersPageAnchor.DETAILS, "id", record.getId());
            }
        });
        initResults(results);
    }

    /**
     * Shows the status of the account in the searched period. A null status leaves the container
     * empty and hidden.
     */
    private void updateStatus(final AccountHistoryStatusVO status) {
        // Clearing first keeps at most one status display when searches repeat.
        statusContainer.clear();
        if (status != null) {
            // The display uses the account currency from the loaded data.
            statusContainer.add(new AccountStatusDisplay(status, data.getCurrency(), status));
        }
        statusContainer.setVisible(status != null);
    }
}
