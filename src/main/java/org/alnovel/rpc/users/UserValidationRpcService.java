/*
 * Client-side proxy for user validation tasks, each aimed at one user through a locator. It
 * validates a registration or an email change by hand, and resends the mail for either. Every
 * method passes an operation name, result class and the locator to the inherited invoke, and one
 * lazily created instance is shared.
 */
package org.alnovel.rpc.users;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserValidationResult;
import org.alnovel.rpc.RpcService;

/**
 * Calls the user validation service from the browser client
 */
public class UserValidationRpcService extends RpcService {

    private static UserValidationRpcService instance;

    /**
     * Returns the shared instance
     */
    public static UserValidationRpcService get() {
        if (instance == null) {
            instance = new UserValidationRpcService("userValidationService");
        }
        return instance;
    }

    protected UserValidationRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Manually validates the email change
     */
    public AlnovelRequest manuallyValidateEmailChange(final UserLocatorVO locator, final RpcCallback<? super Void> callback) {
        // Void result: the callback learns of completion but gets no value.
        return invoke("manuallyValidateEmailChange", Void.class, null, callback, locator);
    }

    /**
     * Manually validates the registration
     */
    public AlnovelRequest manuallyValidateRegistration(final UserLocatorVO locator, final RpcCallback<? super UserValidationResult> callback) {
        // The only call here that returns data; it yields a UserValidationResult, while the other
        // three return Void.
        return invoke("manuallyValidateRegistration", UserValidationResult.class, null, callback, locator);
    }

    /**
     * Resends the email change mail
     */
    public AlnovelRequest resendEmailChangeMail(final UserLocatorVO locator, final RpcCallback<? super Void> callback) {
        // Takes the same locator as the manual email change validation but resends the mail
        // instead.
        return invoke("resendEmailChangeMail", Void.class, null, callback, locator);
    }

    /**
     * Resends the registration validation mail
     */
    public AlnovelRequest resendRegistrationValidationMail(final UserLocatorVO locator, final RpcCallback<? super Void> callback) {
        // Locator only; the callback receives no value.
        return invoke("resendRegistrationValidationMail", Void.class, null, callback, locator);
    }
}
