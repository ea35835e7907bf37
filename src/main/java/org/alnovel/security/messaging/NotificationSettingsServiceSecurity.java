/*
 * Enforces access rules for notification settings before delegating to the local settings service.
 * Reads require view rights, decided by canViewSettingsOf. Saves require manage rights, decided by
 * canManageNotificationsOf. Both saves also compare the submitted DTO with the settings data that
 * the delegate returns, rejecting any notification type or selection outside it. Admin saves are
 * limited to the logged admin's own settings. The entity check applies the same view rule to
 * NotificationSettings entities.
 */
package org.alnovel.security.messaging;

import com.querydsl.core.types.Path;

import org.alnovel.entities.messaging.NotificationSettings;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.QProductNotification;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.messaging.NotificationSettingsServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData;
import org.alnovel.model.messaging.notificationsettings.NotificationTypeSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.messaging.NotificationSettingsService;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class NotificationSettingsServiceSecurity extends BaseServiceSecurity implements NotificationSettingsService {

	@Autowired
	private NotificationSettingsServiceLocal notificationSettingsService;

	@Override
	public AdminNotificationSettingsData getAdminNotificationSettingsData() {
		SessionData sessionData = getSessionData();
		// Admin data needs both an admin session and the notification-settings permission; if
		// either is missing, the request is denied.
		if (!sessionData.isAdmin() || !sessionData.hasPermission(Permission.MY_NOTIFICATION_SETTINGS_ENABLE)) {
			throw new PermissionDeniedException();
		}
		return notificationSettingsService.getAdminNotificationSettingsData();
	}

	@Override
	public UserNotificationSettingsData getUserNotificationSettingsData(UserLocatorVO locator) {
		// A null locator means the logged user's own settings; otherwise the locator is resolved.
		// The same locator, possibly null, is passed on to the delegate.
		BasicUser user = locator == null ? getLoggedBasicUser() : userLocatorHandler.locate(locator).getBasicUser();
		checkViewSettingsOf(user);
		UserNotificationSettingsData data = notificationSettingsService.getUserNotificationSettingsData(locator);
		// The canManage flag is computed here from the caller's rights and overwrites whatever the
		// delegate returned.
		data.setCanManage(canManageNotificationsOf(user));
		return data;
	}

	@Override
	public void saveAdmin(AdminNotificationSettingsDTO dto) {
		SessionData sessionData = getSessionData();
		if (!sessionData.isAdmin()) {
			throw new PermissionDeniedException();
		}
		User loggedUser = getLoggedUser();

		// A new DTO is given the logged user as owner, and an existing one must already belong to
		// the logged user, so an admin can only save their own settings.
		if (dto.isTransient()) {
			dto.setUser(conversionHandler.convert(UserVO.class, loggedUser));
		} else {
			User user = conversionHandler.convert(User.class, dto.getUser());
			if (!loggedUser.equals(user)) {
				throw new PermissionDeniedException();
			}
		}

		// The owner is settled first, so the checks below run against the logged user.
		checkManageNotificationsOf(loggedUser);
		checkNotificationSettings(dto, loggedUser);
		notificationSettingsService.saveAdmin(dto);
	}

	@Override
	public void saveUser(UserNotificationSettingsDTO dto) {
		// The target user comes from the DTO itself, so the manage check and the value check both
		// apply to the user being saved.
		User user = conversionHandler.convert(User.class, dto.getUser());
		checkManageNotificationsOf(user);
		checkNotificationSettings(dto, user.getId());
		notificationSettingsService.saveUser(dto);
	}

	@Override
	protected EntityCheck<?> resolveEntityCheck() {
		return new BaseEntityCheck<NotificationSettings>(NotificationSettings.class) {
			@Override
			public boolean isVisible(SessionData sessionData, NotificationSettings entity) {
				return canViewSettingsOf(entity.getUser());
			}
		};
	}

	// -----------------------------------------------------------
	// ---------------------------------------------- Private parts
	// -----------------------------------------------------------

	private boolean canHaveSettings(Operator operator) {
		// Three gates apply in order. With no enabled notification type, no operator can have
		// settings. With at least one, an alias operator always can, and any other operator
		// depends on its group's notifications flag.
		boolean hasEnabledNotificationTypes = productsHandler.getAccessor(operator).memberOrBroker().getNotifications()
				.isAnyKeySet((Path) QProductNotification.productNotification.enabled);
		if (!hasEnabledNotificationTypes) {
			return false;
		}
		if (operator.isAliasOperator()) {
			return true;
		}
		return operator.getGroup().isNotifications();
	}

	/**
	 * Returns whether the logged user can manage the notifications of a given user
	 */
	private boolean canManageNotificationsOf(BasicUser user) {
		// Operator settings are managed under the operator-management permission instead of the
		// notification-settings one, except by the operator itself.
		if (user.isOperator()) {
			// For example, an operator viewing their own settings needs
			// MY_NOTIFICATION_SETTINGS_ENABLE, while anyone else needs
			// MY_OPERATORS_MANAGE_OPERATORS or USER_OPERATORS_MANAGE.
			return permission(user)
					.my(user.equals(getLoggedBasicUser()) ? Permission.MY_NOTIFICATION_SETTINGS_ENABLE : Permission.MY_OPERATORS_MANAGE_OPERATORS)
					.user(Permission.USER_OPERATORS_MANAGE)
					.granted();
		} else {
			return permission(user)
					.my(Permission.MY_NOTIFICATION_SETTINGS_ENABLE)
					.user(Permission.USER_NOTIFICATION_SETTINGS_MANAGE)
					.granted();
		}
	}

	/**
	 * Returns whether the logged user can view the settings of a given user
	 */
	private boolean canViewSettingsOf(BasicUser user) {
		SessionData sessionData = getSessionData();
		// For operators, canHaveSettings is tested before the self check, so even the operator
		// itself is denied when it cannot have settings. Past that, viewing one's own settings
		// needs no further permission.
		if (user.isOperator()) {
			if (!canHaveSettings((Operator) user)) {
				return false;
			}
			if (user.equals(sessionData.getLoggedBasicUser())) {
				return true;
			}
			return permission(user)
					.my(Permission.MY_OPERATORS_MANAGE_OPERATORS)
					.user(Permission.USER_OPERATORS_MANAGE)
					.granted();
		} else {
			return permission(user)
					.my(Permission.MY_NOTIFICATION_SETTINGS_ENABLE)
					.user(Permission.USER_NOTIFICATION_SETTINGS_VIEW)
					.granted();
		}
	}

	private void checkManageNotificationsOf(BasicUser user) {
		if (!canManageNotificationsOf(user)) {
			throw new PermissionDeniedException();
		}
	}

	private void checkNotificationSettings(AdminNotificationSettingsDTO dto, User user) {
		// The admin data from the delegate lists the types and options an admin may choose from.
		AdminNotificationSettingsData safeData = notificationSettingsService.getAdminNotificationSettingsData();

		// Ensure the type settings are allowed
		search_for_input_type: for (NotificationTypeSettingsDTO inputTypeDTO : dto.getNotificationTypeSettings()) {
			for (NotificationTypeSettingsDTO typeDTO : safeData.getNotificationSettings().getNotificationTypeSettings()) {
				if (inputTypeDTO.getType() == typeDTO.getType()) {
					continue search_for_input_type;
				}
			}
			throw new PermissionDeniedException();
		}

		// Ensure the properties are allowed
		boolean isValidSelection = CollectionHelper.containsAll(safeData.getMessageCategories(), dto.getFwdMessageCategoriesToEmail()) &&
				CollectionHelper.containsAll(safeData.getNewPendingPayments(), dto.getAuthorizablePayments()) &&
				CollectionHelper.containsAll(safeData.getNewUsers(), dto.getUserGroups()) &&
				CollectionHelper.containsAll(safeData.getPayments(), dto.getPayments());
		if (!isValidSelection) {
			throw new PermissionDeniedException();
		}
	}

	private void checkNotificationSettings(UserNotificationSettingsDTO dto, Long userId) {
		// The limits are fetched for the target user's id, so they reflect what that user may
		// configure.
		UserNotificationSettingsData safeData = notificationSettingsService.getUserNotificationSettingsData(new UserLocatorVO(userId));

		for (NotificationTypeSettingsDTO inputTypeDTO : dto.getNotificationTypeSettings()) {
			NotificationTypeSettingsDTO safeTypeDTO = null;
			search_for_type: for (NotificationTypeSettingsDTO typeDTO : safeData.getNotificationSettings().getNotificationTypeSettings()) {
				if (inputTypeDTO.getType() == typeDTO.getType()) {
					safeTypeDTO = typeDTO;
					break search_for_type;
				}
			}
			// Only allow enabling channels that are configured at the type level
			if (safeTypeDTO == null ||
					safeTypeDTO.getNotifyByEmail() == null && Boolean.TRUE.equals(inputTypeDTO.getNotifyByEmail()) ||
					safeTypeDTO.getNotifyBySms() == null && Boolean.TRUE.equals(inputTypeDTO.getNotifyBySms())) {
				throw new PermissionDeniedException();
			}
		}
	}

	/**
	 * Checks whether the logged user can view the settings of the given user, and throws an exception otherwise
	 */
	private void checkViewSettingsOf(BasicUser user) {
		if (!canViewSettingsOf(user)) {
			throw new PermissionDeniedException();
		}
	}
}
