/*
 * Spring MVC controller for reading and changing a user's status at /{user}/status. Both handlers
 * set the same request attributes and then delegate to UserStatusApiImpl, passing the user path
 * segment through as an unparsed string.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.ChangeUserStatusParams;
import org.alnovel.server.rest.model.UserStatusData;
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
public class UserStatusApi {

	@Autowired
	private UserStatusApiImpl impl;

	/**
	 * Both constants hold the same path; they serve as labels in the "restOperation" attribute,
	 * where the HTTP method tells the two apart.
	 */
	public static final String CHANGE_USER_STATUS = "/{user}/status";

	public static final String GET_USER_STATUS = "/{user}/status";

	/**
	 * The {user:.*} pattern lets the segment keep dots, which Spring's suffix matching would
	 * otherwise cut off. A JSON body is required.
	 */
	@RequestMapping(value = "/{user:.*}/status", produces = "application/json", consumes = "application/json", method = RequestMethod.POST)
	public ResponseEntity<Void> changeUserStatus(@PathVariable("user") String user, @RequestBody(required = true) ChangeUserStatusParams changeUserStatusParams, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST " + CHANGE_USER_STATUS);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		return impl.changeUserStatus(user, changeUserStatusParams);
	}

	/**
	 * Same path as the change operation but bound to GET, with optional field selection.
	 */
	@RequestMapping(value = "/{user:.*}/status", produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<UserStatusData> getUserStatus(@PathVariable("user") String user, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET " + GET_USER_STATUS);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		return impl.getUserStatus(user, fields);
	}
}
