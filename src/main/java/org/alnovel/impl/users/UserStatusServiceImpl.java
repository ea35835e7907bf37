/*
 * Changes a user's status and keeps a history of UserStatusLog rows, one per status period.
 * changeStatus validates the request and fires the CHANGE_STATUS extension point for User
 * instances. It then notifies and disconnects the user, applies the new status, and purges related
 * data under the system context when the status is REMOVED. Finally it closes the latest log,
 * opens a new one, finishes activation and fires the saved event. Each new log starts at the
 * instant the previous latest one ends, and getPossibleNewStatuses and getStatusesForUserSearch
 * derive the statuses offered from the current status and permissions.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.QUserStatusLog;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserStatusLog;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.AccessClientServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.TokenServiceLocal;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.contentmanagement.UserCustomImageServiceLocal;
import org.alnovel.impl.marketplace.AdInterestServiceLocal;
import org.alnovel.impl.marketplace.AdServiceLocal;
import org.alnovel.impl.marketplace.AdWebShopSettingServiceLocal;
import org.alnovel.impl.messaging.MessageServiceLocal;
import org.alnovel.impl.messaging.NotificationServiceLocal;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.extensionpoints.UserExtensionPointEvent;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.ChangeUserStatusData;
import org.alnovel.model.users.users.ChangeUserStatusParams;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserStatusLogVO;
import org.alnovel.model.users.users.UserVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserStatusServiceImpl extends BaseServiceImpl implements UserStatusServiceLocal {

	@Autowired
	private AdServiceLocal adService;
	@Autowired
	private AdInterestServiceLocal adInterestService;
	@Autowired
	private AdWebShopSettingServiceLocal adWebShopSettingService;
	@Autowired
	private OperatorServiceLocal operatorService;
	@Autowired
	private BrokeringServiceLocal brokeringService;
	@Autowired
	private UserImageServiceLocal userImageService;
	@Autowired
	private UserCustomImageServiceLocal userCustomImageService;
	@Autowired
	private UserDashboardActionsServiceLocal userDashboardActionsService;
	@Autowired
	private NotificationServiceLocal notificationService;
	@Autowired
	private MessageServiceLocal messageService;
	@Autowired
	private ConnectedUserServiceLocal connectedUserService;
	@Autowired
	private AccountServiceLocal accountService;
	@Autowired
	private ExtensionPointServiceLocal extensionPointService;
	@Autowired
	private UserServiceLocal userService;
	@Autowired
	private ContactServiceLocal contactService;
	@Autowired
	private TokenServiceLocal tokenService;
	@Autowired
	private AccessClientServiceLocal accessClientService;
	@Autowired
	private InvokerHandler invokerHandler;

	/**
	 * Query root for status logs, shared by getData and getLastLog.
	 */
	private final QUserStatusLog $ = QUserStatusLog.userStatusLog;

	@Override
	public void changeStatus(final ChangeUserStatusParams params) throws FrameworkException {
		// Converts the request's user reference and checks that a status was given, before any
		// event, notification or state change.
		final BasicUser basicUser = validate(params);
		final UserStatus status = params.getStatus();

		// Fire the extension point for users
		ExtensionPointAccessor extensionPoints = null;
		if (basicUser instanceof User) {
			final User user = (User) basicUser;
			// Attributes are captured here, before setStatus below, so oldStatus is still the
			// current status; fireValidated runs before any notification or change.
			extensionPoints = extensionPointService.newAccessor(UserExtensionPointEvent.CHANGE_STATUS, new ExtensionPointFilter(user.getGroup()))
					.attribute("user", basicUser)
					.attribute("oldStatus", basicUser.getStatus())
					.attribute("newStatus", status)
					.attribute("comments", params.getComment());
			extensionPoints.fireValidated();
		}

		// Notify the user, unless removed
		if (status != UserStatus.REMOVED) {
			notificationHandler.user(basicUser).personal().userStatusChanged(status);
		}

		// Disconnect the member
		connectedUserService.disconnect(new UserLocatorVO(basicUser.getId()));

		// Set before the removal and the log below, because log() copies the status from the user
		// itself.
		basicUser.setStatus(status);

		// When set to removed, their related data should be removed
		if (status == UserStatus.REMOVED) {
			// Related data is purged under the system invocation context rather than the caller's;
			// the callable returns null only because it must return a value.
			invokerHandler.runAs(InvocationContext.system(), () -> {
				removeRelatedData(basicUser);
				return null;
			});
		}

		// Add the log
		Date now = new Date();
		// Closes the most recent log, if any, at the current time; a user with no logs yet has
		// nothing to close.
		UserStatusLog lastLog = getLastLog(basicUser);
		if (lastLog != null) {
			lastLog.setEndDate(now);
		}
		// Writes the new period with the status just set and the request's comment.
		log(basicUser, params.getComment());

		if (basicUser instanceof User) {

			// If the status is ACTIVE, will try to finish the activation
			if (status == UserStatus.ACTIVE) {
				// Activation is finished only after the new status and its log are in place.
				userService.activateUserIfNeeded((User) basicUser);
			}

			// Fire the saved event
			extensionPoints.fireSaved();
		}
	}

	/**
	 * Opens a log for the user's current status, recorded as made by the logged user, without
	 * closing any earlier log and without a comment.
	 */
	@Override
	public void createStatusLog(BasicUser user) {
		UserStatusLog log = new UserStatusLog();
		log.setUser(user);
		log.setBy(getLoggedBasicUser());
		log.setStatus(user.getStatus());
		log.setStartDate(new Date());
		persist(log);
	}

	@Override
	public ChangeUserStatusData getData(final UserLocatorVO locator) throws FrameworkException {
		// Resolves the locator to the user whose status is shown; the history lists every log of
		// that user, newest first.
		final BasicUser user = userLocatorHandler.locate(locator).getBasicUser();
		final ChangeUserStatusData data = new ChangeUserStatusData();

		// Set user & current state
		data.setUser(conversionHandler.convert(UserVO.class, user));
		data.setStatus(user.getStatus());

		// Set the possible states
		List<UserStatus> possibleNewStatuses = getPossibleNewStatuses(user);
		data.setPossibleNewStatuses(possibleNewStatuses);

		// Set history
		data.setHistory(from($).where($.user().eq(user)).orderBy($.startDate.desc()).list(UserStatusLogVO.class, $));

		return data;
	}

	@Override
	public List<UserStatus> getPossibleNewStatuses(BasicUser user) {
		// When the target is an operator and the operator-management permission check passes,
		// every option below is offered regardless of the block, disable and remove permissions.
		final boolean operator = user.isOperator() && permission(user).
				user(Permission.USER_OPERATORS_MANAGE)
				.my(Permission.MY_OPERATORS_MANAGE_OPERATORS)
				.granted();
		List<UserStatus> statuses = new ArrayList<UserStatus>();
		// Only ACTIVE, BLOCKED and DISABLED have cases; any other status, such as PENDING or
		// REMOVED, yields an empty list. For example, an ACTIVE non-operator for whom only
		// BLOCKED_USERS_MANAGE is granted gets [BLOCKED].
		switch (user.getStatus()) {
			case ACTIVE:
				// Allow all but active
				if (operator || permission(user).user(Permission.BLOCKED_USERS_MANAGE).granted()) {
					statuses.add(UserStatus.BLOCKED);
				}
				if (operator || permission(user).user(Permission.DISABLED_USERS_MANAGE).granted()) {
					statuses.add(UserStatus.DISABLED);
				}
				if (operator || permission(user).user(Permission.REMOVED_USERS_MANAGE).granted()) {
					statuses.add(UserStatus.REMOVED);
				}
				break;
			case BLOCKED:
				// Allow active, disabled and removed
				if (operator || permission(user).user(Permission.BLOCKED_USERS_MANAGE).granted()) {
					// Unblocking is governed by the block permission, while moving from DISABLED
					// to ACTIVE below is governed by the disable permission.
					statuses.add(UserStatus.ACTIVE);
				}
				if (operator || permission(user).user(Permission.DISABLED_USERS_MANAGE).granted()) {
					statuses.add(UserStatus.DISABLED);
				}
				if (operator || permission(user).user(Permission.REMOVED_USERS_MANAGE).granted()) {
					statuses.add(UserStatus.REMOVED);
				}
				break;
			case DISABLED:
				// Allow blocked, active and removed
				if (operator || permission(user).user(Permission.BLOCKED_USERS_MANAGE).granted()) {
					statuses.add(UserStatus.BLOCKED);
				}
				if (operator || permission(user).user(Permission.DISABLED_USERS_MANAGE).granted()) {
					statuses.add(UserStatus.ACTIVE);
				}
				if (operator || permission(user).user(Permission.REMOVED_USERS_MANAGE).granted()) {
					statuses.add(UserStatus.REMOVED);
				}
				break;
		}
		return statuses;
	}

	@Override
	public List<UserStatus> getStatusesForUserSearch(boolean pendingDisabled) {
		SessionData sessionData = getSessionData();
		List<UserStatus> userStatuses = new ArrayList<UserStatus>();
		// Nothing is offered unless the session is an administrator or pendingDisabled is true;
		// then ACTIVE and BLOCKED are always listed and the rest depend on view permissions. For
		// example, an administrator with only DISABLED_USERS_VIEW gets [ACTIVE, BLOCKED,
		// DISABLED].
		if (sessionData.isAdmin() || pendingDisabled) {
			userStatuses.add(UserStatus.ACTIVE);
			userStatuses.add(UserStatus.BLOCKED);

			if (sessionData.hasPermission(Permission.PENDING_USERS_VIEW)) {
				userStatuses.add(UserStatus.PENDING);
			}
			if (sessionData.hasPermission(Permission.DISABLED_USERS_VIEW)) {
				userStatuses.add(UserStatus.DISABLED);
			}
			if (sessionData.hasPermission(Permission.REMOVED_USERS_VIEW)) {
				userStatuses.add(UserStatus.REMOVED);
			}

		}
		return userStatuses;
	}

	@Override
	public void setInitialStatus(BasicUser user) {
		final UserStatus status;
		final String comment;
		// Operators always start ACTIVE and users take their group's initial status; any other
		// BasicUser subtype is rejected with IllegalStateException.
		if (user instanceof Operator) {
			status = UserStatus.ACTIVE;
			comment = message(UsersKeys.Operators.INITIAL_LOG_DESCRIPTION);
		} else if (user instanceof User) {
			User userMember = (User) user;
			status = userMember.getGroup().getInitialUserStatus();
			comment = message(UsersKeys.Users.INITIAL_LOG_DESCRIPTION);
		} else {
			throw new IllegalStateException();
		}
		// A log is written only when the status actually changes, so a second call with the same
		// outcome adds no history.
		if (user.getStatus() != status) {
			user.setStatus(status);
			log(user, comment);
		}
	}

	@Override
	protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
		// Registers with the registry the path from a status log through its user to the network.
		networkPathRegistry.register(QUserStatusLog.userStatusLog.user().network());
	}

	/**
	 * Returns the log with the latest start date, or null when the user has none.
	 */
	private UserStatusLog getLastLog(BasicUser basicUser) {
		return from($).where($.user().eq(basicUser))
				.orderBy($.startDate.desc()).singleResult($);
	}

	private UserStatusLog log(BasicUser basicUser, final String comment) {
		Date now = new Date();
		// Set the end date for the last log
		UserStatusLog lastLog = getLastLog(basicUser);
		// Closes the latest period at the same instant the new one starts, so consecutive periods
		// leave no gap.
		if (lastLog != null) {
			lastLog.setEndDate(now);
		}
		UserStatusLog log = new UserStatusLog();
		log.setUser(basicUser);
		// Copies the status already on the user, so callers must set it first.
		log.setStatus(basicUser.getStatus());
		log.setBy(getLoggedBasicUser());
		log.setStartDate(now);
		log.setComment(comment);

		persist(log);
		return log;
	}

	private void removeRelatedData(BasicUser basicUser) {
		if (basicUser instanceof User) {
			User user = (User) basicUser;

			// Member-only data: accounts are adjusted, and ads, ad interests, web shop settings,
			// messages, operators and brokering records are removed; the calls after this block
			// apply to every User.
			if (user.isMember()) {

				accountService.adjustAccounts(user);
				adService.removeAll(user.getAds());
				adInterestService.removeAll(user);
				adWebShopSettingService.remove(user);
				messageService.removeAll(user);
				operatorService.removeAll(user);
				brokeringService.removeAll(user);
			}
			accessClientService.removeAll(user);
			userDashboardActionsService.removeAll(user);
			contactService.removeAll(user);
			userImageService.removeAll(user);
			userCustomImageService.removeAll(user);
		}
		// Cancel the tokens
		tokenService.cancelAll(basicUser);

		// Token cancellation and notification removal apply to every BasicUser, including those
		// that are not User instances.
		notificationService.removeAll(basicUser);
	}

	private BasicUser validate(ChangeUserStatusParams params) {
		BasicUser basicUser = conversionHandler.convert(BasicUser.class, params.getUser());

		Validator validator = new Validator();
		// Status is required; the comment is declared without required, so it may be omitted.
		validator.property(ChangeUserStatusParams.STATUS, UsersKeys.Users.STATUS).required();
		validator.property(ChangeUserStatusParams.COMMENT, UsersKeys.Users.CHANGE_STATUS_COMMENT);
		validate(validator, params);
		return basicUser;
	}
}
