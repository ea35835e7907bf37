/*
 * Shared client proxy for the "alertService" remote service, with separate calls for system alerts
 * and user alerts. get() lazily creates one instance. getSystemSearchData takes no arguments, and
 * the two search calls each send a query and expect a Page of the matching alert VO type.
 */
package org.alnovel.rpc.messaging;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.messaging.alerts.SystemAlertQuery;
import org.alnovel.model.messaging.alerts.SystemAlertSearchData;
import org.alnovel.model.messaging.alerts.SystemAlertVO;
import org.alnovel.model.messaging.alerts.UserAlertQuery;
import org.alnovel.model.messaging.alerts.UserAlertVO;
import org.alnovel.rpc.RpcService;
import org.alnovel.utils.Page;

/**
 * Calls the alert service from the browser client
 */
public class AlertRpcService extends RpcService {

    private static AlertRpcService instance;

    /**
     * Returns the shared instance
     */
    public static AlertRpcService get() {
        if (instance == null) {
            instance = new AlertRpcService("alertService");
        }
        return instance;
    }

    protected AlertRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the system search data
     */
    public AlnovelRequest getSystemSearchData(final RpcCallback<? super SystemAlertSearchData> callback) {
        // Only the callback is given, so invoke gets no arguments to send.
        return invoke("getSystemSearchData", SystemAlertSearchData.class, null, callback);
    }

    /**
     * Searches the system
     */
    public AlnovelRequest searchSystem(final SystemAlertQuery alertQuery, final RpcCallback<? super Page<SystemAlertVO>> callback) {
        // SystemAlertVO.class names the page elements, which the erased Page.class cannot.
        return invoke("searchSystem", Page.class, SystemAlertVO.class, callback, alertQuery);
    }

    /**
     * Searches the user
     */
    public AlnovelRequest searchUser(final UserAlertQuery alertQuery, final RpcCallback<? super Page<UserAlertVO>> callback) {
        // Mirrors searchSystem, with the user alert query and UserAlertVO as element class.
        return invoke("searchUser", Page.class, UserAlertVO.class, callback, alertQuery);
    }
}
