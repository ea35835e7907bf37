/*
 * Exposes the token REST endpoints as Spring MVC handlers that do no business work of their own.
 * Each handler tags the servlet request with three attributes: the request itself, an operation
 * label of the form "METHOD path", and the Error model class. Most handlers then call
 * ServletHelper.denyGuest. Every handler passes its path variables, query parameters and body to
 * the injected TokensApiImpl and returns whatever ResponseEntity that gives back. The search
 * endpoint first packs its many optional query parameters into a SearchGeneralTokensParams object
 * so the delegate receives them as one argument.
 */
package org.alnovel.server.rest.api;

import java.io.InputStream;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.ImageSizeEnum;
import org.alnovel.server.rest.model.TokenDataForNew;
import org.alnovel.server.rest.model.TokenDataForSearch;
import org.alnovel.server.rest.model.TokenNew;
import org.alnovel.server.rest.model.TokenPermissions;
import org.alnovel.server.rest.model.TokenResult;
import org.alnovel.server.rest.model.TokenStatusEnum;
import org.alnovel.server.rest.model.TokenView;
import org.alnovel.server.rest.model.UserTokensListData;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.utils.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Declared as a plain controller, but every handler returns a ResponseEntity, so Spring writes the
 * entity as the response body instead of resolving a view. The class-level produces sets JSON as
 * the default, and a method-level produces replaces it for that handler.
 */
@Controller
@RequestMapping(produces = MediaType.APPLICATION_JSON_VALUE)
public class TokensApi {
	/**
	 * The single delegate that holds the behaviour of every endpoint. This class only adds the
	 * request attributes and the guest check before calling it.
	 */
	@Autowired
	private TokensApiImpl impl;
	/**
	 * URL templates for the endpoints. ACTIVATE_TOKEN and GET_USER_TOKENS hold the same path and
	 * are told apart only by HTTP method, POST versus GET. The mappings that carry a user segment
	 * spell their path inline with a {user:.*} pattern rather than using these constants, so a
	 * path change has to be made in both places.
	 */
	public static final String ACTIVATE_PENDING_TOKEN = "/tokens/{id}/activate";
	public static final String ACTIVATE_TOKEN = "/{user}/tokens/{type}";
	public static final String ASSIGN_TOKEN = "/tokens/{id}/assign/{user}";
	public static final String BLOCK_TOKEN = "/tokens/{id}/block";
	public static final String CANCEL_TOKEN = "/tokens/{id}/cancel";
	public static final String CREATE_TOKEN = "/tokens/{type}/new";
	public static final String GET_GENERAL_TOKENS_DATA_FOR_SEARCH = "/general-tokens/{type}/data-for-search";
	public static final String GET_TOKEN_DATA_FOR_NEW = "/tokens/{type}/data-for-new";
	public static final String GET_TOKEN_QR_CODE = "/tokens/{id}/qr-code";
	public static final String GET_USER_TOKENS = "/{user}/tokens/{type}";
	public static final String LIST_USER_TOKEN_TYPES = "/{user}/token-types";
	public static final String SEARCH_GENERAL_TOKENS = "/general-tokens/{type}";
	public static final String SET_TOKEN_ACTIVATION_DEADLINE = "/tokens/{id}/set-activation-deadline";
	public static final String SET_TOKEN_EXPIRY_DATE = "/tokens/{id}/set-expiry-date";
	public static final String UNBLOCK_TOKEN = "/tokens/{id}/unblock";
	public static final String VIEW_TOKEN = "/tokens/{id}";

