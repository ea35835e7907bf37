/*
 * Manages a user's brokers through the service named "brokeringService". Users are identified by
 * UserLocatorVO values. Calls that change a relation take the user's locator first and the
 * broker's second. getAddBrokerData and getData fetch data objects, while addBroker, removeBroker
 * and setMainBroker change the brokering. get() lazily creates the shared instance.
 */
package org.alnovel.rpc.users;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.brokering.AddBrokerData;
import org.alnovel.model.users.brokering.BrokeringData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.RpcService;

/**
 * Calls the brokering service from the browser client
 */
public class BrokeringRpcService extends RpcService {

    /**
     * Set on the first get() and reused afterwards.
     */
    private static BrokeringRpcService instance;

    /**
     * Returns the shared instance
     */
    public static BrokeringRpcService get() {
        if (instance == null) {
            instance = new BrokeringRpcService("brokeringService");
        }
        return instance;
    }

    protected BrokeringRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Adds the broker
     */
    public AlnovelRequest addBroker(final UserLocatorVO userLocator, final UserLocatorVO brokerLocator, final boolean mainBroker, final RpcCallback<? super Long> callback) {
        // Three arguments are sent in order: the user locator, the broker locator and the
        // primitive mainBroker flag, which is boxed into a Boolean as it joins the argument list.
        // A Long comes back.
        return invoke("addBroker", Long.class, null, callback, userLocator, brokerLocator, mainBroker);
    }

    /**
     * Returns the add broker data
     */
    public AlnovelRequest getAddBrokerData(final UserLocatorVO locator, final RpcCallback<? super AddBrokerData> callback) {
        // Only one locator is sent here, unlike the two-locator calls that change brokering.
        return invoke("getAddBrokerData", AddBrokerData.class, null, callback, locator);
    }

    /**
     * Returns the data
     */
    public AlnovelRequest getData(final UserLocatorVO userLocator, final RpcCallback<? super BrokeringData> callback) {
        // Takes only the user's locator; a single BrokeringData comes back.
        return invoke("getData", BrokeringData.class, null, callback, userLocator);
    }

    /**
     * Removes the broker
     */
    public AlnovelRequest removeBroker(final UserLocatorVO userLocator, final UserLocatorVO brokerLocator, final RpcCallback<? super Void> callback) {
        // User locator first and broker locator second, matching addBroker; no value is returned.
        return invoke("removeBroker", Void.class, null, callback, userLocator, brokerLocator);
    }

    /**
     * Sets the main broker
     */
    public AlnovelRequest setMainBroker(final UserLocatorVO userLocator, final UserLocatorVO brokerLocator, final RpcCallback<? super Void> callback) {
        // Same argument order as removeBroker; Void result.
        return invoke("setMainBroker", Void.class, null, callback, userLocator, brokerLocator);
    }
}
