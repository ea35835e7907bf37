/*
 * Serves the notification settings REST operations for a user passed as a string locator. Reads
 * parse that string into a UserLocatorVO, load the user's NotificationSettingsData from the
 * settings service, and map it to either an edit model or a view model, passing the caller's field
 * list to the inherited ok. A save first looks up the user's main role to choose the admin or the
 * regular mapping, then hands the DTO to the service and answers with an empty 204 response.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.access.Role;
import org.alnovel.model.messaging.notificationsettings.NotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.NotificationSettingsData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.NotificationSettingsApiHelper;
import org.alnovel.server.rest.model.NotificationSettingsDataForEdit;
import org.alnovel.server.rest.model.NotificationSettingsEdit;
import org.alnovel.server.rest.model.NotificationSettingsView;
import org.alnovel.services.messaging.NotificationSettingsService;
import org.alnovel.services.users.InternalBasicUserService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class NotificationSettingsApiImpl extends BaseApiImpl{

	@Autowired
	private NotificationSettingsService notificationSettingsService;
	@Autowired
	private NotificationSettingsApiHelper notificationSettingsApiHelper;
	@Autowired
	private InternalBasicUserService internalBasicUserService;
	
	/**
	 * The edit model is built from the same NotificationSettingsData that viewNotificationSettings
	 * loads, so the two reads differ only in which helper mapping shapes the result.
	 */
	public ResponseEntity<NotificationSettingsDataForEdit> getNotificationSettingsDataForEdit(String user, List<String> fields) {
		final NotificationSettingsData data = notificationSettingsService.getData(ModelHelper.voFromString(UserLocatorVO.class, user));
		final NotificationSettingsDataForEdit result = notificationSettingsApiHelper.toNotificationSettingsDataForEdit(data);
		return ok(result, fields);
	}

	public ResponseEntity<Void> saveNotificationSettings(String user,
			NotificationSettingsEdit notificationSettingsEdit) {
		// The role is resolved for the user named in the request, not for whoever calls, so the
		// mapping depends on the target account's main role.
		final Role role = internalBasicUserService.getMainRole(ModelHelper.voFromString(UserLocatorVO.class, user));
		final NotificationSettingsDTO dto;
		// Only Role.ADMIN selects the admin mapping; every other role, and a null result, falls
		// through to the regular user mapping.
		if (role == Role.ADMIN) {
			dto = notificationSettingsApiHelper.toAdminNotificationSettingsDTO(user, notificationSettingsEdit);
		} else {
			dto = notificationSettingsApiHelper.toUserNotificationSettingsDTO(user, notificationSettingsEdit);
		}
		
		// The DTO is complete before this call, so an exception thrown by either mapping stops the
		// method before anything is saved.
		notificationSettingsService.save(dto);
		return ResponseEntity.noContent().build();
	}
	
	public ResponseEntity<NotificationSettingsView> viewNotificationSettings(String user, List<String> fields) {
    	final NotificationSettingsData data = notificationSettingsService.getData(ModelHelper.voFromString(UserLocatorVO.class, user));
    	final NotificationSettingsView view = notificationSettingsApiHelper.toNotificationSettingsView(data);

		return ok(view, fields);
	}
}
