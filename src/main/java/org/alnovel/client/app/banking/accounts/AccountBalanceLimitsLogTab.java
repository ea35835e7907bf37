/*
 * Tab that lists the credit limit log for one account. initialize builds an
 * AccountBalanceLimitsLogResults table from the data given to the constructor and renders that
 * data's getAccountLimitLog entries at once, so the rows come from that data and not from
 * onSearch.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.accounts.AccountLimitLogVO;
import org.alnovel.model.banking.accounts.UserAccountLimitData;

/**
 * Grid showing the credit limits log
 */
public class AccountBalanceLimitsLogTab extends ListPageTab<AccountLimitLogVO> {

    private UserAccountLimitData data;

    public AccountBalanceLimitsLogTab(UserAccountLimitData data) {
        super("log");
        this.data = data;
    }

    @Override
    protected void initialize() {
        AccountBalanceLimitsLogResults results = new AccountBalanceLimitsLogResults(data);
        results.render(data.getAccountLimitLog());
        initResults(results);
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<AccountLimitLogVO>> callback) {
    }

}
