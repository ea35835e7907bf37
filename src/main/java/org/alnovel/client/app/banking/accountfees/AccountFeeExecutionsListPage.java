/*
 * Lists account fees with their execution state, fetched through AccountFeeLogRpcService. A search
 * calls listFeeExecutions with the page's callback adapted by asListCallback. The rows are shown
 * in an AccountFeeExecutionsResults table.
 */
package org.alnovel.client.app.banking.accountfees;

import org.alnovel.client.ui.ListPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accountfees.AccountFeeExecutionVO;
import org.alnovel.rpc.banking.AccountFeeLogRpcService;
import org.alnovel.utils.Submodule;

public class AccountFeeExecutionsListPage extends ListPage<AccountFeeExecutionVO> {
    private AccountFeeLogRpcService accountFeeLogService = AccountFeeLogRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        // Unlike the details page, which returns the submodule itself, this wraps ACCOUNT_FEES
        // with Submodules.aggregate.
        return Submodules.aggregate(BankingSubmodule.ACCOUNT_FEES);
    }

    @Override
    protected void initializeComponents() {
        AccountFeeExecutionsResults results = new AccountFeeExecutionsResults();
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.AccountFees.HEADING_LIST));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<AccountFeeExecutionVO>> callback) {
        // The call takes no search criteria, only the adapted callback.
        accountFeeLogService.listFeeExecutions(asListCallback(callback));
    }
}
