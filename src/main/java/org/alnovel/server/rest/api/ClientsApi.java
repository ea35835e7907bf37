/*
 * Exposes four JSON endpoints for access clients as a Spring MVC controller: activating a client
 * with a code, listing the client types available for a user, unassigning a client, and viewing
 * one client. Each handler follows the same order. It records an operation label and the error
 * model class as request attributes, calls ServletHelper.denyGuest, then hands its parameters
 * unchanged to the injected ClientsApiImpl and returns that response as is. The Swagger
 * annotations describe each endpoint, its parameters and its possible status codes for generated
 * API documentation.
 */
package org.alnovel.server.rest.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.ActivateClientResult;
import org.alnovel.server.rest.model.ClientView;
import org.alnovel.server.rest.model.UserClientTypePermissions;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Access client services
 */
@Controller
@RequestMapping(produces = MediaType.APPLICATION_JSON_VALUE)
@Api(value = "/Clients", description = "the Clients API")
public class ClientsApi {

	/**
	 * Receives every call once the shared request setup is done. The controller keeps no other
	 * mutable state, so one Spring-managed instance can serve concurrent requests.
	 */
	@Autowired
	private ClientsApiImpl impl;

	/**
	 * Path templates shared by the mappings below. The restOperation labels repeat these paths
	 * literally, so a change to a path should be mirrored in the matching label string.
	 */
	public static final String ACTIVATE_CLIENT = "/clients/activate";
	/**
	 * The .* pattern on user accepts any characters within that path segment, including dots, so
	 * an identifier such as an e-mail address is not cut at its last dot.
	 */
	public static final String LIST_CLIENT_TYPES_FOR_USER = "/{user:.*}/client-types";
	/**
	 * {key} takes either an access client id or a token, per the parameter docs. UNASSIGN_CLIENT
	 * and VIEW_CLIENT share that form and differ only by the /unassign suffix and the HTTP method.
	 */
	public static final String UNASSIGN_CLIENT = "/clients/{key}/unassign";
	public static final String VIEW_CLIENT = "/clients/{key}";

	/**
	 * Activates an access client
	 * 
	 * Activates an access client belonging to the currently authenticated user.
	 * 
	 */
	@ApiOperation(value = "Activates an access client", notes = "Activates an access client belonging to the currently authenticated user.\n", response = ActivateClientResult.class, authorizations = {
			@io.swagger.annotations.Authorization(value = "session"),
			@io.swagger.annotations.Authorization(value = "basic"),
			@io.swagger.annotations.Authorization(value = "accessClient") })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Returns the token to be used on subsequent requests\n"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = ACTIVATE_CLIENT, produces = { MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.POST)
	public ResponseEntity<ActivateClientResult> activateClient(
			@ApiParam(value = "The activation code. Must match the activation code obtained in\nAlnovel, which belongs to the authenticated user.\n", required = true) @RequestParam(value = "code", required = true) String code,
			@ApiParam(value = "A prefix to be added to the generated access client token. Can be\nused to increase the size of the generated token, and to increase\nthe security on clients that have to store the token. This can be\naccomplished by using some sort of client application hash or\nidentifier, which should be stable. The prefix is not returned by\nthis method. When later passing in the full token, the prefix should\nprepend the returned token without any separator.\n") @RequestParam(value = "prefix", required = false) String prefix, HttpServletRequest req)
			throws Exception {
		// Set before the guest check and the delegate call, so both attributes are already on the
		// request if either of them throws. The label names the method and the path template, not
		// the concrete URL.
		req.setAttribute("restOperation", "POST /clients/activate");
		// The Error model is written fully qualified because the simple name would resolve to
		// java.lang.Error, which is implicitly imported.
		req.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Runs before any service work, so nothing below is reached if it throws.
		ServletHelper.denyGuest(req);
		// code and prefix pass through unchanged, and prefix is null when the optional parameter
		// is absent. Per its docs, the prefix is not part of the returned token, so callers must
		// prepend it themselves when they later send the full token.
		return impl.activateClient(code, prefix);
	}

