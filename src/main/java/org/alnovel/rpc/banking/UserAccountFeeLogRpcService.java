package org.alnovel.rpc.banking;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogQuery;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogSearchData;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogVO;
import org.alnovel.rpc.RpcService;
import org.alnovel.utils.Page;

/**
 * Calls the user account fee log service from the browser client
 */
public class UserAccountFeeLogRpcService extends RpcService {

    /**
     * Shared instance created on first use and reused afterwards.
     */
    private static UserAccountFeeLogRpcService instance;

    /**
     * Returns the shared instance
     */
    public static UserAccountFeeLogRpcService get() {
        if (instance == null) {
            instance = new UserAccountFeeLogRpcService("userAccountFeeLogService");
        }
        return instance;
    }

    protected UserAccountFeeLogRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the search data
     */
    public AlnovelRequest getSearchData(final Long accountFeeLogId, final RpcCallback<? super UserAccountFeeLogSearchData> callback) {
        // The fee log id is the only argument and is passed as a boxed Long.
        return invoke("getSearchData", UserAccountFeeLogSearchData.class, null, callback, accountFeeLogId);
    }

    /**
     * Searches the user account fee log for the given params
     */
    public AlnovelRequest search(final UserAccountFeeLogQuery params, final RpcCallback<? super Page<UserAccountFeeLogVO>> callback) {
        // UserAccountFeeLogVO.class replaces the Page type argument lost to erasure, and must
        // match the callback's Page<UserAccountFeeLogVO>.
        return invoke("search", Page.class, UserAccountFeeLogVO.class, callback, params);
    }
}
