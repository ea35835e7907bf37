/*
 * Runs the validation service for e-mail changes and registrations and turns the outcome into the
 * HTTP responses that ValidationApi returns.
 */
package org.alnovel.server.rest.api;

import org.alnovel.model.users.users.UserValidationResult;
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

    public ResponseEntity<Void> validateEmailChange(String validationKey) {
        // The id that validateEmailChange returns is not used here, unlike in UsersApiImpl, so
        // this endpoint answers with an empty ok response.
        userValidationService.validateEmailChange(validationKey);
        return ok();
    }

    public ResponseEntity<UserRegistrationResult> validateUserRegistration(final String validationKey) {
        UserValidationResult reg = userValidationService.validateRegistration(validationKey);
        // The service result is mapped through the same UsersApiHelper conversion that
        // UsersApiImpl uses for registration validation.
        UserRegistrationResult result = usersApiHelper.toUserRegistrationResult(reg);
        return ok(result);
    }
}
