/*
 * Exposes the notification REST endpoints through Spring MVC, and each handler returns the
 * ResponseEntity built by the injected NotificationsApiImpl unchanged. Every handler first stores
 * a "restOperation" label and the Error model class as request attributes. The delete and search
 * handlers also call ServletHelper.denyGuest before delegating. The search handler copies its
 * optional query parameters into a SearchNotificationsParams holder, which the implementation
 * later converts into query filters. The mappings refer to the path constants, so each route
 * string is kept in one place.
 */
package org.alnovel.server.rest.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.Notification;
import org.alnovel.server.rest.model.NotificationsStatus;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The class-level produces setting makes JSON the response type for every mapping below, and each
 * method repeats the same value in its own mapping.
 */
@Controller
@RequestMapping(
        produces = { "application/json" }
)
@Api(value = "/Notifications", description = "the Notifications API")
public class NotificationsApi {
    // Every handler ends here: each method sets its request attributes, runs the guest check where
    // it has one, and then returns whatever this collaborator produces.
    @Autowired
    private NotificationsApiImpl impl;

	// Carries the search query parameters to NotificationsApiImpl.searchNotifications as one
	// object. The fields are boxed so that an omitted parameter stays null instead of becoming
	// false or 0. Each constant spells the same name as the matching field and @RequestParam
	// value.
	public static class SearchNotificationsParams {
		/**
		 * Raw field selectors such as a,b.b1,c.-c1, kept exactly as sent and later handed to the
		 * page response as the field filter.
		 */
		public List<String> fields;
		public static final String FIELDS = "fields";

		/**
		 * Null when omitted. According to the parameter notes, true limits results to
		 * notifications received after the last view date recorded by POST /notifications/viewed.
		 */
		public Boolean onlyNew;
		public static final String ONLY_NEW = "onlyNew";

		/**
		 * Null when omitted. When true, only notifications not yet marked as read are requested.
		 */
		public Boolean onlyUnread;
		public static final String ONLY_UNREAD = "onlyUnread";

		/**
		 * Zero-based page index, left null when omitted; this class sets no default value.
		 */
		public Integer page;
		public static final String PAGE = "page";

		/**
		 * Requested page size, null when omitted. The documented default of 40 and the configured
		 * upper limit are not enforced in this class.
		 */
		public Integer pageSize;
		public static final String PAGE_SIZE = "pageSize";
	}

	// Uses the same path template as VIEW_NOTIFICATION, so Spring tells the two mappings apart
	// only by HTTP method (DELETE versus GET).
	public static final String DELETE_NOTIFICATION = "/notifications/{id}";

	// POST target that stamps the user's last view date. The onlyNew search filter and the
	// new-notification count in the status response are described as measured from that date.
	public static final String MARK_AS_VIEWED = "/notifications/viewed";

	public static final String MARK_NOTIFICATIONS_AS_READ = "/notifications/mark-as-read";

	public static final String NOTIFICATIONS_STATUS = "/notifications/status";

	public static final String SEARCH_NOTIFICATIONS = "/notifications";

	public static final String VIEW_NOTIFICATION = "/notifications/{id}";

