/*
 * Carries out the e-mail validation operations for ValidationApi by turning path values into calls
 * on UserValidationService. Operations addressed by user first parse the string into a
 * UserLocatorVO, while operations addressed by key pass the key through unchanged. The two
 * registration validations convert the service result into the REST model with UsersApiHelper, and
 * the other operations return ResponseEntity<Void>.
 */
package org.alnovel.server.rest.api;

import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserValidationResult;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.UsersApiHelper;
import org.alnovel.server.rest.model.UserRegistrationResult;
import org.alnovel.services.users.UserValidationService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class ValidationApiImpl extends BaseApiImpl {

    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private UserValidationService userValidationService;

    public ResponseEntity<Void> manuallyValidateEmailChange(final String user) {
        final UserLocatorVO locator = ModelHelper.voFromString(UserLocatorVO.class, user);
        // Validates the located user's pending e-mail change without a key, then answers 204.
        userValidationService.manuallyValidateEmailChange(locator);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<UserRegistrationResult> manuallyValidateUserRegistration(final String user) {
        final UserLocatorVO locator = ModelHelper.voFromString(UserLocatorVO.class, user);
        // The manual registration validation returns a UserValidationResult that is mapped the
        // same way as in the key-based variant below.
        UserValidationResult reg = userValidationService.manuallyValidateRegistration(locator);
        UserRegistrationResult result = usersApiHelper.toUserRegistrationResult(reg);
        return ok(result);
    }

    public ResponseEntity<Void> resendEmailChangeEmail(final String user) {
        final UserLocatorVO locator = ModelHelper.voFromString(UserLocatorVO.class, user);
        userValidationService.resendEmailChangeMail(locator);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<Void> resendUserRegistrationEmail(final String user) {
        final UserLocatorVO locator = ModelHelper.voFromString(UserLocatorVO.class, user);
        userValidationService.resendRegistrationValidationMail(locator);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<Void> validateEmailChange(final String validationKey) {
        // The Long returned by the service is discarded here, and the answer comes from the
        // inherited ok() rather than the 204 used by the manual variant.
        userValidationService.validateEmailChange(validationKey);
        return ok();
    }

    public ResponseEntity<UserRegistrationResult> validateUserRegistration(final String validationKey) {
        UserValidationResult reg = userValidationService.validateRegistration(validationKey);
        UserRegistrationResult result = usersApiHelper.toUserRegistrationResult(reg);
        return ok(result);
    }
}
