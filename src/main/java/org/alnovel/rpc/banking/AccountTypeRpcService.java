/*
 * Gives browser code one shared client for the account type service, named accountTypeService. It
 * binds the CRUD base to AccountTypeDTO, AccountTypeData and AccountTypeNature, and adds a paged
 * search. Callers reach it through get(), since the constructor is protected.
 */
package org.alnovel.rpc.banking;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.accounttypes.AccountTypeDTO;
import org.alnovel.model.banking.accounttypes.AccountTypeData;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeQuery;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the account type service from the browser client
 */
public class AccountTypeRpcService extends CRUDRpcService<AccountTypeDTO, AccountTypeData, AccountTypeNature> {

    private static AccountTypeRpcService instance;

    /**
     * Returns the shared instance
     */
    public static AccountTypeRpcService get() {
        if (instance == null) {
            instance = new AccountTypeRpcService("accountTypeService");
        }
        return instance;
    }

    protected AccountTypeRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Searches the account type for the given query
     */
    public AlnovelRequest search(final AccountTypeQuery query, final RpcCallback<? super Page<AccountTypeWithCurrencyVO>> callback) {
        // The page holds AccountTypeWithCurrencyVO entries, not plain account type objects; the
        // element class passed here must match the callback's Page type.
        return invoke("search", Page.class, AccountTypeWithCurrencyVO.class, callback, query);
    }
}
