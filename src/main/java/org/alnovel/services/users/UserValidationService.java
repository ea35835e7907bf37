package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.users.UserActivityType;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserValidationResult;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service for user validation operations
 */
public interface UserValidationService extends Service {

    /**
     * Manually validates the email change
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void manuallyValidateEmailChange(UserLocatorVO locator) throws FrameworkException;

    /**
     * Manually validates the registration
     */
    @Transaction(TransactionLevel.READ_WRITE)
    UserValidationResult manuallyValidateRegistration(UserLocatorVO locator) throws FrameworkException;

    /**
     * Resends the email change mail
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void resendEmailChangeMail(UserLocatorVO locator) throws FrameworkException;

    /**
     * Resends the registration validation mail
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void resendRegistrationValidationMail(UserLocatorVO locator);

    /**
     * Updates the activity of the logged user
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void updateUserActivity(UserActivityType type);

    /**
     * Validates the email change
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long validateEmailChange(String key) throws FrameworkException;

    /**
     * Validates the registration
     */
    @Transaction(TransactionLevel.READ_WRITE)
    UserValidationResult validateRegistration(String key);
}
