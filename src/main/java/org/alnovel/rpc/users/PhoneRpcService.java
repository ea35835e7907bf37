/*
 * Client-side proxy for the phone service, built on CRUDWithConfirmationPasswordRpcService with
 * PhoneDataParams as its third type. On top of those calls it handles SMS enabling and disabling,
 * verification codes and the phone list for a user. disableForSms takes a confirmation password
 * and getConfirmationPasswordInputForDisableSms fetches the password input for the same phone id,
 * while enableForSms takes only the id. get creates one instance named "phoneService" on first
 * use.
 */
package org.alnovel.rpc.users;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.users.phones.CodeVerificationStatus;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.phones.PhoneData;
import org.alnovel.model.users.phones.PhoneDataParams;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDWithConfirmationPasswordRpcService;

/**
 * Calls the phone service from the browser client
 */
public class PhoneRpcService extends CRUDWithConfirmationPasswordRpcService<PhoneDTO, PhoneData, PhoneDataParams> {

    private static PhoneRpcService instance;

    /**
     * Returns the shared instance
     */
    public static PhoneRpcService get() {
        if (instance == null) {
            instance = new PhoneRpcService("phoneService");
        }
        return instance;
    }

    protected PhoneRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Disables the phone for sms
     */
    public AlnovelRequest disableForSms(final Long id, final String confirmationPassword, final RpcCallback<? super Void> callback) {
        // Arguments go in the order id, confirmationPassword; the result type is Void.
        return invoke("disableForSms", Void.class, null, callback, id, confirmationPassword);
    }

    /**
     * Enables the phone for sms
     */
    public AlnovelRequest enableForSms(final Long id, final RpcCallback<? super Void> callback) {
        return invoke("enableForSms", Void.class, null, callback, id);
    }

    /**
     * Returns the confirmation password input for disable sms
     */
    public AlnovelRequest getConfirmationPasswordInputForDisableSms(final Long id, final RpcCallback<? super PasswordInputDTO> callback) {
        // Takes the same phone id as disableForSms and expects one PasswordInputDTO.
        return invoke("getConfirmationPasswordInputForDisableSms", PasswordInputDTO.class, null, callback, id);
    }

    /**
     * Returns the phone list data
     */
    public AlnovelRequest getPhoneListData(final UserLocatorVO locator, final RpcCallback<? super PhoneListData> callback) {
        return invoke("getPhoneListData", PhoneListData.class, null, callback, locator);
    }

    /**
     * Sends the verification code
     */
    public AlnovelRequest sendVerificationCode(final Long id, final RpcCallback<? super String> callback) {
        // Takes only the phone id and expects a String result; verify later takes the phone id
        // together with a code string.
        return invoke("sendVerificationCode", String.class, null, callback, id);
    }

    /**
     * Verifies the phone with the given id
     */
    public AlnovelRequest verify(final Long id, final String verificationCode, final RpcCallback<? super CodeVerificationStatus> callback) {
        // Sends id then verificationCode and expects a single CodeVerificationStatus, so no
        // element class is needed.
        return invoke("verify", CodeVerificationStatus.class, null, callback, id, verificationCode);
    }
}
