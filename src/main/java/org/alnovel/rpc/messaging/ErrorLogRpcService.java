package org.alnovel.rpc.messaging;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.messaging.errorlogs.ErrorLogDetailedVO;
import org.alnovel.model.messaging.errorlogs.ErrorLogQuery;
import org.alnovel.model.messaging.errorlogs.ErrorLogSearchData;
import org.alnovel.model.messaging.errorlogs.ErrorLogVO;
import org.alnovel.rpc.RpcService;
import org.alnovel.utils.Page;

/**
 * Calls the error log service from the browser client
 */
public class ErrorLogRpcService extends RpcService {

    /**
     * Created on the first call to get() and reused afterwards.
     */
    private static ErrorLogRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ErrorLogRpcService get() {
        if (instance == null) {
            // All calls below go to the service with this name.
            instance = new ErrorLogRpcService("errorLogService");
        }
        return instance;
    }

    protected ErrorLogRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the search data
     */
    public AlnovelRequest getSearchData(final RpcCallback<? super ErrorLogSearchData> callback) {
        // Takes no arguments; the element type is null because the result is one object.
        return invoke("getSearchData", ErrorLogSearchData.class, null, callback);
    }

    /**
     * Loads the error log with the given id
     */
    public AlnovelRequest load(final Long id, final RpcCallback<? super ErrorLogDetailedVO> callback) {
        // The reply type is the detailed VO, unlike the plain VO entries returned by search.
        return invoke("load", ErrorLogDetailedVO.class, null, callback, id);
    }

    /**
     * Searches the error log for the given params
     */
    public AlnovelRequest search(final ErrorLogQuery params, final RpcCallback<? super Page<ErrorLogVO>> callback) {
        // The element class is passed because Page.class loses the type of its entries.
        return invoke("search", Page.class, ErrorLogVO.class, callback, params);
    }
}
