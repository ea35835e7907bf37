/*
 * Client side of the password operations: get returns one shared instance bound to
 * passwordService. Each method posts its arguments as a JSON array to
 * web-rpc/passwordService/<operation>, then decodes the answer into the declared result type
 * before calling the callback. Operations with a Void result report only success or failure;
 * activate and generateNew answer with a String, and the two OTP requests answer with a list of
 * strings. A failed send, an error status or an answer that fails to decode all end in the
 * callback's onFailure.
 */
package org.alnovel.rpc.access;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordDTO;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordData;
import org.alnovel.model.access.passwords.ChangeGeneratedPasswordDTO;
import org.alnovel.model.access.passwords.ChangePasswordDTO;
import org.alnovel.model.access.passwords.ChangePasswordData;
import org.alnovel.model.access.passwords.ForgotPasswordRequestDTO;
import org.alnovel.model.access.passwords.PasswordActionDTO;
import org.alnovel.model.access.passwords.ResetAndSendPasswordDTO;
import org.alnovel.model.access.passwords.SetSecurityQuestionDTO;
import org.alnovel.model.access.passwords.SetSecurityQuestionData;
import org.alnovel.model.access.passwords.UserPasswordsData;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.rpc.RpcService;

/**
 * Calls the password service from the browser client
 */
public class PasswordRpcService extends RpcService {

    /**
     * Set on the first call to get and kept from then on, so every caller works with the same
     * object.
     */
    private static PasswordRpcService instance;

    /**
     * Returns the shared instance
     */
    public static PasswordRpcService get() {
        if (instance == null) {
            instance = new PasswordRpcService("passwordService");
        }
        return instance;
    }

    /**
     * Protected so a subclass can bind the same operations to another exported service name.
     */
    protected PasswordRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Activates the password for the given type
     */
    public AlnovelRequest activate(final PasswordTypeVO type, final RpcCallback<? super String> callback) {
        // String.class makes the result field decode as text before it reaches the callback.
        return invoke("activate", String.class, null, callback, type);
    }

    /**
     * Allows the activation
     */
    public AlnovelRequest allowActivation(final PasswordActionDTO params, final RpcCallback<? super Void> callback) {
        return invoke("allowActivation", Void.class, null, callback, params);
    }

    /**
     * Changes the password for the given dto
     */
    public AlnovelRequest change(final ChangePasswordDTO dto, final RpcCallback<? super Void> callback) {
        return invoke("change", Void.class, null, callback, dto);
    }

    /**
     * Changes the forgotten password
     */
    public AlnovelRequest changeForgottenPassword(final ChangeForgottenPasswordDTO dto, final RpcCallback<? super Void> callback) {
        return invoke("changeForgottenPassword", Void.class, null, callback, dto);
    }

    /**
     * Disables the password for the given params
     */
    public AlnovelRequest disable(final PasswordActionDTO params, final RpcCallback<? super Void> callback) {
        return invoke("disable", Void.class, null, callback, params);
    }

    /**
     * Enables the password for the given params
     */
    public AlnovelRequest enable(final PasswordActionDTO params, final RpcCallback<? super Void> callback) {
        return invoke("enable", Void.class, null, callback, params);
    }

    /**
     * Forgot password request
     */
    public AlnovelRequest forgotPasswordRequest(final ForgotPasswordRequestDTO params, final RpcCallback<? super Void> callback) {
        return invoke("forgotPasswordRequest", Void.class, null, callback, params);
    }

    /**
     * Generates new
     */
    public AlnovelRequest generateNew(final ChangeGeneratedPasswordDTO params, final RpcCallback<? super String> callback) {
        // The generated password comes back as the String result of the call.
        return invoke("generateNew", String.class, null, callback, params);
    }

    /**
     * Returns the change forgotten password data
     */
    public AlnovelRequest getChangeForgottenPasswordData(final String validationKey, final RpcCallback<? super ChangeForgottenPasswordData> callback) {
        // A null validation key is a trailing null, so it is left out and the request body becomes
        // an empty array.
        return invoke("getChangeForgottenPasswordData", ChangeForgottenPasswordData.class, null, callback, validationKey);
    }

    /**
     * Returns the change password data
     */
    public AlnovelRequest getChangePasswordData(final boolean changeSecondaryPassword, final RpcCallback<? super ChangePasswordData> callback) {
        // The primitive flag is boxed before it is sent, so it is never null and never dropped:
        // false goes out as the array [false].
        return invoke("getChangePasswordData", ChangePasswordData.class, null, callback, changeSecondaryPassword);
    }

    /**
     * Returns the data
     */
    public AlnovelRequest getData(final UserLocatorVO user, final RpcCallback<? super UserPasswordsData> callback) {
        return invoke("getData", UserPasswordsData.class, null, callback, user);
    }

    /**
     * Returns the set security question data
     */
    public AlnovelRequest getSetSecurityQuestionData(final RpcCallback<? super SetSecurityQuestionData> callback) {
        return invoke("getSetSecurityQuestionData", SetSecurityQuestionData.class, null, callback);
    }

    /**
     * Requests new OTP
     */
    public AlnovelRequest requestNewOTP(final SendMedium medium, final RpcCallback<? super List<String>> callback) {
        // List.class with String.class as the element type decodes the result array into a list of
        // strings.
        return invoke("requestNewOTP", List.class, String.class, callback, medium);
    }

    /**
     * Requests new OTP for secondary password
     */
    public AlnovelRequest requestNewOTPForSecondaryPassword(final SendMedium medium, final RpcCallback<? super List<String>> callback) {
        // Decodes the same way as requestNewOTP; only the operation name in the URL differs.
        return invoke("requestNewOTPForSecondaryPassword", List.class, String.class, callback, medium);
    }

    /**
     * Resets the password for the given params
     */
    public AlnovelRequest reset(final PasswordActionDTO params, final RpcCallback<? super Void> callback) {
        return invoke("reset", Void.class, null, callback, params);
    }

    /**
     * Resets the and send
     */
    public AlnovelRequest resetAndSend(final ResetAndSendPasswordDTO params, final RpcCallback<? super Void> callback) {
        return invoke("resetAndSend", Void.class, null, callback, params);
    }

    /**
     * Resets the security question
     */
    public AlnovelRequest resetSecurityQuestion(final UserLocatorVO user, final RpcCallback<? super Void> callback) {
        // The user locator is the sole parameter; if it is null, the body is sent as an empty
        // array.
        return invoke("resetSecurityQuestion", Void.class, null, callback, user);
    }

    /**
     * Sets the security question
     */
    public AlnovelRequest setSecurityQuestion(final SetSecurityQuestionDTO params, final RpcCallback<? super Void> callback) {
        return invoke("setSecurityQuestion", Void.class, null, callback, params);
    }

    /**
     * Unblocks the password for the given params
     */
    public AlnovelRequest unblock(final PasswordActionDTO params, final RpcCallback<? super Void> callback) {
        return invoke("unblock", Void.class, null, callback, params);
    }
}