    @ApiOperation(value = "Removes a notification by id.", notes = "Removes a notification for the authenticated user by id.\n", response = Void.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
        @ApiResponse(code = 204, message = "The notification was removed"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 409, message = "This operation expected an entity state, but it has resulted in a conflict"),
        @ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = DELETE_NOTIFICATION,
        produces = { "application/json" }, 
        method = RequestMethod.DELETE)
    public ResponseEntity<Void> deleteNotification(@ApiParam(value = "The object identification",required=true ) @PathVariable("id") String id,
        HttpServletRequest request) throws Exception {
        // Set before the guest check and the delegate call, so both attributes are already on the
        // request if either of them throws.
        request.setAttribute("restOperation", "DELETE /notifications/{id}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // If this check throws, the implementation is never called and nothing is removed.
        ServletHelper.denyGuest(request);
        return impl.deleteNotification(id);
    }

    @ApiOperation(value = "Update the last view date for the notifications.", notes = "Update the last view date for the notifications.\nThis will be used to calculate the number of new notifications returned by the \n`POST /notifications/status` operation.\n", response = Void.class)
    @ApiResponses(value = {
        @ApiResponse(code = 204, message = "The last view date was updated."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 409, message = "This operation expected an entity state, but it has resulted in a conflict"),
        @ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = MARK_AS_VIEWED,
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    public ResponseEntity<Void> markAsViewed(HttpServletRequest request) throws Exception {
        // This handler has no guest check, so after the attributes are set the request goes
        // straight to the implementation.
        request.setAttribute("restOperation", "POST /notifications/viewed");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.markAsViewed();
    }

    @ApiOperation(value = "Marks a list of notifications as read.", notes = "Marks a list of notifications, given by id, as read.", response = Void.class)
    @ApiResponses(value = {
        @ApiResponse(code = 204, message = "The notifications were marked as read."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 409, message = "This operation expected an entity state, but it has resulted in a conflict"),
        @ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = MARK_NOTIFICATIONS_AS_READ,
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    public ResponseEntity<Void> markNotificationsAsRead(@ApiParam(value = "The notifications (comma-separated list of identifiers) to mark as read.",required=true ) @RequestParam(value = "ids", required = true) List<String> ids,
        HttpServletRequest request) throws Exception {
        // Spring splits a comma-separated ids value into the list, so ids=7,9 arrives as
        // ["7","9"]. The identifiers stay strings until the implementation converts them.
        request.setAttribute("restOperation", "POST /notifications/mark-as-read");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.markNotificationsAsRead( ids);
    }

    @ApiOperation(value = "Return information about the received notifications.", notes = "Return information about the status of the received notifications (unread, new, etc).", response = NotificationsStatus.class)
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "The notifications status information"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = NOTIFICATIONS_STATUS,
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public ResponseEntity<NotificationsStatus> notificationsStatus(HttpServletRequest request) throws Exception {
        // No request parameters are read here, so the status body is computed entirely by the
        // implementation.
        request.setAttribute("restOperation", "GET /notifications/status");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.notificationsStatus();
    }

    @ApiOperation(value = "Searches for the notifications the authenticated user has received.", notes = "Returns an ordered page of notifications the authenticated user has received (newest first).\n", response = Notification.class, responseContainer = "List", authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "The notifications page"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = SEARCH_NOTIFICATIONS,
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public ResponseEntity<List<Notification>> searchNotifications(@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n" ) @RequestParam(value = "fields", required = false) List<String> fields,
        @ApiParam(value = "Boolean value indicating wether return only the new notifications received after the last view date tracked using `POST /notifications/viewed` \n" ) @RequestParam(value = "onlyNew", required = false) Boolean onlyNew,
        @ApiParam(value = "Boolean value indicating wether return only the unread notifications\n" ) @RequestParam(value = "onlyUnread", required = false) Boolean onlyUnread,
        @ApiParam(value = "The page number (zero-based) of the search. The default value is zero.\n" ) @RequestParam(value = "page", required = false) Integer page,
        @ApiParam(value = "The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.\n" ) @RequestParam(value = "pageSize", required = false) Integer pageSize,
        HttpServletRequest request) throws Exception {
        request.setAttribute("restOperation", "GET /notifications");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // If this throws, no parameters are copied and no search runs.
        ServletHelper.denyGuest(request);

        // Each optional value is copied as-is, nulls included. For example, a request with only
        // page=2 yields page 2, while fields, onlyNew, onlyUnread and pageSize stay null.
        SearchNotificationsParams params = new SearchNotificationsParams();
    	params.fields = fields;
    	params.onlyNew = onlyNew;
    	params.onlyUnread = onlyUnread;
    	params.page = page;
    	params.pageSize = pageSize;

        return impl.searchNotifications( params);
    }

    @ApiOperation(value = "Returns the notification details.", notes = "Returns the notification details.", response = Notification.class)
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "The notification details"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = VIEW_NOTIFICATION,
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public ResponseEntity<Notification> viewNotification(@ApiParam(value = "The object identification",required=true ) @PathVariable("id") String id,
        @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n" ) @RequestParam(value = "fields", required = false) List<String> fields,
        HttpServletRequest request) throws Exception {
        // This handler has no guest check, unlike the DELETE mapping on the same path. The id and
        // the fields selector are passed on to the implementation.
        request.setAttribute("restOperation", "GET /notifications/{id}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        return impl.viewNotification( id, fields);
    }

}
