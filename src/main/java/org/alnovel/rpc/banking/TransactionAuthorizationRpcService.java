/*
 * Wraps the remote transaction authorization service for the browser client, with one method per
 * remote operation. Each method forwards its arguments in order to the inherited invoke, together
 * with the remote method name, the expected result class and the caller's callback, and returns
 * the request that invoke builds. All callers share one instance, which get creates on first use.
 */
package org.alnovel.rpc.banking;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationDTO;
import org.alnovel.model.banking.authorizations.TransactionsToAuthorizeQuery;
import org.alnovel.model.banking.authorizations.TransactionsToAuthorizeSearchData;
import org.alnovel.model.banking.transactions.AuthorizedTransactionQuery;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.rpc.RpcService;
import org.alnovel.utils.Page;

/**
 * Calls the transaction authorization service from the browser client
 */
public class TransactionAuthorizationRpcService extends RpcService {

    /**
     * Stays null until the first call to get, and from then on holds the instance every later call
     * returns.
     */
    private static TransactionAuthorizationRpcService instance;

    /**
     * Returns the shared instance
     */
    public static TransactionAuthorizationRpcService get() {
        // The instance is built lazily, so it is only created when a caller first asks for it.
        if (instance == null) {
            instance = new TransactionAuthorizationRpcService("transactionAuthorizationService");
        }
        return instance;
    }

    /**
     * The service name goes to RpcService; get passes "transactionAuthorizationService".
     */
    protected TransactionAuthorizationRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Authorizes the transaction authorization for the given dto
     */
    public AlnovelRequest authorize(final TransactionAuthorizationDTO dto, final RpcCallback<? super Void> callback) {
        // The result class is Void, so the callback only signals that the call finished and
        // carries no payload.
        return invoke("authorize", Void.class, null, callback, dto);
    }

    /**
     * Cancels the transaction authorization for the given dto
     */
    public AlnovelRequest cancel(final TransactionAuthorizationDTO dto, final RpcCallback<? super Void> callback) {
        // Takes the same arguments and result as authorize and deny, so only the name string
        // decides which remote operation runs; it must match the server's method name exactly.
        return invoke("cancel", Void.class, null, callback, dto);
    }

    /**
     * Denies the transaction authorization for the given dto
     */
    public AlnovelRequest deny(final TransactionAuthorizationDTO dto, final RpcCallback<? super Void> callback) {
        return invoke("deny", Void.class, null, callback, dto);
    }

    /**
     * Returns the authorization search data
     */
    public AlnovelRequest getAuthorizationSearchData(final RpcCallback<? super TransactionsToAuthorizeSearchData> callback) {
        // Only the callback is passed, so invoke gets no remote arguments.
        return invoke("getAuthorizationSearchData", TransactionsToAuthorizeSearchData.class, null, callback);
    }

    /**
     * Returns the transaction search data
     */
    public AlnovelRequest getTransactionSearchData(final InternalAccountOwner owner, final RpcCallback<? super TransactionSearchData> callback) {
        return invoke("getTransactionSearchData", TransactionSearchData.class, null, callback, owner);
    }

    /**
     * Searches the authorized transactions
     */
    public AlnovelRequest searchAuthorizedTransactions(final AuthorizedTransactionQuery query, final RpcCallback<? super Page<TransactionVO>> callback) {
        // Page.class alone cannot say what the page holds, because generics are erased at runtime,
        // so TransactionVO.class is passed as the element type.
        return invoke("searchAuthorizedTransactions", Page.class, TransactionVO.class, callback, query);
    }

    /**
     * Searches the transactions to authorize
     */
    public AlnovelRequest searchTransactionsToAuthorize(final TransactionsToAuthorizeQuery query, final RpcCallback<? super Page<TransactionVO>> callback) {
        return invoke("searchTransactionsToAuthorize", Page.class, TransactionVO.class, callback, query);
    }
}
