/*
 * Wraps the local user validation service with access checks for manual validation, for resending
 * validation mails, for activity updates and for key-based validation. The manual and resend
 * operations first locate the user, mostly through checkManagesUser. They then apply the operator
 * rule through the operator security bean or, for other users, a permission or profile-field rule,
 * and delegate only if nothing threw. For key-based validation, validateEmailChange calls the
 * delegate first and then compares the result with the logged user, while validateRegistration
 * admits only guests.
 */
package org.alnovel.security.users;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.users.UserValidationServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserActivityType;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserValidationResult;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.UserValidationService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class UserValidationServiceSecurity extends BaseServiceSecurity implements UserValidationService {

    @Autowired
    private UserValidationServiceLocal userValidationService;
    @Autowired
    private OperatorServiceSecurity operatorServiceSecurity;
    @Autowired
    private ProfileFieldHandler profileFieldHandler;

    @Override
    public void manuallyValidateEmailChange(final UserLocatorVO locator) throws FrameworkException {
        // Make sure we are managing this user
        BasicUser user = checkManagesUser(locator);
        // An operator passes only if the caller can manage operators of its owning user and that
        // owning user is not the logged user.
        if (user instanceof Operator) {
            checkManuallyValidateKey((Operator) user);
        } else {
            // A non-operator's email change can be confirmed only by a caller allowed to edit that
            // user's EMAIL profile field.
            final boolean editEmail = profileFieldHandler.isAllowed(user.getUser(), BasicProfileField.EMAIL, ProfileFieldAction.EDIT);
            if (!editEmail) {
                throw new PermissionDeniedException();
            }
        }
        userValidationService.manuallyValidateEmailChange(locator);
    }

    @Override
    public UserValidationResult manuallyValidateRegistration(final UserLocatorVO locator)
            throws FrameworkException {
        // Make sure we are managing this user
        BasicUser user = checkManagesUser(locator);
        if (user instanceof Operator) {
            checkManuallyValidateKey((Operator) user);
        } else {
            // Pending non-operator registrations require PENDING_USERS_MANAGE.
            checkPermission(Permission.PENDING_USERS_MANAGE);
        }
        return userValidationService.manuallyValidateRegistration(locator);
    }

    @Override
    public void resendEmailChangeMail(final UserLocatorVO locator) throws FrameworkException {
        // Make sure we are managing this user
        BasicUser user = userLocatorHandler.locate(locator).getBasicUser();
        if (user instanceof Operator) {
            if (!operatorServiceSecurity.canManageOperators(user.getUser())) {
                throw new PermissionDeniedException();
            }
        } else {
            checkManagesUser(user);
        }
        userValidationService.resendEmailChangeMail(locator);
    }

    @Override
    public void resendRegistrationValidationMail(final UserLocatorVO locator) {
        // Here checkManagesUser applies to every user, before the operator or pending-user rule.
        BasicUser user = checkManagesUser(locator);
        if (user instanceof Operator) {
            if (!operatorServiceSecurity.canManageOperators(user.getUser())) {
                throw new PermissionDeniedException();
            }
        } else {
            checkPermission(Permission.PENDING_USERS_MANAGE);
        }
        userValidationService.resendRegistrationValidationMail(locator);
    }

    @Override
    public void updateUserActivity(final UserActivityType type) {
        // Any logged-in caller may record activity; no further permission is checked.
        checkLoggedIn();
        userValidationService.updateUserActivity(type);
    }

    @Override
    public Long validateEmailChange(final String key) throws FrameworkException {
        // The key is resolved to a user id first, because that id is needed for the comparison
        // below.
        final Long id = userValidationService.validateEmailChange(key);
        BasicUser loggedUser = getLoggedBasicUser();
        // A guest gets the id without any comparison; a logged user must be the user whose email
        // changed, otherwise LoggedOutException is thrown.
        if (loggedUser != null) {
            final BasicUser user = find(BasicUser.class, id);
            if (!loggedUser.equals(user)) {
                throw new LoggedOutException();
            }
        }
        return id;
    }

    @Override
    public UserValidationResult validateRegistration(final String key) {
        // Registration keys are accepted only without a session; a logged-in caller gets
        // LoggedOutException.
        if (!isGuest()) {
            throw new LoggedOutException();
        }
        return userValidationService.validateRegistration(key);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }

    private void checkManuallyValidateKey(final Operator operator) {
        final User user = operator.getUser();
        // The owning user is compared with the logged user, so a caller cannot pass this check for
        // operators owned by their own user.
        if (operatorServiceSecurity.canManageOperators(user) && !user.equals(getLoggedUser())) {
            return;
        } else {
            throw new PermissionDeniedException();
        }
    }

}
