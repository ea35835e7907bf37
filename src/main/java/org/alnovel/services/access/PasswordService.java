package org.alnovel.services.access;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.InvalidSecurityAnswerException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordDTO;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordData;
import org.alnovel.model.access.passwords.ChangeGeneratedPasswordDTO;
import org.alnovel.model.access.passwords.ChangePasswordDTO;
import org.alnovel.model.access.passwords.ChangePasswordData;
import org.alnovel.model.access.passwords.ForgotPasswordRequestDTO;
import org.alnovel.model.access.passwords.PasswordActionDTO;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.access.passwords.ResetAndSendPasswordDTO;
import org.alnovel.model.access.passwords.SetSecurityQuestionDTO;
import org.alnovel.model.access.passwords.SetSecurityQuestionData;
import org.alnovel.model.access.passwords.UserPasswordsData;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service for password operations
 */
public interface PasswordService extends Service {

    /**
     * Activates the password for the given type
     */
    @Transaction(TransactionLevel.READ_WRITE)
    String activate(PasswordTypeVO type) throws FrameworkException, IllegalActionException;

    /**
     * Allows the activation
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void allowActivation(PasswordActionDTO params) throws FrameworkException, IllegalActionException;

    /**
     * Changes the password for the given dto
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void change(ChangePasswordDTO dto) throws FrameworkException, IllegalActionException, PasswordException, ValidationException;

    /**
     * Changes the forgotten password
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void changeForgottenPassword(ChangeForgottenPasswordDTO dto) throws FrameworkException, InvalidSecurityAnswerException;

    /**
     * Disables the password for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void disable(PasswordActionDTO params) throws FrameworkException, IllegalActionException;

    /**
     * Enables the password for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void enable(PasswordActionDTO params) throws FrameworkException, IllegalActionException;

    /**
     * Forgot password request
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void forgotPasswordRequest(ForgotPasswordRequestDTO params) throws FrameworkException;

    /**
     * Generates new
     */
    @Transaction(TransactionLevel.READ_WRITE)
    String generateNew(ChangeGeneratedPasswordDTO params) throws FrameworkException, IllegalActionException;

    /**
     * Returns the change forgotten password data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ChangeForgottenPasswordData getChangeForgottenPasswordData(String validationKey) throws FrameworkException;

    /**
     * Returns the change password data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ChangePasswordData getChangePasswordData(boolean changeSecondaryPassword) throws FrameworkException;

    /**
     * Returns the data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserPasswordsData getData(UserLocatorVO user) throws FrameworkException;

    /**
     * Returns the password data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PasswordData getPasswordData(UserLocatorVO user, PasswordTypeVO type) throws FrameworkException;

    /**
     * Returns the set security question data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SetSecurityQuestionData getSetSecurityQuestionData() throws FrameworkException;

    /**
     * Requests new OTP
     */
    @Transaction(TransactionLevel.READ_WRITE)
    List<String> requestNewOTP(SendMedium medium) throws FrameworkException;

    /**
     * Requests new OTP for secondary password
     */
    @Transaction(TransactionLevel.READ_WRITE)
    List<String> requestNewOTPForSecondaryPassword(SendMedium medium) throws FrameworkException, SmsSendingException;

    /**
     * Resets the password for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void reset(PasswordActionDTO params) throws FrameworkException, IllegalActionException;

    /**
     * Resets the and send
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void resetAndSend(ResetAndSendPasswordDTO params) throws FrameworkException, IllegalActionException;

    /**
     * Resets the security question
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void resetSecurityQuestion(UserLocatorVO user) throws FrameworkException;

    /**
     * Sets the security question
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void setSecurityQuestion(SetSecurityQuestionDTO params) throws FrameworkException;

    /**
     * Unblocks the password for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void unblock(PasswordActionDTO params) throws FrameworkException, IllegalActionException;
}
