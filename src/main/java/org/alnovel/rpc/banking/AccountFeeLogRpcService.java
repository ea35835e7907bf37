/*
 * Client calls about account fee runs: get gives one shared instance bound to
 * accountFeeLogService. Each method posts its arguments as a JSON array to
 * web-rpc/accountFeeLogService/<operation>, and the answer is decoded into the declared type. So
 * runNow yields a Long, listFeeExecutions a list of executions and search a page of logs, while
 * rechargeFailed only reports success or failure.
 */
package org.alnovel.rpc.banking;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.accountfees.AccountFeeExecutionVO;
import org.alnovel.model.banking.accountfees.AccountFeeLogData;
import org.alnovel.model.banking.accountfees.AccountFeeLogQuery;
import org.alnovel.model.banking.accountfees.AccountFeeLogVO;
import org.alnovel.model.banking.accountfees.AccountFeeLogsSearchData;
import org.alnovel.model.banking.accountfees.AccountFeeVO;
import org.alnovel.rpc.RpcService;
import org.alnovel.utils.Page;

/**
 * Calls the account fee log service from the browser client
 */
public class AccountFeeLogRpcService extends RpcService {

    /**
     * Created on the first get and reused by every later call.
     */
    private static AccountFeeLogRpcService instance;

    /**
     * Returns the shared instance
     */
    public static AccountFeeLogRpcService get() {
        if (instance == null) {
            instance = new AccountFeeLogRpcService("accountFeeLogService");
        }
        return instance;
    }

    protected AccountFeeLogRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the data
     */
    public AlnovelRequest getData(final Long id, final RpcCallback<? super AccountFeeLogData> callback) {
        // The id goes out as the single array element; with a null id the body is an empty array
        // instead.
        return invoke("getData", AccountFeeLogData.class, null, callback, id);
    }

    /**
     * Returns the search data
     */
    public AlnovelRequest getSearchData(final AccountFeeVO accountFeeVO, final RpcCallback<? super AccountFeeLogsSearchData> callback) {
        return invoke("getSearchData", AccountFeeLogsSearchData.class, null, callback, accountFeeVO);
    }

    /**
     * Lists the fee executions
     */
    public AlnovelRequest listFeeExecutions(final RpcCallback<? super List<AccountFeeExecutionVO>> callback) {
        // The element class AccountFeeExecutionVO makes each list entry decode to that type.
        return invoke("listFeeExecutions", List.class, AccountFeeExecutionVO.class, callback);
    }

    /**
     * Recharges the failed
     */
    public AlnovelRequest rechargeFailed(final Long id, final RpcCallback<? super Void> callback) {
        return invoke("rechargeFailed", Void.class, null, callback, id);
    }

    /**
     * Runs the account fee log now
     */
    public AlnovelRequest runNow(final AccountFeeVO accountFeeVO, final RpcCallback<? super Long> callback) {
        // Long.class makes the result field decode as a Long for the callback.
        return invoke("runNow", Long.class, null, callback, accountFeeVO);
    }

    /**
     * Searches the account fee log for the given query
     */
    public AlnovelRequest search(final AccountFeeLogQuery query, final RpcCallback<? super Page<AccountFeeLogVO>> callback) {
        // Page.class with AccountFeeLogVO.class as the element type builds a page whose entries
        // are fee log views.
        return invoke("search", Page.class, AccountFeeLogVO.class, callback, query);
    }
}
