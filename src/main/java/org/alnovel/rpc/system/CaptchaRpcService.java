/*
 * Client-side proxy for the remote captchaService with a single generate call that passes a Long
 * result to the callback.
 */
package org.alnovel.rpc.system;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.rpc.RpcService;

/**
 * Calls the captcha service from the browser client
 */
public class CaptchaRpcService extends RpcService {

    /**
     * The shared proxy, created lazily by get().
     */
    private static CaptchaRpcService instance;

    /**
     * Returns the shared instance
     */
    public static CaptchaRpcService get() {
        if (instance == null) {
            instance = new CaptchaRpcService("captchaService");
        }
        return instance;
    }

    protected CaptchaRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Generates the captcha
     */
    public AlnovelRequest generate(final RpcCallback<? super Long> callback) {
        // No arguments are sent. The Long arrives through the callback, while the return value is
        // the AlnovelRequest.
        return invoke("generate", Long.class, null, callback);
    }
}