	/**
	 * Activates a pending token
	 * 
	 * Method: POST
	 */
	@RequestMapping(value = ACTIVATE_PENDING_TOKEN, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
	public ResponseEntity<Void> activatePendingToken(
			@PathVariable("id") String id, HttpServletRequest request) throws Exception {
		// The three attributes are set before the guest check, so they are already on the request
		// if denyGuest throws. The operation label repeats the mapped template and has to be kept
		// in step with the mapping when a path changes.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST /tokens/{id}/activate");
		request.setAttribute("errorType",
				org.alnovel.server.rest.model.Error.class);
		// Runs before delegation, so if it throws, the delegate and the token service are never
		// reached.
		ServletHelper.denyGuest(request);

		// The id arrives as the raw path string. TokensApiImpl converts it and answers 204 No
		// Content when the service call returns normally.
		return impl.activatePendingToken(id);
	}

	/**
	 * Activates a token
	 * 
	 * Method: POST
	 */
	@RequestMapping(value = "/{user:.*}/tokens/{type}", produces = { MediaType.TEXT_PLAIN_VALUE, MediaType.APPLICATION_JSON_VALUE }, consumes = { MediaType.TEXT_PLAIN_VALUE }, method = RequestMethod.POST)
	public ResponseEntity<String> activateToken(@PathVariable("user") String user,
			@PathVariable("type") String type, @RequestBody(required = false) String body, HttpServletRequest request)
			throws Exception {
		// The {user:.*} pattern makes the whole user segment, dots included, bind to user instead
		// of a trailing part being taken as a file extension. The body is optional plain text
		// holding the token value; an absent or blank body is trimmed to null by the delegate.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST /{user}/tokens/{type}");
		request.setAttribute("errorType",
				org.alnovel.server.rest.model.Error.class);
		// Same guard as the other handlers: if it throws, nothing is activated.
		ServletHelper.denyGuest(request);

		// The delegate answers 200 with the id of the activated token as plain text.
		return impl.activateToken(user, type, body);
	}

	/**
	 * Assigns the token to a user
	 * 
	 * Method: POST
	 */
	@RequestMapping(value = "/tokens/{id}/assign/{user:.*}", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
	public ResponseEntity<Void> assignToken(@PathVariable("id") String id,
			@PathVariable("user") String user, HttpServletRequest request)
			throws Exception {
		// As in activateToken, the {user:.*} pattern keeps dots inside the user segment. The
		// delegate passes id and user to the token service, with user converted to a user locator.
		request.setAttribute("request", request);
		request.setAttribute("restOperation",
				"POST /tokens/{id}/assign/{user}");
		request.setAttribute("errorType",
				org.alnovel.server.rest.model.Error.class);
		// The guard runs before the assignment is attempted.
		ServletHelper.denyGuest(request);

		return impl.assignToken(id, user);
	}

	/**
	 * Blocks a token
	 * 
	 * Method: POST
	 */
	@RequestMapping(value = BLOCK_TOKEN, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
	public ResponseEntity<Void> blockToken(@PathVariable("id") String id,
			HttpServletRequest request) throws Exception {
		// Same attribute-then-guard sequence as the other id-based actions. The delegate replies
		// 204 with no body.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST /tokens/{id}/block");
		request.setAttribute("errorType",
				org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		return impl.blockToken(id);
	}

	/**
	 * Cancels a token
	 * 
	 * Method: POST
	 */
	@RequestMapping(value = CANCEL_TOKEN, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
	public ResponseEntity<Void> cancelToken(@PathVariable("id") String id,
			HttpServletRequest request) throws Exception {
		// Identical in shape to blockToken; only the operation label and the delegate method
		// differ.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST /tokens/{id}/cancel");
		request.setAttribute("errorType",
				org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		return impl.cancelToken(id);
	}

	/**
	 * Creates a new token
	 * 
	 * Method: POST
	 * 
	 * Returns the id of the created token
	 */
	@RequestMapping(value = CREATE_TOKEN, produces = { MediaType.TEXT_PLAIN_VALUE, MediaType.APPLICATION_JSON_VALUE }, consumes = { MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.POST)
	public ResponseEntity<String> createToken(@PathVariable("type") String type,
			@RequestBody(required = true) TokenNew tokenNew, HttpServletRequest request) throws Exception {
		// The body is required and must be JSON matching TokenNew, so Spring rejects a request
		// without one before this method runs.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST /tokens/{type}/new");
		request.setAttribute("errorType",
				org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		// The delegate answers 201 and puts the new token's id in the body.
		return impl.createToken(type, tokenNew);
	}

	/**
	 * Returns data for searching general tokens for a given type
	 * 
	 * Method: GET
	 */
	@RequestMapping(value = GET_GENERAL_TOKENS_DATA_FOR_SEARCH, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
	public ResponseEntity<TokenDataForSearch> getGeneralTokensDataForSearch(
			@PathVariable("type") String type, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request)
			throws Exception {
		// fields is optional. When it is absent it reaches the delegate as null and is passed on
		// unchanged to the response builder.
		request.setAttribute("request", request);
		request.setAttribute("restOperation",
				"GET /general-tokens/{type}/data-for-search");
		request.setAttribute("errorType",
				org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		return impl.getGeneralTokensDataForSearch(type, fields);
	}

	/**
	 * Returns data to create new tokens
	 * 
	 * Method: GET
	 */
	@RequestMapping(value = GET_TOKEN_DATA_FOR_NEW, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
	public ResponseEntity<TokenDataForNew> getTokenDataForNew(
			@PathVariable("type") String type, @RequestParam(value = "fields", required = false) List<String> fields,
			@RequestParam(value = "user", required = false) String user, HttpServletRequest request) throws Exception {
		// Here user is an optional query parameter rather than a path segment, so no {user:.*}
		// pattern is involved. The delegate combines user with type into the parameters it sends
		// to the token service.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /tokens/{type}/data-for-new");
		request.setAttribute("errorType",
				org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		return impl.getTokenDataForNew(type, fields, user);
	}

	/**
	 * Returns the QR code of a token
	 * 
	 * Method: GET
	 */
	@RequestMapping(value = GET_TOKEN_QR_CODE, produces = { "image/png", MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.GET)
	public ResponseEntity<InputStream> getTokenQrCode(@PathVariable("id") String id,
			@RequestParam(value = "size", required = false) ImageSizeEnum size, HttpServletRequest request)
			throws Exception {
		// This handler sets the attributes but makes no denyGuest call before delegating. The
		// delegate writes the PNG straight to the servlet response and returns null, so no entity
		// is produced. size is optional and binds by the ImageSizeEnum constant name.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /tokens/{id}/qr-code");
		request.setAttribute("errorType",
				org.alnovel.server.rest.model.Error.class);
		return impl.getTokenQrCode(id, size);
	}

	/**
	 * Return the data to list tokens for a user
	 * 
	 * Method: GET
	 */
	@RequestMapping(value = "/{user:.*}/tokens/{type}", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
	public ResponseEntity<UserTokensListData> getUserTokens(@PathVariable("user") String user,
			@PathVariable("type") String type, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request)
			throws Exception {
		// This is a GET on the same user/tokens/type path that activateToken serves with POST, so
		// changing either pattern affects both routes.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /{user}/tokens/{type}");
		request.setAttribute("errorType",
				org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		return impl.getUserTokens(user, type, fields);
	}

	/**
	 * Lists the possible token types for the given user
	 * 
	 * Method: GET
	 */
	@RequestMapping(value = "/{user:.*}/token-types", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
	public ResponseEntity<List<TokenPermissions>> listUserTokenTypes(@PathVariable("user") String user,
			@RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request)
			throws Exception {
		// The delegate answers with one TokenPermissions entry per permission that the principal
		// type service reports for the user.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /{user}/token-types");
		request.setAttribute("errorType",
				org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		return impl.listUserTokenTypes(user, fields);
	}

	/**
	 * Holder that carries every search query parameter from searchGeneralTokens to the delegate in
	 * one object. Each public field is paired with a constant holding the name of the request
	 * parameter it is bound from. Any field whose parameter was omitted stays null.
	 */
	public static class SearchGeneralTokensParams {
		public String type;
		public static final String TYPE = "type";
		public List<String> fields;
		public static final String FIELDS = "fields";
		public List<DateTime> activationPeriod;
		public static final String ACTIVATION_PERIOD = "activationPeriod";
		public List<String> brokers;
		public static final String BROKERS = "brokers";
		public List<DateTime> expiryPeriod;
		public static final String EXPIRY_PERIOD = "expiryPeriod";
		public List<String> groups;
		public static final String GROUPS = "groups";
		/**
		 * Boxed, so an omitted page parameter leaves null here rather than 0.
		 */
		public Integer page;
		public static final String PAGE = "page";
		public Integer pageSize;
		public static final String PAGE_SIZE = "pageSize";
		/**
		 * Boxed as well: an absent flag is null, not false, and the query conversion sees that
		 * difference.
		 */
		public Boolean skipTotalCount;
		public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
		public List<TokenStatusEnum> statuses;
		public static final String STATUSES = "statuses";
		public String user;
		public static final String USER = "user";
		public String value;
		public static final String VALUE = "value";
	}

	/**
	 * Searches tokens
	 * 
	 * Method: GET
	 */
	@RequestMapping(value = SEARCH_GENERAL_TOKENS, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
	public ResponseEntity<List<TokenResult>> searchGeneralTokens(@PathVariable("type") String type,
			@RequestParam(value = "fields", required = false) List<String> fields,
			@RequestParam(value = "activationPeriod", required = false) List<DateTime> activationPeriod,
			@RequestParam(value = "brokers", required = false) List<String> brokers,
			@RequestParam(value = "expiryPeriod", required = false) List<DateTime> expiryPeriod,
			@RequestParam(value = "groups", required = false) List<String> groups,
			@RequestParam(value = "page", required = false) Integer page,
			@RequestParam(value = "pageSize", required = false) Integer pageSize,
			@RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount,
			@RequestParam(value = "statuses", required = false) List<TokenStatusEnum> statuses,
			@RequestParam(value = "user", required = false) String user,
			@RequestParam(value = "value", required = false) String value, HttpServletRequest request) throws Exception {
		// Every filter is optional. List parameters accept repeated or comma-separated values and
		// are null when absent.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /general-tokens/{type}");
		request.setAttribute("errorType",
				org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		// The values are copied field by field into the holder. Adding a search filter means
		// adding a parameter here, a field and name constant in the holder, and handling it in
		// TokensApiHelper.toTokenQuery.
		SearchGeneralTokensParams params = new SearchGeneralTokensParams();
		{
			params.type = type;
			params.fields = fields;
			params.activationPeriod = activationPeriod;
			params.brokers = brokers;
			params.expiryPeriod = expiryPeriod;
			params.groups = groups;
			params.page = page;
			params.pageSize = pageSize;
			params.skipTotalCount = skipTotalCount;
			params.statuses = statuses;
			params.user = user;
			params.value = value;
		}

		// The delegate returns one page of TokenResult items, shaped by the fields list carried in
		// the holder.
		return impl.searchGeneralTokens(params);
	}

	/**
	 * Sets the activation deadline of a pending token
	 * 
	 * Method: POST
	 */
	@RequestMapping(value = SET_TOKEN_ACTIVATION_DEADLINE, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
	public ResponseEntity<Void> setTokenActivationDeadline(@PathVariable("id") String id,
			@RequestParam(value = "date", required = false) DateTime date, HttpServletRequest request) throws Exception {
		// date is optional, so a request without it passes null to the token service, and the
		// service decides what null means.
		request.setAttribute("request", request);
		request.setAttribute("restOperation",
				"POST /tokens/{id}/set-activation-deadline");
		request.setAttribute("errorType",
				org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		return impl.setTokenActivationDeadline(id, date);
	}

	/**
	 * Sets the expiry date of a token
	 * 
	 * Method: POST
	 */
	@RequestMapping(value = SET_TOKEN_EXPIRY_DATE, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
	public ResponseEntity<Void> setTokenExpiryDate(@PathVariable("id") String id,
			@RequestParam(value = "date", required = false) DateTime date, HttpServletRequest request) throws Exception {
		// Same shape as setTokenActivationDeadline: an omitted date reaches the service as null.
		request.setAttribute("request", request);
		request.setAttribute("restOperation",
				"POST /tokens/{id}/set-expiry-date");
		request.setAttribute("errorType",
				org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		return impl.setTokenExpiryDate(id, date);
	}

	/**
	 * Unblocks a token
	 * 
	 * Method: POST
	 */
	@RequestMapping(value = UNBLOCK_TOKEN, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
	public ResponseEntity<Void> unblockToken(@PathVariable("id") String id,
			HttpServletRequest request) throws Exception {
		// Mirror of blockToken. The delegate replies 204 when the service call returns normally.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST /tokens/{id}/unblock");
		request.setAttribute("errorType",
				org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		return impl.unblockToken(id);
	}

	/**
	 * Returns the details for a given token entity
	 * 
	 * Method: GET
	 */
	@RequestMapping(value = VIEW_TOKEN, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
	public ResponseEntity<TokenView> viewToken(@PathVariable("id") String id,
			@RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
		// fields may be null. It is passed with the id to the delegate, which loads the token data
		// and converts it to a TokenView.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /tokens/{id}");
		request.setAttribute("errorType",
				org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		return impl.viewToken(id, fields);
	}
}
