/*
 * Search page that lists account balance limits. It first fetches AccountBalanceLimitsOverviewData
 * over RPC, and only when that arrives does it build the filters and the results table, both tied
 * to one shared query object. Searches go through AccountRpcService, selecting a row navigates to
 * that account's credit limit page, and a CSV action downloads the export for the current query.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.widgets.CustomizableResults;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewData;
import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.AccountLimitVO;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.banking.AccountRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page for account balance limits overview management
 */
public class AccountBalanceLimitsOverviewPage extends SearchPage<AccountBalanceLimitsOverviewQuery, AccountLimitVO> {

    private AccountRpcService accountService = AccountRpcService.get();
    private AccountBalanceLimitsOverviewData data;
    /**
     * Created in initializeComponents and handed to the filters, the results and the CSV download,
     * so all three work on the same query object.
     */
    private AccountBalanceLimitsOverviewQuery query;
    private AccountBalanceLimitsOverviewResults accountLimits;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.ACCOUNTS,
                BankingSubmodule.TRANSACTIONS, BankingSubmodule.TRANSFERS,
                UsersSubmodule.USERS);
    }

    @Override
    protected void initializeComponents() {
       query = new AccountBalanceLimitsOverviewQuery();
       // The filters and results need the fetched data, so private initialize runs only inside
       // this success callback; until then the page has neither filters nor results.
       accountService.getAccountBalanceLimitsOverviewData(new RpcCallback<AccountBalanceLimitsOverviewData>(){
           @Override
           public void onSuccess(AccountBalanceLimitsOverviewData result) {
               data = result;
               initialize();
           }
       });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_HEADING));
    }

    @Override
    protected void initializeMenuToken() {
        setMenuTokenFromAnchor(AccountsPageAnchor.ACCOUNT_BALANCE_LIMITS_OVERVIEW);
    }

    @Override
    protected void onSearch(AccountBalanceLimitsOverviewQuery query,
            RpcCallback<Iterable<AccountLimitVO>> callback) {
        // Delegates to the RPC service, wrapping the page's callback with asPageCallback before
        // handing it over.
        accountService.searchAccountBalanceLimitsOverview(query, asPageCallback(callback));
    }

    private void initialize() {

        AccountBalanceLimitsOverviewSearchFilters filters = new AccountBalanceLimitsOverviewSearchFilters(query, data);
        initFilters(filters);
        accountLimits = new AccountBalanceLimitsOverviewResults(data);

        CustomizableResults<AccountBalanceLimitsOverviewQuery, AccountLimitVO> results = new CustomizableResults<AccountBalanceLimitsOverviewQuery, AccountLimitVO>(query);
        results.registerList(accountLimits);

        results.setRecordSelectedListener(new NavigateOnRecordSelected<AccountLimitVO>() {
            @Override
            protected String resolveHistoryToken(AccountLimitVO record) {
                // Builds a history token for the credit limit page with the row's account id as
                // the "id" parameter, so clicking a row opens that account's limits.
                return Pages.token(AccountsPageAnchor.ACCOUNT_CREDIT_LIMIT, "id",
                        record.getAccount().getId());
            }

        });
        results.addResultAction(Icon.SAVE_CSV, new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                getResults().notifyIfMaximumResultsExceeded();
                getResults().notifyIfMaximumResultsExceeded();
                // The export is given the same query object the filters were built with, so the
                // CSV follows the criteria held in that object when the button is pressed.
                ContentHelper.download("accountLimits/exportToCSV", "query", query);
            }
        });

        initResults(results);
    }
}