	/**
	 * Returns the list of access clients types for a user
	 * 
	 * Returns the access client types for a given user that the authenticated
	 * user has access.
	 * 
	 */
	@ApiOperation(value = "Returns the list of access clients types for a user", notes = "Returns the access client types for a given user that the authenticated\nuser has access.\n", response = UserClientTypePermissions.class, responseContainer = "List", authorizations = {
			@io.swagger.annotations.Authorization(value = "session"),
			@io.swagger.annotations.Authorization(value = "basic"),
			@io.swagger.annotations.Authorization(value = "accessClient") })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "The list of access clients types, with permissions, for the user\n"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = LIST_CLIENT_TYPES_FOR_USER, produces = { MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.GET)
	public ResponseEntity<List<UserClientTypePermissions>> listClientTypesForUser(
			@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user") String user,
			@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
			@ApiParam(value = "If a channel id or internal name is specified, will only list\naccess client types that can be used to access that channel\n") @RequestParam(value = "channel", required = false) String channel,
			HttpServletRequest req) throws Exception {
		// The label keeps the {user:.*} template exactly as written, regex included, rather than
		// the user value from this request.
		req.setAttribute("restOperation", "GET /{user:.*}/client-types");
		req.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(req);
		// user may be the literal self or an identifier and is passed as raw text for downstream
		// interpretation. fields and channel are optional and may each be null.
		return impl.listClientTypesForUser(user, fields, channel);
	}

	/**
	 * Unassign (disconnects) an access client
	 * 
	 * Unassigns an access client by id or token. It must be currently assigned.
	 * After this call, the client can be assigned again if needed.
	 * 
	 */
	@ApiOperation(value = "Unassign (disconnects) an access client", notes = "Unassigns an access client by id or token. It must be currently assigned. After this call, the client can be assigned again if needed.\n", response = Void.class, authorizations = {
			@io.swagger.annotations.Authorization(value = "session"),
			@io.swagger.annotations.Authorization(value = "basic"),
			@io.swagger.annotations.Authorization(value = "accessClient") })
	@ApiResponses(value = { @ApiResponse(code = 204, message = "Nothing is returned, and the access client is unassigned"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = UNASSIGN_CLIENT, produces = { MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.POST)
	public ResponseEntity<Void> unassignClient(
			@ApiParam(value = "The access client id or token", required = true) @PathVariable("key") String key,
			@ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
			HttpServletRequest req) throws Exception {
		// confirmationPassword comes from a request header rather than a query parameter, and it
		// is null when that header is absent.
		req.setAttribute("restOperation", "POST /clients/{key}/unassign");
		req.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(req);
		// The delegate builds the 204 response. There is no body to filter, which is why this
		// endpoint takes no fields parameter.
		return impl.unassignClient(key, confirmationPassword);
	}

	/**
	 * Returns details of an access client
	 * 
	 * Returns the access client details, together with permissions
	 * 
	 */
	@ApiOperation(value = "Returns details of an access client", notes = "Returns the access client details, together with permissions\n", response = ClientView.class, authorizations = {
			@io.swagger.annotations.Authorization(value = "session"),
			@io.swagger.annotations.Authorization(value = "basic"),
			@io.swagger.annotations.Authorization(value = "accessClient") })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "The access client details\n"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = VIEW_CLIENT, produces = { MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.GET)
	public ResponseEntity<ClientView> viewClient(
			@ApiParam(value = "The access client id or token", required = true) @PathVariable("key") String key,
			@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
			HttpServletRequest req) throws Exception {
		req.setAttribute("restOperation", "GET /clients/{key}");
		req.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(req);
		// key may be an id or a token and is resolved by the delegate. fields, possibly null,
		// selects which properties of the returned ClientView are included.
		return impl.viewClient(key, fields);
	}

}
