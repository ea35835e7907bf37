/*
 * Forwards calls to the service named "bulkActionService". On top of inherited CRUD, parameterized
 * with BulkActionDataParams, it searches bulk actions and the users they cover and reads a bulk
 * action's status. It can also cancel a bulk action and fetch the error stack trace for one
 * bulk-action user. cancel and getStatus take a bulk action id, while getErrorStackTrace takes a
 * bulk action user id. get() lazily creates the shared instance.
 */
package org.alnovel.rpc.users;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.bulkactions.BulkActionDTO;
import org.alnovel.model.users.bulkactions.BulkActionData;
import org.alnovel.model.users.bulkactions.BulkActionDataParams;
import org.alnovel.model.users.bulkactions.BulkActionQuery;
import org.alnovel.model.users.bulkactions.BulkActionSearchUsersData;
import org.alnovel.model.users.bulkactions.BulkActionStatusVO;
import org.alnovel.model.users.bulkactions.BulkActionUserQuery;
import org.alnovel.model.users.bulkactions.BulkActionUserVO;
import org.alnovel.model.users.bulkactions.BulkActionVO;
import org.alnovel.model.users.bulkactions.BulkActionsSearchData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the bulk action service from the browser client
 */
public class BulkActionRpcService extends CRUDRpcService<BulkActionDTO, BulkActionData, BulkActionDataParams> {

    /**
     * Shared instance; null before the first get().
     */
    private static BulkActionRpcService instance;

    /**
     * Returns the shared instance
     */
    public static BulkActionRpcService get() {
        if (instance == null) {
            instance = new BulkActionRpcService("bulkActionService");
        }
        return instance;
    }

    protected BulkActionRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Cancels the bulk action for the given bulk action id
     */
    public AlnovelRequest cancel(final Long bulkActionId, final RpcCallback<? super Integer> callback) {
        // The result is an Integer rather than Void, so the callback receives a number back.
        return invoke("cancel", Integer.class, null, callback, bulkActionId);
    }

    /**
     * Returns the error stack trace
     */
    public AlnovelRequest getErrorStackTrace(final Long bulkActionUserId, final RpcCallback<? super String> callback) {
        // Takes a bulk action user id, not a bulk action id, and expects a String.
        return invoke("getErrorStackTrace", String.class, null, callback, bulkActionUserId);
    }

    /**
     * Returns the search data
     */
    public AlnovelRequest getSearchData(final RpcCallback<? super BulkActionsSearchData> callback) {
        // No arguments; returns one BulkActionsSearchData.
        return invoke("getSearchData", BulkActionsSearchData.class, null, callback);
    }

    /**
     * Returns the search users data
     */
    public AlnovelRequest getSearchUsersData(final BulkActionDataParams params, final RpcCallback<? super BulkActionSearchUsersData> callback) {
        // Takes the same BulkActionDataParams type the class uses as its third CRUD type argument.
        return invoke("getSearchUsersData", BulkActionSearchUsersData.class, null, callback, params);
    }

    /**
     * Returns the status
     */
    public AlnovelRequest getStatus(final Long id, final RpcCallback<? super BulkActionStatusVO> callback) {
        // Sends the bulk action id and expects a single BulkActionStatusVO.
        return invoke("getStatus", BulkActionStatusVO.class, null, callback, id);
    }

    /**
     * Searches the bulk action for the given params
     */
    public AlnovelRequest search(final BulkActionQuery params, final RpcCallback<? super Page<BulkActionVO>> callback) {
        // Page of BulkActionVO; the element class is given because Page's generic type is erased.
        return invoke("search", Page.class, BulkActionVO.class, callback, params);
    }

    /**
     * Searches the users
     */
    public AlnovelRequest searchUsers(final BulkActionUserQuery query, final RpcCallback<? super Page<BulkActionUserVO>> callback) {
        // Same Page pattern as search, over BulkActionUserVO items with a BulkActionUserQuery.
        return invoke("searchUsers", Page.class, BulkActionUserVO.class, callback, query);
    }
}
