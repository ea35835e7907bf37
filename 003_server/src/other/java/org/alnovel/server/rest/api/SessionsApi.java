/*
 * Exposes session endpoints over Spring MVC: it closes one session by token, closes all sessions
 * of a user, loads the search form data, logs a user in and searches sessions. Every handler
 * follows the same order. It stores the request itself, a method-plus-path label and an error
 * class as request attributes, then calls ServletHelper.denyGuest, then hands the bound parameters
 * to the injected SessionsApiImpl and returns that response unchanged. The controller keeps no
 * per-request state; its only field is that delegate.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.Error;
import org.alnovel.server.rest.model.LoginUser;
import org.alnovel.server.rest.model.RoleEnum;
import org.alnovel.server.rest.model.SessionDataForSearch;
import org.alnovel.server.rest.model.SessionResult;
import org.alnovel.server.rest.model.UserAuth;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(produces = "application/json")
public class SessionsApi {

	/**
	 * All business work goes through this delegate, so a change in behaviour belongs in
	 * SessionsApiImpl rather than here.
	 */
	@Autowired
	private SessionsApiImpl impl;

	public final static String DISCONNECT_SESSION = "/sessions/{sessionToken}";
	@RequestMapping(value=DISCONNECT_SESSION, produces="application/json", method=RequestMethod.DELETE)
	public ResponseEntity<Void> disconnectSession(@PathVariable("sessionToken") String sessionToken, HttpServletRequest request) throws Exception {
		// The three attributes are written before the denyGuest call, so they are already on the
		// request even if that call throws.
		request.setAttribute("request", request);
		// The label joins the HTTP method with the path template, giving "DELETE
		// /sessions/{sessionToken}" rather than the concrete token.
		request.setAttribute("restOperation", "DELETE " + DISCONNECT_SESSION);
		request.setAttribute("errorType", Error.class);
		ServletHelper.denyGuest(request);
		return impl.disconnectSession(sessionToken);
	}

	/**
	 * Used only in the restOperation label; the mapping below spells out its own pattern with a
	 * regex.
	 */
	public final static String DISCONNECT_USER_SESSIONS = "/{user}/sessions";
	/**
	 * The {user:.*} regex lets the path variable keep dots, so "/a.b/sessions" yields "a.b"
	 * instead of Spring's suffix matching treating ".b" as an extension. The produces list adds a
	 * text type for the count string the delegate returns.
	 */
	@RequestMapping(value="/{user:.*}/sessions", produces={"plain/text", "application/json"}, method=RequestMethod.DELETE)
	public ResponseEntity<String> disconnectUserSessions(@PathVariable("user") String user, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "DELETE " + DISCONNECT_USER_SESSIONS);
		request.setAttribute("errorType", Error.class);
		ServletHelper.denyGuest(request);
		return impl.disconnectUserSessions(user);
	}

	public final static String GET_SESSION_DATA_FOR_SEARCH = "/sessions/data-for-search";
	@RequestMapping(value=GET_SESSION_DATA_FOR_SEARCH, produces="application/json", method=RequestMethod.GET)
	public ResponseEntity<SessionDataForSearch> getSessionDataForSearch(@RequestParam(value="fields", required=false) List<String> fields, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET " + GET_SESSION_DATA_FOR_SEARCH);
		request.setAttribute("errorType", Error.class);
		ServletHelper.denyGuest(request);
		return impl.getSessionDataForSearch(fields);
	}

	/**
	 * Shares the "/sessions" path with SEARCH_SESSIONS. Spring routes POST requests with a JSON
	 * body here and GET requests to the search.
	 */
	public final static String LOGIN_USER = "/sessions";
	@RequestMapping(value=LOGIN_USER, produces="application/json", consumes="application/json", method=RequestMethod.POST)
	public ResponseEntity<UserAuth> loginUser(@RequestBody(required=true) LoginUser loginUser, @RequestParam(value="fields", required=false) List<String> fields, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST " + LOGIN_USER);
		request.setAttribute("errorType", Error.class);
		ServletHelper.denyGuest(request);
		return impl.loginUser(loginUser, fields);
	}

	/**
	 * Parameter object used to invoke operation {@link SessionsApi#searchSessions}.
	 * This class helps to store operation parameters and query objects.
	 */
	public static class SearchSessionsParams {
		/**
		 * Each name constant holds the query parameter name for the field that follows it, and the
		 * searchSessions mapping reads these names from here.
		 */
		public static final String FIELDS = "fields";
		/**
		 * Every field is a boxed type or a list and starts as null, so an absent query parameter
		 * stays distinguishable from false or zero.
		 */
		public List<String> fields;

		public static final String BROKER = "broker";
		public String broker;

		/**
		 * Filter the sessions by used channels
		 */
		public static final String CHANNELS = "channels";
		public List<String> channels;

		/**
		 * Skip the current session?
		 */
		public static final String EXCLUDE_CURRENT_SESSION = "excludeCurrentSession";
		public Boolean excludeCurrentSession;

		public static final String OPERATORS_OF = "operatorsOf";
		public String operatorsOf;

		public static final String PAGE = "page";
		/**
		 * page and pageSize stay null when not sent; no default is applied in this class.
		 */
		public Integer page;

		public static final String PAGE_SIZE = "pageSize";
		public Integer pageSize;

		/**
		 * Specifies the role of the user which the session is related to
		 */
		public static final String ROLES = "roles";
		public List<RoleEnum> roles;

		/**
		 * Whether to skip the total count
		 */
		public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
		public Boolean skipTotalCount;

		/**
		 * The user on which to search sessions
		 */
		public static final String USER = "user";
		public String user;
	}

	public final static String SEARCH_SESSIONS = "/sessions";
	@RequestMapping(value=SEARCH_SESSIONS, produces="application/json", method=RequestMethod.GET)
	public ResponseEntity<List<SessionResult>> searchSessions(@RequestParam(value="fields", required=false) List<String> fields, 
			@RequestParam(value=SearchSessionsParams.BROKER, required=false) String broker, 
			@RequestParam(value=SearchSessionsParams.CHANNELS, required=false) List<String> channels, 
			@RequestParam(value=SearchSessionsParams.EXCLUDE_CURRENT_SESSION, required=false) Boolean excludeCurrentSession, 
			@RequestParam(value=SearchSessionsParams.OPERATORS_OF, required=false) String operatorsOf, 
			@RequestParam(value=SearchSessionsParams.PAGE, required=false) Integer page, 
			@RequestParam(value=SearchSessionsParams.PAGE_SIZE, required=false) Integer pageSize, 
			@RequestParam(value=SearchSessionsParams.ROLES, required=false) List<RoleEnum> roles, 
			@RequestParam(value=SearchSessionsParams.SKIP_TOTAL_COUNT, required=false) Boolean skipTotalCount, 
			@RequestParam(value=SearchSessionsParams.USER, required=false) String user, 
			HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET " + SEARCH_SESSIONS);
		request.setAttribute("errorType", Error.class);
		ServletHelper.denyGuest(request);
		// The bound arguments are copied one by one into a parameter object so the delegate
		// receives a single value. Adding a query parameter needs a field, a method argument and a
		// copy line here.
		SearchSessionsParams $params = new SearchSessionsParams();
		$params.fields = fields;
		$params.broker = broker;
		$params.channels = channels;
		$params.excludeCurrentSession = excludeCurrentSession;
		$params.operatorsOf = operatorsOf;
		$params.page = page;
		$params.pageSize = pageSize;
		$params.roles = roles;
		$params.skipTotalCount = skipTotalCount;
		$params.user = user;
		// The delegate gets the filled object; nothing here validates page ranges or role values
		// beyond Spring's type conversion.
		return impl.searchSessions($params);
	}

}
