/*
 * Client calls for the login session, posted by the single instance from get to
 * web-rpc/loginService/<operation>: they check or fetch the secondary password input and end the
 * session.
 */
package org.alnovel.rpc.access;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.rpc.RpcService;

/**
 * Calls the login service from the browser client
 */
public class LoginRpcService extends RpcService {

    private static LoginRpcService instance;

    /**
     * Returns the shared instance
     */
    public static LoginRpcService get() {
        if (instance == null) {
            instance = new LoginRpcService("loginService");
        }
        return instance;
    }

    protected LoginRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Checks the secondary password
     */
    public AlnovelRequest checkSecondaryPassword(final String password, final RpcCallback<? super Void> callback) {
        // The password is the only element of the JSON parameter array; when it is null, that
        // trailing null is dropped and the array is sent empty.
        return invoke("checkSecondaryPassword", Void.class, null, callback, password);
    }

    /**
     * Returns the secondary password input
     */
    public AlnovelRequest getSecondaryPasswordInput(final RpcCallback<? super PasswordInputDTO> callback) {
        return invoke("getSecondaryPasswordInput", PasswordInputDTO.class, null, callback);
    }

    /**
     * Logs out
     */
    public AlnovelRequest logout(final RpcCallback<? super Void> callback) {
        // The Void result means the callback learns only whether the logout call succeeded.
        return invoke("logout", Void.class, null, callback);
    }
}
