/*
 * A tab listing the per-user charges of one fee log. The constructor turns on search-on-load, and
 * initialize turns on auto-search and fetches the search data for the log id. The callback stores
 * that data and then calls doInitialze, which builds the filters and an empty results table. Rows
 * arrive later from searches made through onSearch.
 */
package org.alnovel.client.app.banking.accountfees;

import org.alnovel.client.ui.SearchPageTab;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.accountfees.AccountFeeLogVO;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogQuery;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogSearchData;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogVO;
import org.alnovel.rpc.banking.UserAccountFeeLogRpcService;

public class ChargedUsersTab extends SearchPageTab<UserAccountFeeLogQuery, UserAccountFeeLogVO> {

    private UserAccountFeeLogRpcService userAccountFeeLogService = UserAccountFeeLogRpcService.get();
    /**
     * Null until the getSearchData callback, and doInitialze depends on it being set.
     */
    private UserAccountFeeLogSearchData data;
    private AccountFeeLogVO accountFeeLog;

    public ChargedUsersTab(AccountFeeLogVO accountFeeLog) {
        super("chargedUsers");
        this.accountFeeLog = accountFeeLog;
        setSearchOnLoad(true);
    }

    @Override
    protected void initialize() {
        setAutoSearch(true);
        userAccountFeeLogService.getSearchData(accountFeeLog.getId(), new RpcCallback<UserAccountFeeLogSearchData>() {
            @Override
            public void onSuccess(UserAccountFeeLogSearchData result) {
                // Stored before doInitialze, which reads the query, groups and currency from it.
                data = result;
                doInitialze();
            }
        });
    }

    @Override
    protected void onSearch(UserAccountFeeLogQuery query, RpcCallback<Iterable<UserAccountFeeLogVO>> callback) {
        userAccountFeeLogService.search(query, asPageCallback(callback));
    }

    private void doInitialze() {
        UserAccountFeeLogSearchFilters filters = new UserAccountFeeLogSearchFilters(data);
        initFilters(filters);
        // Unlike the fee log page, no rows are rendered here; searching on load fills the table.
        UserAccountFeeLogResults results = new UserAccountFeeLogResults(accountFeeLog, data.getCurrency());
        initResults(results);
    }

}
