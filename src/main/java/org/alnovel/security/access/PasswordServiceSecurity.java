/*
 * Guards each password operation before handing it to the local password service. Most actions
 * convert the DTO's user and password type and require permission to manage that user's passwords.
 * They also require that the requested action appears among the actions the service reports for
 * that password. The forgotten-password change flow is rejected for any logged session. A
 * forgotten-password request needs login permission from a logged user, or a visible
 * forgot-password link for a guest. Operators other than the logged user are judged by the
 * operator-management permissions of their owning user, and everyone else by password-management
 * permissions. The same rule drives the visibility check for Password entities.
 */
package org.alnovel.security.access;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.access.Password;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.PasswordServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.InvalidSecurityAnswerException;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordDTO;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordData;
import org.alnovel.model.access.passwords.ChangeGeneratedPasswordDTO;
import org.alnovel.model.access.passwords.ChangePasswordDTO;
import org.alnovel.model.access.passwords.ChangePasswordData;
import org.alnovel.model.access.passwords.ForgotPasswordRequestDTO;
import org.alnovel.model.access.passwords.PasswordAction;
import org.alnovel.model.access.passwords.PasswordActionDTO;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.access.passwords.ResetAndSendPasswordDTO;
import org.alnovel.model.access.passwords.SetSecurityQuestionDTO;
import org.alnovel.model.access.passwords.SetSecurityQuestionData;
import org.alnovel.model.access.passwords.UserPasswordsData;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.access.PasswordService;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security checks for {@link PasswordService}
 * @see PasswordServiceLocal
 */
