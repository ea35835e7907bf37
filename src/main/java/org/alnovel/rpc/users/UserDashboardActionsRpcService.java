package org.alnovel.rpc.users;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.dashboardsettings.UserDashboardActionsData;
import org.alnovel.rpc.RpcService;

/**
 * Calls the user dashboard actions service from the browser client
 */
public class UserDashboardActionsRpcService extends RpcService {

    private static UserDashboardActionsRpcService instance;

    /**
     * Returns the shared instance
     */
    public static UserDashboardActionsRpcService get() {
        if (instance == null) {
            // Created lazily on first use; every later call returns the same instance.
            instance = new UserDashboardActionsRpcService("userDashboardActionsService");
        }
        return instance;
    }

    protected UserDashboardActionsRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the data
     */
    public AlnovelRequest getData(final RpcCallback<? super UserDashboardActionsData> callback) {
        return invoke("getData", UserDashboardActionsData.class, null, callback);
    }

    /**
     * Restores the default dashboard actions
     */
    public AlnovelRequest restoreDefaultDashboardActions(final RpcCallback<? super Void> callback) {
        // Takes no arguments besides the callback; the Void result only signals completion.
        return invoke("restoreDefaultDashboardActions", Void.class, null, callback);
    }

    /**
     * Saves the user dashboard actions for the given dashboard actions
     */
    public AlnovelRequest save(final List<DashboardAction> dashboardActions, final RpcCallback<? super Void> callback) {
        // save and saveOrder take the same list type, so only the method name string tells the
        // remote side which operation runs.
        return invoke("save", Void.class, null, callback, dashboardActions);
    }

    /**
     * Saves the order
     */
    public AlnovelRequest saveOrder(final List<DashboardAction> dashboardActions, final RpcCallback<? super Void> callback) {
        // Same argument shape as save; keep the method name string exact, since nothing else
        // separates the two calls.
        return invoke("saveOrder", Void.class, null, callback, dashboardActions);
    }
}
