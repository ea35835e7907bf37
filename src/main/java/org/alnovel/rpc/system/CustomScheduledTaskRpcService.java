/*
 * Forwards scheduled-task calls to the service named "customScheduledTaskService". get() lazily
 * builds one shared instance. Each method hands invoke the remote method name, the expected result
 * class, an element class when the result is a collection, the callback and any arguments, and
 * returns the request object invoke gives back. Create, load, save and remove style operations
 * come from CRUDRpcService, parameterized with the task DTO and data types. This class adds
 * listing, immediate running and log search.
 */
package org.alnovel.rpc.system;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskDTO;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskData;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskDetailedVO;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskLogQuery;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskLogVO;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the custom scheduled task service from the browser client
 */
public class CustomScheduledTaskRpcService extends CRUDRpcService<CustomScheduledTaskDTO, CustomScheduledTaskData, Void> {

    /**
     * Stays null until the first get() call; every later get() returns this same object.
     */
    private static CustomScheduledTaskRpcService instance;

    /**
     * Returns the shared instance
     */
    public static CustomScheduledTaskRpcService get() {
        if (instance == null) {
            instance = new CustomScheduledTaskRpcService("customScheduledTaskService");
        }
        return instance;
    }

    protected CustomScheduledTaskRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the custom scheduled task entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<CustomScheduledTaskDetailedVO>> callback) {
        // List.class is erased at runtime, so CustomScheduledTaskDetailedVO.class is passed
        // separately to describe the list's items; no arguments follow the callback.
        return invoke("list", List.class, CustomScheduledTaskDetailedVO.class, callback);
    }

    /**
     * Runs the custom scheduled task now
     */
    public AlnovelRequest runNow(final CustomScheduledTaskVO task, final RpcCallback<? super Void> callback) {
        // Void.class with a null element class: no result value is expected back, and the task is
        // the only argument sent after the callback.
        return invoke("runNow", Void.class, null, callback, task);
    }

    /**
     * Searches the logs
     */
    public AlnovelRequest searchLogs(final CustomScheduledTaskLogQuery params, final RpcCallback<? super Page<CustomScheduledTaskLogVO>> callback) {
        // Page is generic like List, so CustomScheduledTaskLogVO.class supplies its item type; the
        // query object is the single argument.
        return invoke("searchLogs", Page.class, CustomScheduledTaskLogVO.class, callback, params);
    }
}