@Security
public class PasswordServiceSecurity extends BaseServiceSecurity implements
		PasswordService {

	/**
	 * Implementation that every public method delegates to after its checks; checkAction also
	 * queries it for a password's available actions.
	 */
	@Autowired
	private PasswordServiceLocal passwordService;
	/**
	 * Used only to pick which password type an OTP request is checked against.
	 */
	@Autowired
	private PasswordHandler passwordHandler;

	@Override
	public String activate(final PasswordTypeVO type)
			throws FrameworkException, IllegalActionException {
		// Only a logged-in session is required; no manage-permission or action-list check is made
		// here.
		checkLoggedIn();
		return passwordService.activate(type);
	}

	@Override
	public void allowActivation(final PasswordActionDTO params)
			throws FrameworkException, IllegalActionException {
		// checkAction throws before delegation when the user or type fails to convert, manage
		// permission is missing, or ALLOW_ACTIVATION is not listed for that password.
		checkAction(params, PasswordAction.ALLOW_ACTIVATION);
		passwordService.allowActivation(params);
	}

	@Override
	public void change(final ChangePasswordDTO dto)
			throws FrameworkException, IllegalActionException,
			PasswordException, ValidationException {
		checkAction(dto, PasswordAction.CHANGE);
		passwordService.change(dto);
	}

	@Override
	public void changeForgottenPassword(final ChangeForgottenPasswordDTO dto)
			throws FrameworkException, InvalidSecurityAnswerException {
		// Only guests may continue; any logged session is rejected with LoggedOutException.
		if (!isGuest()) {
			throw new LoggedOutException();
		}
		passwordService.changeForgottenPassword(dto);
	}

	@Override
	public void disable(final PasswordActionDTO params)
			throws FrameworkException, IllegalActionException {
		checkAction(params, PasswordAction.DISABLE);
		passwordService.disable(params);
	}

	@Override
	public void enable(final PasswordActionDTO params)
			throws FrameworkException, IllegalActionException {
		checkAction(params, PasswordAction.ENABLE);
		passwordService.enable(params);
	}

	@Override
	public void forgotPasswordRequest(final ForgotPasswordRequestDTO params)
			throws FrameworkException {
		final SessionData sessionData = getSessionData();
		// A logged user without CONNECTED_USERS_LOGIN is denied, while a guest passes this test
		// and is judged by the next one instead.
		if (!sessionData.isGuest() && !sessionData.hasPermission(Permission.CONNECTED_USERS_LOGIN)) {
			// If logged in, the connected user must have login permission
			throw new PermissionDeniedException();
		}
		// A guest is rejected with IllegalActionException when the configuration hides the
		// forgot-password link.
		if (sessionData.isGuest()) {
			// If guest, check the link to forgot password is available
			final ConfigurationAccessor configuration = getConfiguration();
			if (!configuration.isShowForgotPassword()) {
				throw new IllegalActionException();
			}
		}
		passwordService.forgotPasswordRequest(params);
	}

	@Override
	public String generateNew(final ChangeGeneratedPasswordDTO params)
			throws FrameworkException, IllegalActionException {
		// The target is always the logged user, and only the type comes from params; generating a
		// new password is authorised as a CHANGE action.
		checkAction(getLoggedBasicUser(), params.getType(), PasswordAction.CHANGE);
		return passwordService.generateNew(params);
	}

	@Override
	public ChangeForgottenPasswordData getChangeForgottenPasswordData(
			final String validationKey) throws FrameworkException {
		if (!isGuest()) {
			throw new LoggedOutException();
		}
		return passwordService.getChangeForgottenPasswordData(validationKey);
	}

	@Override
	public ChangePasswordData getChangePasswordData(final boolean changeSecondaryPassword)
			throws FrameworkException {
		// The data is fetched first because the target user is only known from it. That user is
		// reloaded by id as an entity for the permission check, so nothing is returned when the
		// check fails.
		final ChangePasswordData data = passwordService.getChangePasswordData(changeSecondaryPassword);
		final BasicUser user = find(BasicUser.class, data.getChangePassword().getUser().getId());
		checkManagePasswordsOf(user);
		return data;
	}

	@Override
	public UserPasswordsData getData(final UserLocatorVO user)
			throws FrameworkException {
		// The locator is resolved to its BasicUser so the permission rule can be applied before
		// any data is read.
		final BasicUser basicUser = userLocatorHandler.locate(user).getBasicUser();
		checkManagePasswordsOf(basicUser);
		return passwordService.getData(user);
	}

	@Override
	public PasswordData getPasswordData(final UserLocatorVO user, final PasswordTypeVO type)
			throws FrameworkException {
		final BasicUser basicUser = userLocatorHandler.locate(user).getBasicUser();
		checkManagePasswordsOf(basicUser);
		return passwordService.getPasswordData(user, type);
	}

	@Override
	public SetSecurityQuestionData getSetSecurityQuestionData()
			throws FrameworkException {
		checkLoggedIn();
		return passwordService.getSetSecurityQuestionData();
	}

	@Override
	public List<String> requestNewOTP(final SendMedium medium)
			throws FrameworkException {
		// OTP for the confirmation password type: the medium must be among those allowed for the
		// logged user and that type.
		checkRequestNewOTP(medium, passwordHandler.getConfirmationPasswordType());
		return passwordService.requestNewOTP(medium);
	}

	@Override
	public List<String> requestNewOTPForSecondaryPassword(final SendMedium medium)
			throws FrameworkException {
		// Same medium check, against the secondary password type.
		checkRequestNewOTP(medium, passwordHandler.getSecondaryPasswordType());
		return passwordService.requestNewOTPForSecondaryPassword(medium);
	}

	@Override
	public void reset(final PasswordActionDTO params)
			throws FrameworkException, IllegalActionException {
		checkAction(params, PasswordAction.RESET);
		passwordService.reset(params);
	}

	@Override
	public void resetAndSend(final ResetAndSendPasswordDTO params)
			throws FrameworkException, IllegalActionException {
		checkAction(params, PasswordAction.RESET_AND_SEND);
		passwordService.resetAndSend(params);
	}

	@Override
	public void resetSecurityQuestion(final UserLocatorVO user) throws FrameworkException {
		final BasicUser basicUser = userLocatorHandler.locate(user).getBasicUser();
		checkManagePasswordsOf(basicUser);
		passwordService.resetSecurityQuestion(user);
	}

	@Override
	public void setSecurityQuestion(final SetSecurityQuestionDTO params)
			throws FrameworkException {
		// No permission check here; the call is allowed only while the service reports a pending
		// security question for the session.
		if (!passwordService.isPendingSecurityQuestion()) {
			throw new IllegalActionException();
		}
		passwordService.setSecurityQuestion(params);
	}

	@Override
	public void unblock(final PasswordActionDTO params)
			throws FrameworkException, IllegalActionException {
		checkAction(params, PasswordAction.UNBLOCK);
		passwordService.unblock(params);
	}

	@Override
	protected EntityCheck<?> resolveEntityCheck() {
		// Password entities are visible exactly when the session could manage passwords of the
		// entity's user.
		return new BaseEntityCheck<Password>(Password.class) {
			@Override
			public boolean isVisible(final SessionData sessionData,
					final Password entity) {
				return canManagePasswords(entity.getUser());
			}
		};
	}

	/**
	 * An operator viewed by someone else is checked through its owner user's operator-management
	 * permissions. An operator looking at its own passwords, or any non-operator, falls to the
	 * password-management permissions of that user.
	 */
	private boolean canManagePasswords(final BasicUser user) {
		if (user instanceof Operator && !user.equals(getLoggedBasicUser())) {
			return permission(user.getUser())
					.my(Permission.MY_OPERATORS_MANAGE_OPERATORS)
					.user(Permission.USER_OPERATORS_MANAGE)
					.granted();
		} else {
			return permission(user)
					.my(Permission.MY_PASSWORDS_MANAGE)
					.user(Permission.USER_PASSWORDS_MANAGE)
					.granted();
		}
	}

	/**
	 * Throws IllegalActionException when the user or type does not convert. Otherwise it requires
	 * manage permission and that the action is listed for that password, else
	 * IllegalActionException.
	 */
	private Pair<BasicUser, PasswordType> checkAction(final BasicUser user, final PasswordTypeVO typeVO,
			final PasswordAction action) {
		// Conversion runs before the null test, so an unknown or unconvertible type yields
		// IllegalActionException rather than a later failure.
		final PasswordType type = conversionHandler.convert(PasswordType.class, typeVO);
		if (user == null || type == null) {
			throw new IllegalActionException();
		}
		// Permission is checked before the action list is read, so an unauthorised caller gets
		// PermissionDeniedException even when the action would also be missing.
		checkManagePasswordsOf(user);
		final PasswordData data = passwordService.getPasswordData(user, type);
		// For example, asking to UNBLOCK a password whose reported actions are only CHANGE and
		// RESET fails here; a null PasswordData fails the same way.
		if (data == null || !data.getActions().contains(action)) {
			throw new IllegalActionException();
		}
		// Callers discard the returned pair; only the exceptions matter to them.
		return Pair.create(user, type);
	}

	private Pair<BasicUser, PasswordType> checkAction(final PasswordActionDTO params, final PasswordAction action) {
		// The DTO user is converted to an entity here; a null result leads to the
		// IllegalActionException above.
		final BasicUser user = conversionHandler.convert(BasicUser.class, params.getUser());
		// The type is passed through unconverted; the overload converts it.
		return checkAction(user, params.getType(), action);
	}

	private void checkManagePasswordsOf(final BasicUser user) {
		if (!canManagePasswords(user)) {
			throw new PermissionDeniedException();
		}
	}

	private void checkRequestNewOTP(final SendMedium medium, final PasswordType type) throws FrameworkException {
		// The allowed set is computed for the logged user, not for any user named in a request.
		final Set<SendMedium> allowedMediums = passwordService.getAllowedOTPSendMediums(getLoggedBasicUser(), type);
		// The requested medium must be contained in the allowed set, as enforced by
		// PermissionHelper.checkContains.
		PermissionHelper.checkContains(allowedMediums, medium);
	}

}
