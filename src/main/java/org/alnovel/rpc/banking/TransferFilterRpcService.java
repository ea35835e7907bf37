/*
 * Wraps the remote transfer filter service for the browser client. It extends CRUDRpcService with
 * TransferFilterDTO, TransferFilterData and AccountTypeVO, and adds a list call and a paged
 * search. Both forward through invoke with an element class for their collection result. One
 * instance is shared through get.
 */
package org.alnovel.rpc.banking;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transferfilters.TransferFilterDTO;
import org.alnovel.model.banking.transferfilters.TransferFilterData;
import org.alnovel.model.banking.transferfilters.TransferFilterQuery;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the transfer filter service from the browser client
 */
public class TransferFilterRpcService extends CRUDRpcService<TransferFilterDTO, TransferFilterData, AccountTypeVO> {

    /**
     * Null until get first runs, then returned on every call.
     */
    private static TransferFilterRpcService instance;

    /**
     * Returns the shared instance
     */
    public static TransferFilterRpcService get() {
        // The instance is built lazily, named "transferFilterService".
        if (instance == null) {
            instance = new TransferFilterRpcService("transferFilterService");
        }
        return instance;
    }

    protected TransferFilterRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the transfer filter for the given from account type
     */
    public AlnovelRequest list(final AccountTypeVO fromAccountType, final AccountTypeVO toAccountType, final RpcCallback<? super List<TransferFilterWithAccountTypeVO>> callback) {
        // Sends the from and the to account type as two positional arguments in that order, so
        // reversing them asks the server about the opposite direction.
        return invoke("list", List.class, TransferFilterWithAccountTypeVO.class, callback, fromAccountType, toAccountType);
    }

    /**
     * Searches the transfer filter for the given query
     */
    public AlnovelRequest search(final TransferFilterQuery query, final RpcCallback<? super Page<TransferFilterVO>> callback) {
        // A Page result passes TransferFilterVO.class as its element type, whereas list above
        // yields TransferFilterWithAccountTypeVO.
        return invoke("search", Page.class, TransferFilterVO.class, callback, query);
    }
}
