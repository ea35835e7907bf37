/*
 * Acts as a Spring MVC controller for three GET operations under /mobile and does no work of its
 * own beyond request bookkeeping. Each handler first tags the servlet request with an operation
 * label and an error model class. It then copies its query or path arguments, unchanged, into a
 * plain holder or passes them straight on, and returns whatever the autowired MobileApiImpl
 * builds. The guest-data handler delegates without any guest check, while the user-data and
 * page-content handlers call ServletHelper.denyGuest before delegating. In the nested holder
 * classes, each public field sits beside a constant holding the query parameter name it is filled
 * from.
 */
package org.alnovel.server.rest.api;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.DataForMobileGuest;
import org.alnovel.server.rest.model.DataForMobileUser;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * A REST API for Alnovel
 *
 */

@Controller
@RequestMapping(produces = "application/json")
@io.swagger.annotations.Api(value = "/Mobile", description = "the Mobile API")
public class MobileApi {
	// API implementation class (will be autowired)
	@Autowired
	private MobileApiImpl impl;

	// API implementation paths
	public static final String DATA_FOR_MOBILE_GUEST = "/mobile/data-for-guest";
	/**
	 * Path of the user-data operation, used in the request mapping of dataForMobileUser; the
	 * restOperation attribute set in that handler repeats it as a separate literal, so changing
	 * the path here also means changing that string.
	 */
	public static final String DATA_FOR_MOBILE_USER = "/mobile/data-for-user";
	/**
	 * {id} is a path template variable bound to the id argument of mobilePageContent; it stays a
	 * String in this class and is turned into a numeric id only in MobileApiImpl.
	 */
	public static final String MOBILE_PAGE_CONTENT = "/mobile/page/{id}";

	/**
	 * Data class used to unmarshall the request parameters
	 *
	 */
	public static class DataForMobileGuestParams {

		/**
		 * Null when the fields query parameter is absent, since it is not required; MobileApiImpl
		 * hands it to ok together with the mapped result.
		 */
		public List<String> fields;
		public final static String FIELDS = "fields";
		/**
		 * Every field in this holder is nullable, because every request parameter of this
		 * operation is optional and is copied without defaults.
		 */
		public String alnovelVersion;
		public final static String ALNOVEL_VERSION = "alnovelVersion";
		/**
		 * Per its parameter description, true or false forces or skips the header, an id|version
		 * string returns it only when changed, and blank always returns it; nothing here parses or
		 * checks the value.
		 */
		public String headerIf;
		public final static String HEADER_IF = "headerIf";
		/**
		 * Same rules as headerIf, applied to the footer.
		 */
		public String footerIf;
		public final static String FOOTER_IF = "footerIf";
		/**
		 * Same rules as headerIf, applied to the theme; the user-data holder carries an identical
		 * key.
		 */
		public String themeIf;
		public final static String THEME_IF = "themeIf";
		/**
		 * Same rules as headerIf, applied to translations.
		 */
		public String translationsIf;
		public final static String TRANSLATIONS_IF = "translationsIf";
	}

	// Operation definition

