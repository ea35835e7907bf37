package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.users.phones.CodeVerificationStatus;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.phones.PhoneData;
import org.alnovel.model.users.phones.PhoneDataParams;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.phones.PhoneVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDWithConfirmationPasswordService;

/**
 * Service for phone operations
 */
public interface PhoneService extends CRUDWithConfirmationPasswordService<PhoneDTO, PhoneData, PhoneDataParams> {

    /**
     * Disables the phone for sms
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void disableForSms(Long id, String confirmationPassword) throws FrameworkException;

    /**
     * Enables the phone for sms
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void enableForSms(Long id) throws FrameworkException;

    /**
     * Returns the confirmation password input for disable sms
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PasswordInputDTO getConfirmationPasswordInputForDisableSms(Long id) throws FrameworkException;

    /**
     * Returns the phone list data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PhoneListData getPhoneListData(UserLocatorVO locator);

    /**
     * Loads the phone by number
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PhoneVO loadByNumber(String number) throws FrameworkException;

    /**
     * Sends the verification code
     */
    @Transaction(TransactionLevel.READ_WRITE)
    String sendVerificationCode(Long id) throws FrameworkException, SmsSendingException;

    /**
     * Verifies the phone with the given id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    CodeVerificationStatus verify(Long id, String verificationCode) throws FrameworkException;
}
