/*
 * Routes per-user notification settings requests to NotificationSettingsApiImpl: fetching data for
 * editing, viewing the current settings and saving changes. Every handler stores the request, an
 * operation label and the Error class as request attributes. Each one then calls
 * ServletHelper.denyGuest and returns the impl's ResponseEntity unchanged, with the user taken
 * from the first path segment.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.Error;
import org.alnovel.server.rest.model.NotificationSettingsDataForEdit;
import org.alnovel.server.rest.model.NotificationSettingsEdit;
import org.alnovel.server.rest.model.NotificationSettingsView;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller@RequestMapping(produces="application/json")
public class NotificationSettingsApi  {

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	//-----------------------------C-O-N-S-T-S----------------------------------
	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------

	public static final String GET_NOTIFICATION_SETTINGS_DATA_FOR_EDIT = "/{user}/notification-settings/data-for-edit";
	/**
	 * SAVE and VIEW share one path and differ only by HTTP method (POST versus GET). The mappings
	 * below repeat these paths as literals with {user:.*}, so the constants only feed the
	 * restOperation labels, and a route change must be made in both places.
	 */
	public static final String SAVE_NOTIFICATION_SETTINGS = "/{user}/notification-settings";
	public static final String VIEW_NOTIFICATION_SETTINGS = "/{user}/notification-settings";

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	//------------------------------B-E-A-N-S-----------------------------------
	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------

	@Autowired private NotificationSettingsApiImpl impl;

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	//----------------------------P-U-B-L-I-C-----------------------------------
	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------

	// The user path variable accepts any characters, including dots
	@RequestMapping(value = "/{user:.*}/notification-settings/data-for-edit", produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<NotificationSettingsDataForEdit> getNotificationSettingsDataForEdit(
			@PathVariable(value = "user") String user,
			@RequestParam(value = "fields", required = false) List<String> fields,
			HttpServletRequest request
	) throws Exception {
		// The label uses the constant, so the recorded operation reads "{user}" rather than the
		// regex form used in the mapping.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET " + GET_NOTIFICATION_SETTINGS_DATA_FOR_EDIT);
		request.setAttribute("errorType", Error.class);

		ServletHelper.denyGuest(request);
		return impl.getNotificationSettingsDataForEdit(user, fields);
	}

	/**
	 * The settings arrive as a required JSON body, so a request without one is rejected before the
	 * method runs.
	 */
	@RequestMapping(value = "/{user:.*}/notification-settings", produces = "application/json", consumes = "application/json", method = RequestMethod.POST)
	public ResponseEntity<Void> saveNotificationSettings(
			@PathVariable(value = "user") String user,
			@RequestBody(required = true) NotificationSettingsEdit notificationSettingsEdit,
			HttpServletRequest request
	) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST " + SAVE_NOTIFICATION_SETTINGS);
		request.setAttribute("errorType", Error.class);

		ServletHelper.denyGuest(request);
		return impl.saveNotificationSettings(user, notificationSettingsEdit);
	}

	/**
	 * fields is optional and null when absent; it is passed with user to the impl unchanged.
	 */
	@RequestMapping(value = "/{user:.*}/notification-settings", produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<NotificationSettingsView> viewNotificationSettings(
			@PathVariable(value = "user") String user,
			@RequestParam(value = "fields", required = false) List<String> fields,
			HttpServletRequest request
	) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET " + VIEW_NOTIFICATION_SETTINGS);
		request.setAttribute("errorType", Error.class);

		ServletHelper.denyGuest(request);
		return impl.viewNotificationSettings(user, fields);
	}
}