	@ApiOperation(value = "Returns data the mobile application uses while in guest mode", notes = "The data returned can be controlled with a cache key. Each data type has a parameter, such as `headerIf`, which returns the data only if it has changed since the last request.\n", response = DataForMobileGuest.class)
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "The data for the mobile guest page"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = DATA_FOR_MOBILE_GUEST, produces = { "application/json" }, method = RequestMethod.GET)
	public ResponseEntity<DataForMobileGuest> dataForMobileGuest(@io.swagger.annotations.ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
			@io.swagger.annotations.ApiParam(value = "The last known Alnovel version. Sometimes, data to be cached depends on the version of the Alnovel application, and this helps controlling such cases\n") @RequestParam(value = "alnovelVersion", required = false) String alnovelVersion,
			@io.swagger.annotations.ApiParam(value = "Controls the header cache. If is a boolean value (`true` or `false`) will forcibly return or skip the content. Otherwise, it should be a string in the form `id|version`. In this case, the content will be returned only when changed. When blank will always return it.\n") @RequestParam(value = "headerIf", required = false) String headerIf,
			@io.swagger.annotations.ApiParam(value = "Controls the footer cache. If is a boolean value (`true` or `false`) will forcibly return or skip the content. Otherwise, it should be a string in the form `id|version`. In this case, the content will be returned only when changed. When blank will always return it.\n") @RequestParam(value = "footerIf", required = false) String footerIf,
			@io.swagger.annotations.ApiParam(value = "Controls the theme cache. If is a boolean value (`true` or `false`) will forcibly return or skip the content. Otherwise, it should be a string in the form `id|version`. In this case, the content will be returned only when changed. When blank will always return it.\n") @RequestParam(value = "themeIf", required = false) String themeIf,
			@io.swagger.annotations.ApiParam(value = "Controls the translations cache. If is a boolean value (`true` or `false`) will forcibly return or skip the content. Otherwise, it should be a string in the form `id|version`. In this case, the content will be returned only when changed. When blank will always return it.\n") @RequestParam(value = "translationsIf", required = false) String translationsIf,
			HttpServletRequest request
			) throws Exception {
		// Both request attributes are set before any other step, so they are already on the
		// request if a later call throws; the label is a literal, not built from
		// DATA_FOR_MOBILE_GUEST.
		request.setAttribute("restOperation", "GET /mobile/data-for-guest");
		// Records the model class for error bodies of this operation, set ahead of delegation for
		// the same reason as the label above.
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Build the parameters data class
		DataForMobileGuestParams params = new DataForMobileGuestParams();
		// Arguments are copied as received, nulls included; no validation, trimming or defaulting
		// happens in this handler, so any such checks take place further in.
		params.fields = fields;
		params.alnovelVersion = alnovelVersion;
		params.headerIf = headerIf;
		params.footerIf = footerIf;
		params.themeIf = themeIf;
		params.translationsIf = translationsIf;

		// The response built by the implementation is returned unchanged, and any exception from
		// it propagates out of the handler, as the throws Exception clause allows.
		return impl.dataForMobileGuest(params);
	}
	/**
	 * Data class used to unmarshall the request parameters
	 *
	 */
	public static class DataForMobileUserParams {

		/**
		 * Plays the same role as the guest holder, but carries no header or footer keys and adds
		 * two help cache keys.
		 */
		public List<String> fields;
		public final static String FIELDS = "fields";
		public String alnovelVersion;
		public final static String ALNOVEL_VERSION = "alnovelVersion";
		/**
		 * Same id|version, true/false or blank rules as the guest cache keys.
		 */
		public String themeIf;
		public final static String THEME_IF = "themeIf";
		public String translationsIf;
		public final static String TRANSLATIONS_IF = "translationsIf";
		/**
		 * Per its description, this key is honoured only when not accessing as access client
		 * (outside POS mode); this class copies it regardless, so the choice between the two help
		 * keys is made downstream.
		 */
		public String mobileHelpIf;
		public final static String MOBILE_HELP_IF = "mobileHelpIf";
		/**
		 * Counterpart of mobileHelpIf, honoured per its description only in POS mode; the handler
		 * always copies both keys.
		 */
		public String posHelpIf;
		public final static String POS_HELP_IF = "posHelpIf";
	}

	// Operation definition

	@ApiOperation(value = "Returns data the mobile application uses in either user or POS mode\n", notes = "The data returned can be controlled with a cache key. Each data type has a parameter, such as `helpIf`, which returns the data only if it has changed since the last request.\n", response = DataForMobileUser.class, authorizations = { @Authorization(value = "session"),
			@Authorization(value = "basic"), @Authorization(value = "accessClient") })
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "The data for the mobile user page"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = DATA_FOR_MOBILE_USER, produces = { "application/json" }, method = RequestMethod.GET)
	public ResponseEntity<DataForMobileUser> dataForMobileUser(@io.swagger.annotations.ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
			@io.swagger.annotations.ApiParam(value = "The last known Alnovel version. Sometimes, data to be cached depends on the version of the Alnovel application, and this helps controlling such cases\n") @RequestParam(value = "alnovelVersion", required = false) String alnovelVersion,
			@io.swagger.annotations.ApiParam(value = "Controls the theme cache. If is a boolean value (`true` or `false`) will forcibly return or skip the content. Otherwise, it should be a string in the form `id|version`. In this case, the content will be returned only when changed. When blank will always return it.\n") @RequestParam(value = "themeIf", required = false) String themeIf,
			@io.swagger.annotations.ApiParam(value = "Controls the translations cache. If is a boolean value (`true` or `false`) will forcibly return or skip the content. Otherwise, it should be a string in the form `id|version`. In this case, the content will be returned only when changed. When blank will always return it.\n") @RequestParam(value = "translationsIf", required = false) String translationsIf,
			@io.swagger.annotations.ApiParam(value = "Controls the mobile help cache. If is a boolean value (`true` or `false`) will forcibly return or skip the content. Otherwise, it should be a string in the form `id|version`. In this case, the content will be returned only when changed. When blank will always return it. Only taken into account when not accessing as access client (not in POS mode).\n") @RequestParam(value = "mobileHelpIf", required = false) String mobileHelpIf,
			@io.swagger.annotations.ApiParam(value = "Controls the POS help cache. If is a boolean value (`true` or `false`) will forcibly return or skip the content. Otherwise, it should be a string in the form `id|version`. In this case, the content will be returned only when changed. When blank will always return it. Only taken into account when accessing as access client (POS mode).\n") @RequestParam(value = "posHelpIf", required = false) String posHelpIf,
			HttpServletRequest request
			) throws Exception {
		// Set before the guest check, so the label and error type are on the request even when
		// that check rejects the call.
		request.setAttribute("restOperation", "GET /mobile/data-for-user");
		// Same error model class as the guest operation.
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Check permissions
		ServletHelper.denyGuest(request);

		// Build the parameters data class
		DataForMobileUserParams params = new DataForMobileUserParams();
		// The holder is built only once denyGuest has returned normally, so if it throws, the
		// implementation is never reached.
		params.fields = fields;
		params.alnovelVersion = alnovelVersion;
		params.themeIf = themeIf;
		params.translationsIf = translationsIf;
		params.mobileHelpIf = mobileHelpIf;
		params.posHelpIf = posHelpIf;

		// Delegates with the filled holder; only the guest check distinguishes this path from the
		// guest operation at this layer.
		return impl.dataForMobileUser(params);
	}
	// Operation definition

	@ApiOperation(value = "Returns the content of a mobile page\n", notes = "Returns the content of a mobile page, either by id or internal name\n", response = String.class, authorizations = { @Authorization(value = "session"),
			@Authorization(value = "basic"), @Authorization(value = "accessClient") })
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "The page content"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = MOBILE_PAGE_CONTENT, produces = { "application/json", "text/html" }, method = RequestMethod.GET)
	public ResponseEntity<String> mobilePageContent(@io.swagger.annotations.ApiParam(value = "The mobile page id", required = true) @PathVariable("id") String id,
			HttpServletRequest request
			) throws Exception {
		// The label keeps the {id} template instead of the actual id, so it is the same for every
		// page requested.
		request.setAttribute("restOperation", "GET /mobile/page/{id}");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Check permissions
		ServletHelper.denyGuest(request);

		// The raw path string is passed on as is; conversion to a numeric id and the page lookup
		// both happen in MobileApiImpl.
		return impl.mobilePageContent(id);
	}
}
