/*
 * Search page over account history entries that also shows a status summary panel above the
 * results. It fetches AccountHistoriesOverviewData first and builds the filters, summary container
 * and results only after that data arrives. Depending on isImmediatelyFetchOverview, the summary
 * is requested alongside every search or only when the user presses a fetch overview action;
 * either way updateSummary fills the panel and shows it only when statuses exist. Rows link to
 * transfer details, and a CSV action exports the query.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlowPanel;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.banking.transfers.TransfersPageAnchor;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.CustomizableResults;
import org.alnovel.client.ui.widgets.LineBreak;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewData;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewStatusVO;
import org.alnovel.model.banking.accounts.AccountHistoryOverviewEntryVO;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.banking.AccountRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class AccountHistoriesOverviewPage extends
        SearchPage<AccountHistoriesOverviewQuery, AccountHistoryOverviewEntryVO> {

    private AccountRpcService accountService = AccountRpcService.get();
    private AccountHistoriesOverviewData data;
    private AccountHistoriesOverviewResults history;
    /**
     * Holds the summary display; created in initialize and hidden when there are no statuses to
     * show or when a new search starts.
     */
    private FlowPanel accountStatusDisplayContainer;

    @Override
    public boolean isHeadingLineVisible() {
        return true;
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.ACCOUNTS,
                BankingSubmodule.TRANSACTIONS, BankingSubmodule.TRANSFERS,
                UsersSubmodule.USERS);
    }

    @Override
    protected void initializeComponents() {
        // Everything else depends on the fetched data, and onSearch reads both data and the
        // container, so initialize runs only in this callback.
        accountService.getAccountHistoriesOverviewData(new RpcCallback<AccountHistoriesOverviewData>() {
            @Override
            public void onSuccess(AccountHistoriesOverviewData result) {
                data = result;
                initialize();
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.Accounts.HEADING_ACCOUNT_HISTORIES_OVERVIEW));
    }

    @Override
    protected void initializeMenuToken() {
        setMenuTokenFromAnchor(AccountsPageAnchor.ACCOUNT_HISTORIES_OVERVIEW);
    }

    @Override
    protected void onSearch(AccountHistoriesOverviewQuery query, RpcCallback<Iterable<AccountHistoryOverviewEntryVO>> callback) {
        // The previous summary is hidden as soon as a new search starts, so it does not show
        // figures from older criteria while the new status is loading.
        accountStatusDisplayContainer.setVisible(false);
        if (data.isImmediatelyFetchOverview()) {
            // Status and results are requested as two separate calls; the search below is sent
            // without waiting for the status.
            accountService.getAccountHistoriesOverviewStatus(query, new RpcCallback<AccountHistoriesOverviewStatusVO>() {
                @Override
                public void onSuccess(AccountHistoriesOverviewStatusVO status) {
                    updateSummary(status);
                }
            });
        }
        accountService.searchAccountHistoriesOverview(query, asPageCallback(callback));
    }

    private void initialize() {
        accountStatusDisplayContainer = new FlowPanel();
        // Starts hidden, and updateSummary(null) leaves it empty, so nothing is shown before the
        // first status result arrives.
        accountStatusDisplayContainer.setVisible(false);
        add(accountStatusDisplayContainer);
        updateSummary(null);

        AccountHistoriesOverviewSearchFilters filters = new AccountHistoriesOverviewSearchFilters(data);
        initFilters(filters);

        if (!data.isImmediatelyFetchOverview()) {
            // With immediate fetching off, the summary is fetched only through this action, using
            // the query the filters pass in when it is pressed.
            filters.addAction(message(GeneralKeys.Ui.FETCH_OVERVIEW),
                    filterQuery -> accountService.getAccountHistoriesOverviewStatus(filterQuery, new RpcCallback<AccountHistoriesOverviewStatusVO>() {
                        @Override
                        public void onSuccess(AccountHistoriesOverviewStatusVO status) {
                            updateSummary(status);
                        }
                    }), ActionPanel.Position.LEFT);
        }

        history = new AccountHistoriesOverviewResults(data);

        // The results and the CSV export both use the query carried in the fetched data.
        final AccountHistoriesOverviewQuery query = data.getQuery();
        CustomizableResults<AccountHistoriesOverviewQuery, AccountHistoryOverviewEntryVO> results = new CustomizableResults<AccountHistoriesOverviewQuery, AccountHistoryOverviewEntryVO>(query);
        results.registerList(history);
        results.addResultAction(Icon.SAVE_CSV, new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                getResults().notifyIfMaximumResultsExceeded();
                getResults().notifyIfMaximumResultsExceeded();
                ContentHelper.download("historiesOverview/exportToCSV", "query", query);
            }
        });

        results.setRecordSelectedListener(new NavigateOnRecordSelected<AccountHistoryOverviewEntryVO>() {
            @Override
            protected String resolveHistoryToken(
                    AccountHistoryOverviewEntryVO record) {
                // Each entry opens the transfer details page with the entry's id as the "id"
                // parameter.
                return Pages.token(TransfersPageAnchor.DETAILS, "id", record.getId());
            }
        });

        initResults(results);
    }

    /**
     * Clears the container first so repeated calls never stack displays. A null result or one with
     * no statuses leaves the container empty and hidden; otherwise it holds the status display
     * followed by a line break and a space.
     */
    private void updateSummary(AccountHistoriesOverviewStatusVO result) {
        accountStatusDisplayContainer.clear();
        boolean hasData = result != null && CollectionHelper.isNotEmpty(result.getStatuses());
        if (hasData) {
            AccountHistoriesOverviewStatusDisplay accountStatusDisplay = new AccountHistoriesOverviewStatusDisplay(result);
            accountStatusDisplayContainer.add(accountStatusDisplay);
            accountStatusDisplayContainer.add(new LineBreak());
            accountStatusDisplayContainer.add(new Space());
        }
        accountStatusDisplayContainer.setVisible(hasData);
    }
}
