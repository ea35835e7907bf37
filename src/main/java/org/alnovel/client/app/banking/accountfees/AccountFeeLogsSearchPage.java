/*
 * Searches the log entries of one account fee, chosen by the required "accountFeeId" page
 * parameter. initializeComponents asks the RPC service for the search data. Only in that callback
 * does initialize set the breadcrumb, filters, an optional run-now action and the first results,
 * so none of them exist before the server answers. Later searches go through onSearch to the same
 * service. The run-now action asks for confirmation, starts a charge on the server and then opens
 * the details of the log it created.
 */
package org.alnovel.client.app.banking.accountfees;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accountfees.AccountFeeLogQuery;
import org.alnovel.model.banking.accountfees.AccountFeeLogVO;
import org.alnovel.model.banking.accountfees.AccountFeeLogsSearchData;
import org.alnovel.model.banking.accountfees.AccountFeeVO;
import org.alnovel.rpc.banking.AccountFeeLogRpcService;
import org.alnovel.utils.Submodule;

public class AccountFeeLogsSearchPage extends SearchPage<AccountFeeLogQuery, AccountFeeLogVO> {

    private AccountFeeLogRpcService accountFeeLogService = AccountFeeLogRpcService.get();
    /**
     * Set from the search data in initialize, so it stays null until the getSearchData callback
     * has run.
     */
    private AccountFeeVO accountFee;

    @Override
    public Submodule requiredTranslation() {
        return BankingSubmodule.ACCOUNT_FEES;
    }

    @Override
    protected void initializeComponents() {
        // Only the id is sent, wrapped in a new AccountFeeVO; the page is built once the answer
        // arrives.
        accountFeeLogService.getSearchData(new AccountFeeVO(getAccountFeeId()), new RpcCallback<AccountFeeLogsSearchData>() {
            @Override
            public void onSuccess(AccountFeeLogsSearchData result) {
                initialize(result);
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.AccountFees.HEADING_LOG));
    }

    @Override
    protected void onSearch(AccountFeeLogQuery query, RpcCallback<Iterable<AccountFeeLogVO>> callback) {
        accountFeeLogService.search(query, asPageCallback(callback));
    }

    private Long getAccountFeeId() {
        // Read from the page parameters on each call, so the first load and run-now use the same
        // id.
        return parameters.getRequiredLong("accountFeeId");
    }

    private void initialize(AccountFeeLogsSearchData data) {
        accountFee = data.getAccountFee();

        // Initialize the bread crumb details
        setBreadCrumbDetails(accountFee.getName());

        AccountFeeLogsSearchFilters filters = new AccountFeeLogsSearchFilters(data.getQuery());
        // The run-now button is added only when the search data reports that manual charging is
        // allowed.
        if (data.isAllowManualCharge()) {
            NotificationCallback confirmCallback = new NotificationCallback() {
                @Override
                public void onSuccess(Void result) {
                    // Runs only after the user confirms. It uses the id from the parameters, not
                    // accountFee.
                    accountFeeLogService.runNow(new AccountFeeVO(getAccountFeeId()), new RpcCallback<Long>() {
                        @Override
                        public void onSuccess(Long accountFeeLogId) {
                            Notification.information(message(BankingKeys.AccountFees.RUN_NOW_STARTED)).incrementStickiness();
                            // The id returned by runNow is the new log entry, and its details page
                            // is opened right away.
                            Navigation.push(AccountFeesPageAnchor.LOG_DETAILS, "id", accountFeeLogId);
                        }
                    });
                }

            };
            filters.addAction(message(BankingKeys.AccountFees.RUN_NOW),
                    param -> Notification.confirm(message(BankingKeys.AccountFees.RUN_NOW_CONFIRMATION), confirmCallback),
                    ActionPanel.Position.LEFT);
        }
        // The action has to be added before initFilters, because the filters are handed over
        // complete here.
        initFilters(filters);

        AccountFeeLogsResults results = new AccountFeeLogsResults(accountFee, data.getCurrency());
        // The first page of rows comes with the search data, so no separate search is needed on
        // load.
        results.render(data.getResults());
        initResults(results);
    }

}
