/*
 * Maps the notification REST endpoints onto NotificationsApiImpl. Each handler stores the servlet
 * request in itself with an operation label, and then delegates to the implementation. Four
 * handlers also set the general Error model as the error type, and only the delete and search
 * handlers reject guests through ServletHelper.denyGuest. The search handler copies its optional
 * query parameters into a SearchNotificationsParams holder, so the implementation takes one object
 * instead of six arguments.
 */
package org.alnovel.server.rest.api;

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

@Controller
@RequestMapping(produces = "application/json")
public class NotificationsApi{
	@Autowired private NotificationsApiImpl impl;

	/**
	 * DELETE_NOTIFICATION and VIEW_NOTIFICATION are the same path, so Spring tells the two
	 * handlers apart only by HTTP method.
	 */
	public static final String DELETE_NOTIFICATION = "/notifications/{id}";
@RequestMapping(value = DELETE_NOTIFICATION, produces = "application/json", method = RequestMethod.DELETE)
    public ResponseEntity<Void> deleteNotification(@PathVariable("id") String id, HttpServletRequest request) throws Exception {
		
    // The operation label repeats the mapping by hand, so it has to be edited along with the path
    // or method above.
    request.setAttribute("request", request);
    request.setAttribute("restOperation", "DELETE /notifications/{id}");
    // The errorType attribute names the model class for error bodies on this operation;
    // markAsViewed and markNotificationsAsRead do not set it.
    request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    // Prevent guest access
    ServletHelper.denyGuest(request);
    return impl.deleteNotification(id);
  }
	public static final String MARK_AS_VIEWED = "/notifications/viewed";
@RequestMapping(value = MARK_AS_VIEWED, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> markAsViewed(HttpServletRequest request) throws Exception {
		
    request.setAttribute("request", request);
    request.setAttribute("restOperation", "POST /notifications/viewed");
    // No ids are taken: the implementation records a NOTIFICATION user activity rather than
    // changing individual notifications, and this handler has no guest check.
    return impl.markAsViewed();
  }
	public static final String MARK_NOTIFICATIONS_AS_READ = "/notifications/mark-as-read";
@RequestMapping(value = MARK_NOTIFICATIONS_AS_READ, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> markNotificationsAsRead(@RequestParam(value = "ids", required = true) List<String> ids, HttpServletRequest request) throws Exception {
		
    request.setAttribute("request", request);
    request.setAttribute("restOperation", "POST /notifications/mark-as-read");
    return impl.markNotificationsAsRead(ids);
  }
	public static final String NOTIFICATIONS_STATUS = "/notifications/status";
/**
 * Status sets an error type like search and view but, unlike those two, has no guest check here.
 */
@RequestMapping(value = NOTIFICATIONS_STATUS, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<NotificationsStatus> notificationsStatus(HttpServletRequest request) throws Exception {
		
    request.setAttribute("request", request);
    request.setAttribute("restOperation", "GET /notifications/status");
    request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    return impl.notificationsStatus();
  }
	public static final String SEARCH_NOTIFICATIONS = "/notifications";
    /**
     * Holder for the search query parameters; each constant holds the Java field name, which here
     * is the same as the query parameter name.
     */
    public static class SearchNotificationsParams {
			public List<String> fields;
    public static final String FIELDS = "fields";
			public Boolean onlyNew;
    public static final String ONLY_NEW = "onlyNew";
			public Boolean onlyUnread;
    public static final String ONLY_UNREAD = "onlyUnread";
			public Integer page;
    public static final String PAGE = "page";
			public Integer pageSize;
    public static final String PAGE_SIZE = "pageSize";
			public Boolean skipTotalCount;
    public static final String SKIP_TOTAL_COUNT = "skipTotalCount";

  }
  
  
	/**
	 * Every parameter is optional, so any that is absent stays null and is handed on as null
	 * inside the holder.
	 */
	@RequestMapping(value = SEARCH_NOTIFICATIONS, produces = "application/json", method = RequestMethod.GET)
	    public ResponseEntity<List<org.alnovel.server.rest.model.Notification>> searchNotifications(
	    		@RequestParam(value = "fields", required = false) List<String> fields, 
		  		@RequestParam(value = "onlyNew", required = false) Boolean onlyNew, 
		  		@RequestParam(value = "onlyUnread", required = false) Boolean onlyUnread, 
		  		@RequestParam(value = "page", required = false) Integer page, 
		  		@RequestParam(value = "pageSize", required = false) Integer pageSize, 
		  		@RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount, HttpServletRequest request) throws Exception {
			
	    request.setAttribute("request", request);
	    request.setAttribute("restOperation", "GET /notifications");
	    request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
	 	// Prevent guest access
	    ServletHelper.denyGuest(request);
	    // The holder is filled only after the guest check, and fields travels inside it because
	    // the implementation reads params.fields for the page response.
	    final SearchNotificationsParams params = new SearchNotificationsParams();
	    params.fields = fields;
	    params.onlyNew = onlyNew;
	    params.onlyUnread = onlyUnread;
	    params.page = page;
	    params.pageSize = pageSize;
	    params.skipTotalCount = skipTotalCount;
	    return impl.searchNotifications(params);
	  }
	public static final String VIEW_NOTIFICATION = "/notifications/{id}";
/**
 * Same path as delete but with GET, and unlike delete this handler has no guest check.
 */
@RequestMapping(value = VIEW_NOTIFICATION, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<Notification> viewNotification(@PathVariable("id") String id, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
		
    request.setAttribute("request", request);
    request.setAttribute("restOperation", "GET /notifications/{id}");
    request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    return impl.viewNotification(id, fields);
  }

}
