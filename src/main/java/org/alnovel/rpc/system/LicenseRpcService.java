/*
 * Forwards calls to the service named "licenseService" with two calls that take no arguments:
 * reading the license and running an online update, both sent through the inherited invoke. It
 * extends RpcService rather than CRUDRpcService.
 */
package org.alnovel.rpc.system;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.licensing.LicenseVO;
import org.alnovel.rpc.RpcService;

/**
 * Calls the license service from the browser client
 */
public class LicenseRpcService extends RpcService {

    /**
     * Null until get() creates it.
     */
    private static LicenseRpcService instance;

    /**
     * Returns the shared instance
     */
    public static LicenseRpcService get() {
        if (instance == null) {
            instance = new LicenseRpcService("licenseService");
        }
        return instance;
    }

    protected LicenseRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the license
     */
    public AlnovelRequest getLicense(final RpcCallback<? super LicenseVO> callback) {
        // Only the callback is given; a single LicenseVO is the expected result.
        return invoke("getLicense", LicenseVO.class, null, callback);
    }

    /**
     * Updates online
     */
    public AlnovelRequest onlineUpdate(final RpcCallback<? super Void> callback) {
        // No arguments and a Void result, so no value is expected back.
        return invoke("onlineUpdate", Void.class, null, callback);
    }
}
