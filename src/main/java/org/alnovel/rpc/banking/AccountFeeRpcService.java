/*
 * Gives browser code one shared client for the account fee service, registered under the name
 * accountFeeService. It binds the CRUD base to AccountFeeDTO, AccountFeeData and AccountTypeVO,
 * and adds a paged search. Callers obtain the instance through get(), since the constructor is
 * protected.
 */
package org.alnovel.rpc.banking;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.accountfees.AccountFeeDTO;
import org.alnovel.model.banking.accountfees.AccountFeeData;
import org.alnovel.model.banking.accountfees.AccountFeeQuery;
import org.alnovel.model.banking.accountfees.AccountFeeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the account fee service from the browser client
 */
public class AccountFeeRpcService extends CRUDRpcService<AccountFeeDTO, AccountFeeData, AccountTypeVO> {

    private static AccountFeeRpcService instance;

    /**
     * Returns the shared instance
     */
    public static AccountFeeRpcService get() {
        if (instance == null) {
            instance = new AccountFeeRpcService("accountFeeService");
        }
        return instance;
    }

    protected AccountFeeRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Searches the account fee for the given query
     */
    public AlnovelRequest search(final AccountFeeQuery query, final RpcCallback<? super Page<AccountFeeVO>> callback) {
        // Page.class is the outer result type, and AccountFeeVO.class names the type of its
        // entries, matching the callback's Page<AccountFeeVO>.
        return invoke("search", Page.class, AccountFeeVO.class, callback, query);
    }
}
