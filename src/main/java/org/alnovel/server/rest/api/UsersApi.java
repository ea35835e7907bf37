/*
 * Exposes the user REST endpoints as Spring MVC handlers. Each handler first tags the servlet
 * request with two attributes: the operation's method plus path under "restOperation", and the
 * Error model class under "errorType". It then calls the matching method of the injected
 * UsersApiImpl and returns that ResponseEntity unchanged. The search and field-validation handlers
 * pack their many query parameters into the nested SearchMapDirectoryParams, SearchUsersParams and
 * ValidateUserRegistrationFieldParams holders rather than passing them one by one. The edit-data
 * and update handlers also call ServletHelper.denyGuest between tagging and delegation. The path
 * constants at the top feed the @RequestMapping values, while the Swagger annotations only
 * document the contract.
 */
package org.alnovel.server.rest.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.GroupForRegistration;
import org.alnovel.server.rest.model.RoleEnum;
import org.alnovel.server.rest.model.UserAddressResultEnum;
import org.alnovel.server.rest.model.UserDataForEdit;
import org.alnovel.server.rest.model.UserDataForMap;
import org.alnovel.server.rest.model.UserDataForNew;
import org.alnovel.server.rest.model.UserDataForSearch;
import org.alnovel.server.rest.model.UserEdit;
import org.alnovel.server.rest.model.UserNew;
import org.alnovel.server.rest.model.UserOrderByEnum;
import org.alnovel.server.rest.model.UserRegistrationResult;
import org.alnovel.server.rest.model.UserResult;
import org.alnovel.server.rest.model.UserStatusEnum;
import org.alnovel.server.rest.model.UserView;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.utils.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(produces = "application/json")
@Api(value = "/Users", description = "the Users API")
@SuppressWarnings("unused")
public class UsersApi  {

	/**
	 * This is the only collaborator, and every endpoint delegates its real work to it. The
	 * controller keeps no other instance state, so anything beyond request tagging and parameter
	 * packing happens behind this field. It stays null until Spring injects it, so a UsersApi
	 * built with "new" outside the container fails with a NullPointerException on the first
	 * delegation line it reaches.
	 */
	@Autowired
	private UsersApiImpl impl;
	
	/**
	 * Same string as SEARCH_USERS. The two mappings share "/users" and are told apart only by
	 * their HTTP methods, POST here and GET there. Editing one literal without the other moves the
	 * two operations onto different paths.
	 */
	public static final String CREATE_USER = "/users";
	/**
	 * A literal two-level path under "/users/map". It has three segments after the root, so the
	 * single-segment VIEW_USER pattern never competes with it, and its last segment is not
	 * "data-for-edit", so the edit pattern cannot match it either.
	 */
	public static final String GET_DATA_FOR_MAP_DIRECTORY = "/users/map/data-for-search";
	/**
	 * Also a literal path. As a single segment after "/users", it fits the shape of the VIEW_USER
	 * pattern with user set to "groups-for-registration". Spring's mapping ranks patterns without
	 * URI variables as more specific, so GET requests here reach getGroupsForUserRegistration, not
	 * viewUser.
	 */
	public static final String GET_GROUPS_FOR_USER_REGISTRATION = "/users/groups-for-registration";
	/**
	 * The ".*" regex on the user variable lets the value keep its dots. Under Spring MVC suffix
	 * pattern matching, text after the last dot could be taken as a file extension and cut off, so
	 * "john.doe" would reach the handler as "john". AntPathMatcher splits on slashes first, so the
	 * variable still covers exactly one segment, here the one before "/data-for-edit".
	 */
	public static final String GET_USER_DATA_FOR_EDIT = "/users/{user:.*}/data-for-edit";
	/**
	 * Like the other literal paths under "/users", this also fits the VIEW_USER pattern. The
	 * literal mapping wins on GET because it has no URI variables, so "data-for-new" is never
	 * passed to viewUser as a user identifier.
	 */
	public static final String GET_USER_DATA_FOR_NEW = "/users/data-for-new";
	/**
	 * On GET, this literal path wins over the VIEW_USER pattern, so the request reaches
	 * getUserDataForSearch and not viewUser with user "data-for-search".
	 */
	public static final String GET_USER_DATA_FOR_SEARCH = "/users/data-for-search";
	/**
	 * The GET "/users/map" request would otherwise fit VIEW_USER with user "map". The literal
	 * mapping is more specific and routes it to searchMapDirectory instead.
	 */
	public static final String SEARCH_MAP_DIRECTORY = "/users/map";
	public static final String SEARCH_USERS = "/users";
	/**
	 * Same pattern text as VIEW_USER, with the same dot-preserving regex. PUT requests on it reach
	 * updateUser and GET requests reach viewUser, so the HTTP method is the only thing separating
	 * editing from viewing.
	 */
	public static final String UPDATE_USER = "/users/{user:.*}";
	/**
	 * Unlike the user paths, {key} has no regex, so it uses Spring's default single-segment
	 * variable matching. The whole key has to fit in one path segment.
	 */
	public static final String VALIDATE_EMAIL_CHANGE = "/users/validate/email-change/{key}";
	/**
	 * This path has the same four-segment shape as VALIDATE_USER_REGISTRATION_FIELD:
	 * "/users/validate/registration/x" also fits "/users/validate/{group}/{field}" with group
	 * "registration". The POST mapping sends such requests here, while a GET on the same URL
	 * reaches the field validator.
	 */
	public static final String VALIDATE_USER_REGISTRATION = "/users/validate/registration/{key}";
	/**
	 * Both variables are plain single segments, so group and field can't contain a slash. This
	 * pattern overlaps the two POST validation paths and is kept apart from them only by being
	 * mapped to GET.
	 */
	public static final String VALIDATE_USER_REGISTRATION_FIELD = "/users/validate/{group}/{field}";
	/**
	 * The same text as UPDATE_USER, mapped to GET. Several literal GET paths one segment under
	 * "/users" also fit it, and Spring sends those to their own handlers because literal patterns
	 * rank as more specific.
	 */
	public static final String VIEW_USER = "/users/{user:.*}";
    
    /**
     * Registers a user from the request body, which Spring's JSON message converter deserializes
     * into UserNew before this method runs. This method sets no status itself: the 201 listed in
     * the documentation, or any other status, comes from the ResponseEntity built by
     * impl.createUser. No guest check happens here, unlike getUserDataForEdit and updateUser, so
     * anonymous and authenticated callers both reach impl.
     */
    @ApiOperation(value = "Registers a new user", notes = "Can either be a public registration, requiring no authorization,\nor a user registration by an administrator or broker. The public\nregistration normally requires a CAPTCHA challenge to prevent bots.\nOn user registration the following data is also created:\n\n* Address;\n\n* Mobile phone;\n\n* Landline phone;\n\n* Images.\n\n\nAfter the registration those data are managed separately than the\nuser profile data. \n", response = UserRegistrationResult.class )
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 201, message = "The result of the registration"),
        @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
        @io.swagger.annotations.ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = CREATE_USER, produces = "application/json", method = RequestMethod.POST)
	public ResponseEntity<UserRegistrationResult> createUser(@ApiParam(value = "The user to be registered" ,required=true )  @RequestBody UserNew body,
            HttpServletRequest request) throws Exception {
        // The label is the literal verb plus path template, not the resolved URL, so every call to
        // this endpoint carries the same string. It is set before delegation, so it is already on
        // the request if impl throws.
        request.setAttribute("restOperation", "POST /users");
        // Stores the Class object itself, not an instance. Any code reading "errorType" gets a
        // type to work with, and every handler in this class stores the same Error model class.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Returns impl's ResponseEntity as-is. Any exception from impl leaves through this
        // method's throws clause, after both attributes have been set.
        return impl.createUser(body);
    }
    
    /**
     * Returns the map-directory search configuration. The only input is the optional fields
     * selector. Spring splits a comma-separated value into the list, so "fields=a,b.b1,c.-c1"
     * arrives as ["a", "b.b1", "c.-c1"]. When the parameter is absent the list is null and is
     * passed to impl as null, not as an empty list.
     */
    @ApiOperation(value = "Get configuration data for searching the user directory (map)", notes = "Returns data with the current configuration regarding the user \ndirectory (map)\n", response = UserDataForMap.class )
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "The configuration data for user directory (map)"),
        @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = GET_DATA_FOR_MAP_DIRECTORY, produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<UserDataForMap> getDataForMapDirectory(@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n"  ) @RequestParam(value = "fields", required = false)  List<String> fields,
            HttpServletRequest request) throws Exception {
        // Tags the request with this endpoint's fixed label before impl runs, following the same
        // order as the other handlers.
        request.setAttribute("restOperation", "GET /users/map/data-for-search");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Hands the possibly null fields list directly to impl. Any whitelist or blacklist
        // handling of the "-" and "!" prefixes is left to impl, because this method does not
        // inspect the list.
        return impl.getDataForMapDirectory(fields);
    }
    
    /**
     * Lists the groups available for registration. The asMember parameter is declared as a Boolean
     * wrapper, so an omitted parameter arrives as null, which is distinct from an explicit false.
     * Impl therefore receives three possible states, and null is passed through unchanged.
     */
    @ApiOperation(value = "Returns the groups the authenticated user or guest can register on", notes = "Returns the list of groups the authenticated user can use to perform a\nnew user registration. If authenticated as guest, will return the groups\ncurrently set for public registration. When there is an authenticated\nadministrator, broker or member, will be the configured groups for new users.\n", response = GroupForRegistration.class, responseContainer = "List" )
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "The list of groups"),
        @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = GET_GROUPS_FOR_USER_REGISTRATION, produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<List<GroupForRegistration>> getGroupsForUserRegistration(@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n"  ) @RequestParam(value = "fields", required = false)  List<String> fields,
            @ApiParam(value = "Flag required only when the authenticated user is a member and a\nbroker, in that case we need to distingish between both.\nIf true then the groups returned will be those allowed as member,\notherwise will return the goups allowed as broker.  \n"  ) @RequestParam(value = "asMember", required = false)  Boolean asMember,
            HttpServletRequest request) throws Exception {
        // Fixed label for this operation, set before delegation, like the other handlers.
        request.setAttribute("restOperation", "GET /users/groups-for-registration");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Argument order is fields, then asMember. The two have different types, so swapping them
        // would not compile silently, but any new parameter must be threaded through in the same
        // position impl expects.
        return impl.getGroupsForUserRegistration(fields, asMember);
    }
    
    /**
     * Returns editing configuration for the user named in the path; the value may be an id,
     * another identifier, or "self", and is passed as raw text. Unlike viewUser, this handler
     * calls ServletHelper.denyGuest before impl. The fields selector is optional and is null when
     * omitted.
     */
    @ApiOperation(value = "Get configuration data to edit a user profile", notes = "Returns data to edit a user profile.\n", response = UserDataForEdit.class, authorizations = {@io.swagger.annotations.Authorization(value="session"), @io.swagger.annotations.Authorization(value="basic"), @io.swagger.annotations.Authorization(value="accessClient")})
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "User profile details"),
        @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = GET_USER_DATA_FOR_EDIT, produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<UserDataForEdit> getUserDataForEdit(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n" ,required=true) @PathVariable("user") String user,
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n"  ) @RequestParam(value = "fields", required = false)  List<String> fields,
            HttpServletRequest request) throws Exception {
        // The label uses the pattern text, including its ".*" regex, not the user value actually
        // requested. That keeps the string identical for all users.
        request.setAttribute("restOperation", "GET /users/{user:.*}/data-for-edit");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Runs after both attributes are set and before impl. If it throws, the exception leaves
        // this method with the request already tagged, and impl.getUserDataForEdit is never
        // called. Moving it above the attribute lines would let that exception occur on an
        // untagged request.
        ServletHelper.denyGuest(request);
        // Passes the path variable exactly as received, dots included thanks to the ".*" regex.
        // Any interpretation, such as "self", a leading single quote or a numeric id, happens in
        // impl.
        return impl.getUserDataForEdit(user, fields);
    }
    
    /**
     * Returns configuration for building a registration form for one group. The group parameter is
     * required=true, so Spring rejects a request without it
     * (MissingServletRequestParameterException) before this method runs, and impl never sees a
     * null group here. The asMember parameter is an optional Boolean and may arrive as null.
     */
    @ApiOperation(value = "Get configuration data for registering new users", notes = "Almost every aspect of a user profile is configurable in Alnovel,\nsuch as enabled basic profile fields, custom profile fields, address\nfields, phone configuration and so on. As such, if a front-end needs\nto be robust to such a dynamic nature, it should get this information\nin order to create a correct registration form. \n", response = UserDataForNew.class )
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "An object containing the data"),
        @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = GET_USER_DATA_FOR_NEW, produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<UserDataForNew> getUserDataForNew(@ApiParam(value = "The intial group for the new user" ,required=true) @RequestParam(value = "group", required = true) String group,
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n"  ) @RequestParam(value = "fields", required = false)  List<String> fields,
            @ApiParam(value = "Flag required only when the authenticated user is a member and a\nbroker, in that case we need to distingish between both.\nIf true then the configuration data for registering new users as\nmember will be returned, otherwise will return the configuration\ndata for registering as broker.          \n"  ) @RequestParam(value = "asMember", required = false)  Boolean asMember,
            HttpServletRequest request) throws Exception {
        // Tags the request with this operation's fixed label ahead of delegation.
        request.setAttribute("restOperation", "GET /users/data-for-new");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Impl takes the arguments in the order group, fields, asMember, which differs from the
        // parameter order used by getGroupsForUserRegistration.
        return impl.getUserDataForNew(group, fields, asMember);
    }
    
    /**
     * Returns the user-search configuration. Like getDataForMapDirectory, it takes only the
     * optional fields selector and passes it straight to impl, null when absent.
     */
    @ApiOperation(value = "Get configuration data for searching users", notes = "Returns data with the current configuration regarding the user search\n", response = UserDataForSearch.class )
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "The configuration data for user search"),
        @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = GET_USER_DATA_FOR_SEARCH, produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<UserDataForSearch> getUserDataForSearch(@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n"  ) @RequestParam(value = "fields", required = false)  List<String> fields,
            HttpServletRequest request) throws Exception {
        // Fixed operation label, set before impl runs.
        request.setAttribute("restOperation", "GET /users/data-for-search");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.getUserDataForSearch(fields);
    }
    
    public static class SearchMapDirectoryParams {
		/**
		 * Holds the same comma-split list Spring built for the "fields" parameter. The holder
		 * stores the reference, not a copy.
		 */
		public List<String> fields;
		public static final String FIELDS = "fields";
		
		/**
		 * Holds the list Spring produced for the parameter. The documentation describes the first
		 * element as the lower bound and the second as the upper bound, but this holder accepts a
		 * list of any length and never checks the order or count.
		 */
		public List<DateTime> activationPeriod;
		public static final String ACTIVATION_PERIOD = "activationPeriod";
		
		/**
		 * Null when absent. This class applies no "none" default, so impl receives null rather
		 * than a default value.
		 */
		public UserAddressResultEnum addressResult;
		public static final String ADDRESS_RESULT = "addressResult";
		
		/**
		 * Raw broker identifiers as sent, ids or principals mixed. Nothing here resolves them.
		 */
		public List<String> brokers;
		public static final String BROKERS = "brokers";
		
		public List<DateTime> creationPeriod;
		public static final String CREATION_PERIOD = "creationPeriod";
		
		/**
		 * A Boolean wrapper, so the holder can carry "not sent" as null, separate from an explicit
		 * false. The same applies to every other Boolean field in this class.
		 */
		public Boolean excludeContacts;
		public static final String EXCLUDE_CONTACTS = "excludeContacts";
		
		public List<String> groups;
		public static final String GROUPS = "groups";
		
		/**
		 * Stays null unless the client sends the parameter. Any decision between profile fields
		 * and display values is left to impl.
		 */
		public Boolean ignoreProfileFieldsInList;
		public static final String IGNORE_PROFILE_FIELDS_IN_LIST = "ignoreProfileFieldsInList";
		
		/**
		 * Kept separate from includeGroupSet below. Each flag is copied on its own, so setting one
		 * has no effect on the other.
		 */
		public Boolean includeGroup;
		public static final String INCLUDE_GROUP = "includeGroup";
		
		public Boolean includeGroupSet;
		public static final String INCLUDE_GROUP_SET = "includeGroupSet";
		
		/**
		 * Free-text keywords held as a single string, not split like the list parameters. Commas
		 * inside it stay part of the one value.
		 */
		public String keywords;
		public static final String KEYWORDS = "keywords";
		
		/**
		 * A two-bound period like creationPeriod, with no length or order check in this holder.
		 */
		public List<DateTime> lastLoginPeriod;
		public static final String LAST_LOGIN_PERIOD = "lastLoginPeriod";
		
		/**
		 * Latitude and longitude are independent Double fields. This class does not require them
		 * to be sent together, so either can be null while the other holds a value.
		 */
		public Double latitude;
		public static final String LATITUDE = "latitude";
		
		public Double longitude;
		public static final String LONGITUDE = "longitude";
		
		public Boolean mainBrokerOnly;
		public static final String MAIN_BROKER_ONLY = "mainBrokerOnly";
		
		/**
		 * Held even when latitude or longitude is missing. Pairing maxDistance with a reference
		 * position is not enforced by this holder or by searchMapDirectory.
		 */
		public Double maxDistance;
		public static final String MAX_DISTANCE = "maxDistance";
		
		/**
		 * Null when absent. No "relevance" or other default ordering is chosen here.
		 */
		public UserOrderByEnum orderBy;
		public static final String ORDER_BY = "orderBy";
		
		/**
		 * Integer wrapper, null when absent. This class does not substitute the documented default
		 * of zero, so impl receives null.
		 */
		public Integer page;
		public static final String PAGE = "page";
		
		/**
		 * Null when absent. No default of 40 and no upper cap is applied at this layer, so a
		 * requested size of 1000 reaches impl as 1000.
		 */
		public Integer pageSize;
		public static final String PAGE_SIZE = "pageSize";
		
		/**
		 * Spring splits the parameter on commas, so "field1:value1,field2:valueA|valueB" is stored
		 * as ["field1:value1", "field2:valueA|valueB"]. The colon and pipe separators stay inside
		 * each element for impl to parse.
		 */
		public List<String> profileFields;
		public static final String PROFILE_FIELDS = "profileFields";
		
		/**
		 * Spring converts each element to RoleEnum before the handler runs, so the list holds enum
		 * values, not strings.
		 */
		public List<RoleEnum> roles;
		public static final String ROLES = "roles";
		
		/**
		 * Like roles, the elements are already converted to UserStatusEnum by Spring's binding
		 * before the holder is filled.
		 */
		public List<UserStatusEnum> statuses;
		public static final String STATUSES = "statuses";
		
		/**
		 * Raw user identifiers as sent, with no resolution or de-duplication. A user listed in
		 * both usersToExclude and usersToInclude is stored in both lists unchanged.
		 */
		public List<String> usersToExclude;
		public static final String USERS_TO_EXCLUDE = "usersToExclude";
		
		/**
		 * Null and empty are not told apart at this layer. An absent parameter gives null, and
		 * whatever an empty list means is left to impl.
		 */
		public List<String> usersToInclude;
		public static final String USERS_TO_INCLUDE = "usersToInclude";
	}
    
    /**
     * Searches the map directory. All query parameters are optional and may each be null, and the
     * handler packs every one into a new SearchMapDirectoryParams. Impl receives a single
     * argument, so the parameter list can grow without changing the impl method's signature, but
     * each new parameter also needs a field in the holder and an assignment in the body. No guest
     * check is made here.
     */
    @ApiOperation(value = "Search the user directory (map)", notes = "Returns a page of users in the map directory that match a given criteria\n", response = UserResult.class, responseContainer = "List" )
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "The users matching the criteria"),
        @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = SEARCH_MAP_DIRECTORY, produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<List<UserResult>> searchMapDirectory(@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n"  ) @RequestParam(value = "fields", required = false)  List<String> fields,
            @ApiParam(value = "The minimum / maximum user activation date. Only taken into account if searching as administrator or managing broker. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "activationPeriod", required = false)  List<DateTime> activationPeriod,
            @ApiParam(value = "Determines which address is returned on the search, if any. By default no addresses are returned. This option is useful for displaying results as locations on a map. In all cases only located addresses (those that have the geographical coordinates set) are returned. When returning all addresses, data related with multiple addresses is returned multiple times. Possible values are:\n* all: All addresses are returned.\n* nearest: The nearest address from the reference location is returned. Only usable if a reference coordinate (`latitude` and `longitude`)\n* none: Addresses are not returned.\n* primary: The primary (default) user address is returned\n"  , allowableValues="{values=[all, nearest, none, primary]}") @RequestParam(value = "addressResult", required = false)  UserAddressResultEnum addressResult,
            @ApiParam(value = "Either id or a principal (login name, e-mail, etc) for brokers\n"  ) @RequestParam(value = "brokers", required = false)  List<String> brokers,
            @ApiParam(value = "The minimum / maximum user creation date. Only taken into account if searching as administrator or managing broker. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "creationPeriod", required = false)  List<DateTime> creationPeriod,
            @ApiParam(value = "When set to `true` will not return any user that is already a contact of the currently authenticated user.\n"  ) @RequestParam(value = "excludeContacts", required = false)  Boolean excludeContacts,
            @ApiParam(value = "Either id or internal names of groups / group sets\n"  ) @RequestParam(value = "groups", required = false)  List<String> groups,
            @ApiParam(value = "When set to `true`, instead of returning users with corresponding profile fields set on list, will return them with `display` and `shortDisplay`. \n"  ) @RequestParam(value = "ignoreProfileFieldsInList", required = false)  Boolean ignoreProfileFieldsInList,
            @ApiParam(value = "When set to `true` and the logged user has permission to view user groups, will return the `group` property on users. \n"  ) @RequestParam(value = "includeGroup", required = false)  Boolean includeGroup,
            @ApiParam(value = "When set to `true` and the logged user has permission to view user group sets, will return the `groupSet` property on users. \n"  ) @RequestParam(value = "includeGroupSet", required = false)  Boolean includeGroupSet,
            @ApiParam(value = "Textual search keywords. Sometimes, like in user search, the fields matched depends on what is configured on the products.\n"  ) @RequestParam(value = "keywords", required = false)  String keywords,
            @ApiParam(value = "The minimum / maximum user last login date. Only taken into account if searching as administrator or managing broker. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "lastLoginPeriod", required = false)  List<DateTime> lastLoginPeriod,
            @ApiParam(value = "The reference latitude for distance searches\n"  ) @RequestParam(value = "latitude", required = false)  Double latitude,
            @ApiParam(value = "The reference longitude for distance searches\n"  ) @RequestParam(value = "longitude", required = false)  Double longitude,
            @ApiParam(value = "When set to `true`, will match only users that have the brokers as set in the `brokers` parameter as main broker. \n"  ) @RequestParam(value = "mainBrokerOnly", required = false)  Boolean mainBrokerOnly,
            @ApiParam(value = "Maximum straight-line distance between the informed location and the resulting address. Is measured either in kilometers or miles, depending on the configuration. Only accepted if both `longitude` and `latitude` parameters are passed with the actual reference position.\n"  ) @RequestParam(value = "maxDistance", required = false)  Double maxDistance,
            @ApiParam(value = "Possible options for ordering the results of an user search. Possible values are:\n* alphabeticallyAsc: Users are ordered by name (or whatever field is set to format users) in ascending order.\n* alphabeticallyDesc: Users are ordered by name (or whatever field is set to format users) in descending order.\n* creationDate: Newly registered users are returned first.\n* distance: Only useful when providing a location, will return nearer advertisements first.\n* random: Users will be randomly returned\n* relevance: This is the default if keywords are used. Best matching users come first.\n"  , allowableValues="{values=[alphabeticallyAsc, alphabeticallyDesc, creationDate, distance, random, relevance]}") @RequestParam(value = "orderBy", required = false)  UserOrderByEnum orderBy,
            @ApiParam(value = "The page number (zero-based) of the search. The default value is zero.\n"  ) @RequestParam(value = "page", required = false)  Integer page,
            @ApiParam(value = "The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.\n"  ) @RequestParam(value = "pageSize", required = false)  Integer pageSize,
            @ApiParam(value = "User profile fields, both basic (full name, login name, phone, e-mail, etc) and custom fields, that are used for search. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon). For example, `profileFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, `profileFields=field1:valueA|valueB`. The accepted fields depend on the products the authenticated user has. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `profileFields=rank:bronze|silver,birthDate:2000-01-01|2001-12-31` would match results whose custom field with internal name 'rank' is either bronze or silver, and whose 'birthDate' is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `profileFields=birthDate:|2001-12-31`.\nThe basic profile fields have one of the following identifiers:\n* `name` or `fullName`: Full name;\n* `username`, `loginName` or `login`: Login name;\n* `email`: E-mail;\n* `phone`: Phone;\n* `accountNumber`, `account`: Account number;\n* `image`: Image (accepts a boolean value, indicating that either it\n  is required that users either have images or not).\n\nIf address is an allowed profile field for search, specific address fields may be searched. The allowed ones are normally returned as the `addressFieldsInSearch` field in the corresponding result from a data-for-search request. \nThe specific address fields are:\n* `address`: Searches on any address field (not a specific field);\n* `address.address`: Searches on the fields that represent the\n  street address, which are `addressLine1`, \n  `addressLine2`,\n  `street`,\n  `buildingNumber` and\n  `complement`. Note that normally only a\n  subset of them should be enabled in the configuration (either line\n  1 / 2 or street + number + complement);\n\n* `address.zip`: Searches for matching zip (postal) code;\n* `address.poBox`: Searches for matching postal box;\n* `address.neighborhood`: Searches by neighborhood;\n* `address.city`: Searches by city;\n* `address.region`: Searches by region (or state);\n* `address.country`: Searches by ISO 3166-1 alpha-2 country code.\n\nA note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `profileFields=dynamic:a|b|c`. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: `profileFields=dynamic:'business`.\n"  ) @RequestParam(value = "profileFields", required = false)  List<String> profileFields,
            @ApiParam(value = "The main role the user has. Possible values for each array element are:\n* administrator: A user who can manage the system and other users.\n* broker: A user who can manage other users.\n* member: A regular user who can manage operators. \n* operator: A \"sub-user\" created by a member to manage his data.\n"  ) @RequestParam(value = "roles", required = false)  List<RoleEnum> roles,
            @ApiParam(value = "The possible statuses for an user Possible values for each array element are:\n* active: The user is active and can use the system normally.\n* blocked: The user has been blocked from accessing the system. Other users still see him/her.\n* disabled: The user has been disabled - he/she cannot access the system and is invisible by other users.\n* pending: The user registration is pending a confirmation. Probably the user has received an e-mail with a link that must be followed to complete the activation. The user is invisible by other users.\n* removed: The user was permanently removed. It's profile is kept for historical purposes.\n"  ) @RequestParam(value = "statuses", required = false)  List<UserStatusEnum> statuses,
            @ApiParam(value = "Indicated the users to be excluded from the result\n"  ) @RequestParam(value = "usersToExclude", required = false)  List<String> usersToExclude,
            @ApiParam(value = "Indicated the users to be included in the result.  Any other user not present in this list will be excluded from the result.\n"  ) @RequestParam(value = "usersToInclude", required = false)  List<String> usersToInclude,
            HttpServletRequest request) throws Exception {
        // Fixed label for this operation, stored before the holder is built.
        request.setAttribute("restOperation", "GET /users/map");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // A new holder for every request. Controller beans are singletons by default in Spring, so
        // a shared holder would mix values between concurrent requests.
        SearchMapDirectoryParams params = new SearchMapDirectoryParams();
        // Each assignment copies a reference, not the contents, so impl works on the same list
        // objects Spring bound. A parameter added to the signature but never assigned here would
        // reach impl as null without any error.
        params.fields = fields;
            params.activationPeriod = activationPeriod;
            params.addressResult = addressResult;
            params.brokers = brokers;
            params.creationPeriod = creationPeriod;
            params.excludeContacts = excludeContacts;
            params.groups = groups;
            params.ignoreProfileFieldsInList = ignoreProfileFieldsInList;
            params.includeGroup = includeGroup;
            params.includeGroupSet = includeGroupSet;
            params.keywords = keywords;
            params.lastLoginPeriod = lastLoginPeriod;
            // Latitude and longitude are copied separately and unchecked, so one coordinate can be
            // set while the other stays null.
            params.latitude = latitude;
            params.longitude = longitude;
            params.mainBrokerOnly = mainBrokerOnly;
            params.maxDistance = maxDistance;
            params.orderBy = orderBy;
            // Page and pageSize pass through as possibly null Integers. No default is filled in
            // before impl runs.
            params.page = page;
            params.pageSize = pageSize;
            params.profileFields = profileFields;
            params.roles = roles;
            params.statuses = statuses;
            params.usersToExclude = usersToExclude;
            params.usersToInclude = usersToInclude;
        // The holder is the only thing impl receives, so it must be fully populated before this
        // call. Values assigned after it would be ignored.
        return impl.searchMapDirectory(params);
    }
    
    /**
     * A holder with exactly the same fields and name constants as SearchMapDirectoryParams, but a
     * separate type used only by searchUsers. The two classes are not linked, so a parameter added
     * to one search endpoint must be added to its own holder and copied in its own handler. Fields
     * start null and have no defaults.
     */
    public static class SearchUsersParams {
		/**
		 * Comma-split list from the "fields" parameter, held by reference. Null when the client
		 * sends none.
		 */
		public List<String> fields;
		public static final String FIELDS = "fields";
		
		/**
		 * Same unchecked two-bound list as in the map-directory holder, built by Spring from the
		 * request.
		 */
		public List<DateTime> activationPeriod;
		public static final String ACTIVATION_PERIOD = "activationPeriod";
		
		public UserAddressResultEnum addressResult;
		public static final String ADDRESS_RESULT = "addressResult";
		
		public List<String> brokers;
		public static final String BROKERS = "brokers";
		
		public List<DateTime> creationPeriod;
		public static final String CREATION_PERIOD = "creationPeriod";
		
		/**
		 * Boolean wrapper, so "absent" (null) and "false" stay distinguishable for impl. The same
		 * holds for the other flags in this holder.
		 */
		public Boolean excludeContacts;
		public static final String EXCLUDE_CONTACTS = "excludeContacts";
		
		public List<String> groups;
		public static final String GROUPS = "groups";
		
		public Boolean ignoreProfileFieldsInList;
		public static final String IGNORE_PROFILE_FIELDS_IN_LIST = "ignoreProfileFieldsInList";
		
		public Boolean includeGroup;
		public static final String INCLUDE_GROUP = "includeGroup";
		
		public Boolean includeGroupSet;
		public static final String INCLUDE_GROUP_SET = "includeGroupSet";
		
		public String keywords;
		public static final String KEYWORDS = "keywords";
		
		public List<DateTime> lastLoginPeriod;
		public static final String LAST_LOGIN_PERIOD = "lastLoginPeriod";
		
		/**
		 * Independent of longitude. Neither field requires the other.
		 */
		public Double latitude;
		public static final String LATITUDE = "latitude";
		
		public Double longitude;
		public static final String LONGITUDE = "longitude";
		
		public Boolean mainBrokerOnly;
		public static final String MAIN_BROKER_ONLY = "mainBrokerOnly";
		
		/**
		 * Stored regardless of whether both coordinates were sent. This holder does not check that
		 * they were.
		 */
		public Double maxDistance;
		public static final String MAX_DISTANCE = "maxDistance";
		
		public UserOrderByEnum orderBy;
		public static final String ORDER_BY = "orderBy";
		
		/**
		 * Null when absent. The zero-based default is not filled in here.
		 */
		public Integer page;
		public static final String PAGE = "page";
		
		/**
		 * Null when absent. No default size and no cap are applied in this class.
		 */
		public Integer pageSize;
		public static final String PAGE_SIZE = "pageSize";
		
		/**
		 * Each comma-separated part becomes one element with its colon and pipes intact, for
		 * example "rank:bronze|silver".
		 */
		public List<String> profileFields;
		public static final String PROFILE_FIELDS = "profileFields";
		
		public List<RoleEnum> roles;
		public static final String ROLES = "roles";
		
		public List<UserStatusEnum> statuses;
		public static final String STATUSES = "statuses";
		
		public List<String> usersToExclude;
		public static final String USERS_TO_EXCLUDE = "usersToExclude";
		
		/**
		 * Null when absent, which this layer does not treat the same as an empty inclusion list.
		 */
		public List<String> usersToInclude;
		public static final String USERS_TO_INCLUDE = "usersToInclude";
	}
    
    /**
     * Searches users. Every query parameter is packed into a new SearchUsersParams, in the same
     * way searchMapDirectory uses its own holder type. This mapping shares "/users" with
     * createUser and is distinguished from it only by GET. It makes no guest check, and impl
     * decides the result page, status and any 422 input error.
     */
    @ApiOperation(value = "Search for users", notes = "Returns a page of users that match a given criteria. The fields returned depend on the products, in the profile fields of other users setting. Only fields (both basic or custom) marked to be returned on user list are returned. If no fields are set to be returned, or if the `ignoreProfileFieldsInList` flag is true in the given query then the resulting objects will have the `display` and `shortDisplay` filled in.  However, those fields are not returned when another profile field is returned, preventing duplicated data to be returned. \n", response = UserResult.class, responseContainer = "List" )
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "The users matching the criteria"),
        @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
        @io.swagger.annotations.ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = SEARCH_USERS, produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<List<UserResult>> searchUsers(@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n"  ) @RequestParam(value = "fields", required = false)  List<String> fields,
            @ApiParam(value = "The minimum / maximum user activation date. Only taken into account if searching as administrator or managing broker. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "activationPeriod", required = false)  List<DateTime> activationPeriod,
            @ApiParam(value = "Determines which address is returned on the search, if any. By default no addresses are returned. This option is useful for displaying results as locations on a map. In all cases only located addresses (those that have the geographical coordinates set) are returned. When returning all addresses, data related with multiple addresses is returned multiple times. Possible values are:\n* all: All addresses are returned.\n* nearest: The nearest address from the reference location is returned. Only usable if a reference coordinate (`latitude` and `longitude`)\n* none: Addresses are not returned.\n* primary: The primary (default) user address is returned\n"  , allowableValues="{values=[all, nearest, none, primary]}") @RequestParam(value = "addressResult", required = false)  UserAddressResultEnum addressResult,
            @ApiParam(value = "Either id or a principal (login name, e-mail, etc) for brokers\n"  ) @RequestParam(value = "brokers", required = false)  List<String> brokers,
            @ApiParam(value = "The minimum / maximum user creation date. Only taken into account if searching as administrator or managing broker. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "creationPeriod", required = false)  List<DateTime> creationPeriod,
            @ApiParam(value = "When set to `true` will not return any user that is already a contact of the currently authenticated user.\n"  ) @RequestParam(value = "excludeContacts", required = false)  Boolean excludeContacts,
            @ApiParam(value = "Either id or internal names of groups / group sets\n"  ) @RequestParam(value = "groups", required = false)  List<String> groups,
            @ApiParam(value = "When set to `true`, instead of returning users with corresponding profile fields set on list, will return them with `display` and `shortDisplay`. \n"  ) @RequestParam(value = "ignoreProfileFieldsInList", required = false)  Boolean ignoreProfileFieldsInList,
            @ApiParam(value = "When set to `true` and the logged user has permission to view user groups, will return the `group` property on users. \n"  ) @RequestParam(value = "includeGroup", required = false)  Boolean includeGroup,
            @ApiParam(value = "When set to `true` and the logged user has permission to view user group sets, will return the `groupSet` property on users. \n"  ) @RequestParam(value = "includeGroupSet", required = false)  Boolean includeGroupSet,
            @ApiParam(value = "Textual search keywords. Sometimes, like in user search, the fields matched depends on what is configured on the products.\n"  ) @RequestParam(value = "keywords", required = false)  String keywords,
            @ApiParam(value = "The minimum / maximum user last login date. Only taken into account if searching as administrator or managing broker. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "lastLoginPeriod", required = false)  List<DateTime> lastLoginPeriod,
            @ApiParam(value = "The reference latitude for distance searches\n"  ) @RequestParam(value = "latitude", required = false)  Double latitude,
            @ApiParam(value = "The reference longitude for distance searches\n"  ) @RequestParam(value = "longitude", required = false)  Double longitude,
            @ApiParam(value = "When set to `true`, will match only users that have the brokers as set in the `brokers` parameter as main broker. \n"  ) @RequestParam(value = "mainBrokerOnly", required = false)  Boolean mainBrokerOnly,
            @ApiParam(value = "Maximum straight-line distance between the informed location and the resulting address. Is measured either in kilometers or miles, depending on the configuration. Only accepted if both `longitude` and `latitude` parameters are passed with the actual reference position.\n"  ) @RequestParam(value = "maxDistance", required = false)  Double maxDistance,
            @ApiParam(value = "Possible options for ordering the results of an user search. Possible values are:\n* alphabeticallyAsc: Users are ordered by name (or whatever field is set to format users) in ascending order.\n* alphabeticallyDesc: Users are ordered by name (or whatever field is set to format users) in descending order.\n* creationDate: Newly registered users are returned first.\n* distance: Only useful when providing a location, will return nearer advertisements first.\n* random: Users will be randomly returned\n* relevance: This is the default if keywords are used. Best matching users come first.\n"  , allowableValues="{values=[alphabeticallyAsc, alphabeticallyDesc, creationDate, distance, random, relevance]}") @RequestParam(value = "orderBy", required = false)  UserOrderByEnum orderBy,
            @ApiParam(value = "The page number (zero-based) of the search. The default value is zero.\n"  ) @RequestParam(value = "page", required = false)  Integer page,
            @ApiParam(value = "The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.\n"  ) @RequestParam(value = "pageSize", required = false)  Integer pageSize,
            @ApiParam(value = "User profile fields, both basic (full name, login name, phone, e-mail, etc) and custom fields, that are used for search. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon). For example, `profileFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, `profileFields=field1:valueA|valueB`. The accepted fields depend on the products the authenticated user has. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `profileFields=rank:bronze|silver,birthDate:2000-01-01|2001-12-31` would match results whose custom field with internal name 'rank' is either bronze or silver, and whose 'birthDate' is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `profileFields=birthDate:|2001-12-31`.\nThe basic profile fields have one of the following identifiers:\n* `name` or `fullName`: Full name;\n* `username`, `loginName` or `login`: Login name;\n* `email`: E-mail;\n* `phone`: Phone;\n* `accountNumber`, `account`: Account number;\n* `image`: Image (accepts a boolean value, indicating that either it\n  is required that users either have images or not).\n\nIf address is an allowed profile field for search, specific address fields may be searched. The allowed ones are normally returned as the `addressFieldsInSearch` field in the corresponding result from a data-for-search request. \nThe specific address fields are:\n* `address`: Searches on any address field (not a specific field);\n* `address.address`: Searches on the fields that represent the\n  street address, which are `addressLine1`, \n  `addressLine2`,\n  `street`,\n  `buildingNumber` and\n  `complement`. Note that normally only a\n  subset of them should be enabled in the configuration (either line\n  1 / 2 or street + number + complement);\n\n* `address.zip`: Searches for matching zip (postal) code;\n* `address.poBox`: Searches for matching postal box;\n* `address.neighborhood`: Searches by neighborhood;\n* `address.city`: Searches by city;\n* `address.region`: Searches by region (or state);\n* `address.country`: Searches by ISO 3166-1 alpha-2 country code.\n\nA note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `profileFields=dynamic:a|b|c`. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: `profileFields=dynamic:'business`.\n"  ) @RequestParam(value = "profileFields", required = false)  List<String> profileFields,
            @ApiParam(value = "The main role the user has. Possible values for each array element are:\n* administrator: A user who can manage the system and other users.\n* broker: A user who can manage other users.\n* member: A regular user who can manage operators. \n* operator: A \"sub-user\" created by a member to manage his data.\n"  ) @RequestParam(value = "roles", required = false)  List<RoleEnum> roles,
            @ApiParam(value = "The possible statuses for an user Possible values for each array element are:\n* active: The user is active and can use the system normally.\n* blocked: The user has been blocked from accessing the system. Other users still see him/her.\n* disabled: The user has been disabled - he/she cannot access the system and is invisible by other users.\n* pending: The user registration is pending a confirmation. Probably the user has received an e-mail with a link that must be followed to complete the activation. The user is invisible by other users.\n* removed: The user was permanently removed. It's profile is kept for historical purposes.\n"  ) @RequestParam(value = "statuses", required = false)  List<UserStatusEnum> statuses,
            @ApiParam(value = "Indicated the users to be excluded from the result\n"  ) @RequestParam(value = "usersToExclude", required = false)  List<String> usersToExclude,
            @ApiParam(value = "Indicated the users to be included in the result.  Any other user not present in this list will be excluded from the result.\n"  ) @RequestParam(value = "usersToInclude", required = false)  List<String> usersToInclude,
            HttpServletRequest request) throws Exception {
        // This label differs from createUser's "POST /users" only by the verb, which is what tells
        // the two operations apart on the request.
        request.setAttribute("restOperation", "GET /users");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // A fresh SearchUsersParams per call, for the same reason as in searchMapDirectory: the
        // singleton controller must not keep per-request data.
        SearchUsersParams params = new SearchUsersParams();
        // Reference copies from the bound arguments. Each new parameter needs its own assignment
        // here, or impl will see null for it.
        params.fields = fields;
            params.activationPeriod = activationPeriod;
            params.addressResult = addressResult;
            params.brokers = brokers;
            params.creationPeriod = creationPeriod;
            params.excludeContacts = excludeContacts;
            params.groups = groups;
            params.ignoreProfileFieldsInList = ignoreProfileFieldsInList;
            params.includeGroup = includeGroup;
            params.includeGroupSet = includeGroupSet;
            params.keywords = keywords;
            params.lastLoginPeriod = lastLoginPeriod;
            params.latitude = latitude;
            params.longitude = longitude;
            params.mainBrokerOnly = mainBrokerOnly;
            params.maxDistance = maxDistance;
            params.orderBy = orderBy;
            params.page = page;
            params.pageSize = pageSize;
            params.profileFields = profileFields;
            params.roles = roles;
            params.statuses = statuses;
            params.usersToExclude = usersToExclude;
            params.usersToInclude = usersToInclude;
        // Impl gets the packed holder only, so the assignments above must all run first. This is
        // the sole call site shown for impl.searchUsers.
        return impl.searchUsers(params);
    }
    
    /**
     * Saves a user's profile from a UserEdit JSON body. The confirmation password is read from a
     * request header, not the body or query string, and is null when the header is missing because
     * required=false. The user path variable keeps dots through the ".*" regex. Guests are handed
     * to denyGuest before impl runs.
     */
    @ApiOperation(value = "Save a user details", notes = "Saves the user profile. Only the basic fields (full name, login name,\ne-mail) and custom fields can be saved with this operation. Addresses,\nphones and images must be managed through their own paths.\n", response = Void.class, authorizations = {@io.swagger.annotations.Authorization(value="session"), @io.swagger.annotations.Authorization(value="basic"), @io.swagger.annotations.Authorization(value="accessClient")})
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 204, message = "If the save is correct, nothing is returned"),
        @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
        @io.swagger.annotations.ApiResponse(code = 409, message = "This operation expected an entity state, but it has resulted in a conflict"),
        @io.swagger.annotations.ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = UPDATE_USER, produces = "application/json", method = RequestMethod.PUT)
	public ResponseEntity<Void> updateUser(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n" ,required=true) @PathVariable("user") String user,
            @ApiParam(value = "The user to be saved" ,required=true) @RequestBody UserEdit body,
            @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n"  ) @RequestHeader(value="confirmationPassword", required=false) String confirmationPassword,
            HttpServletRequest request) throws Exception {
        // The label uses PUT with the shared path template. That is how this request is told apart
        // from viewUser's "GET" label for the same path.
        request.setAttribute("restOperation", "PUT /users/{user:.*}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Called after the request is tagged and before impl. An exception from it stops the
        // update before impl.updateUser runs, with the attributes already set.
        ServletHelper.denyGuest(request);
        // The argument order is path user, body, then header password. The user and password are
        // both Strings, so swapping them would compile and pass the wrong values.
        return impl.updateUser(user, body, confirmationPassword);
    }
    
    /**
     * Confirms an e-mail change using the key taken from the path. The key is a plain
     * single-segment variable and is passed to impl untouched. No guest check is made here, so
     * callers need not be authenticated at this layer. The documented 200 result carrying a user
     * id comes from impl's ResponseEntity.
     */
    @ApiOperation(value = "Validates an e-mail via a validation key", notes = "When the user e-mail is changed, and the configuration enables the\nvalidation, an e-mail is sent to the new user e-mail, with a link to\nverify it. In this case, only after verifying the new e-mail it is\neffectively set as the new e-mail.\nThis operation effectively verifies the new e-mail.\n", response = String.class )
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Returns the id of the user that had the e-mail verified"),
        @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = VALIDATE_EMAIL_CHANGE, produces = "application/json", method = RequestMethod.POST)
	public ResponseEntity<String> validateEmailChange(@ApiParam(value = "The validation key sent via e-mail" ,required=true) @PathVariable("key") String key,
            HttpServletRequest request) throws Exception {
        // Fixed POST label, set before delegation.
        request.setAttribute("restOperation", "POST /users/validate/email-change/{key}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Impl receives only the key. Looking it up, and any not-found outcome, is left to impl.
        return impl.validateEmailChange(key);
    }
    
    /**
     * Confirms a registration using the path key and returns impl's UserRegistrationResult,
     * optionally trimmed by the fields selector. Only POST reaches this method. A GET on the same
     * URL fits VALIDATE_USER_REGISTRATION_FIELD and is routed to validateUserRegistrationField
     * instead. No guest check is made.
     */
    @ApiOperation(value = "Validates an user registration via a key sent by e-mail", notes = "When a user is registered, and the configuration enables the validation,\nan e-mail is sent to user e-mail, with a link to verify it. In this case,\nonly after verifying the e-mail the user is activated.\nThis operation effectively verifies the e-mail and performs the user\nactivation. However, depending on the settings, the initial user status\nmight be blocked or inactive.  \n", response = UserRegistrationResult.class )
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Returns details about the verified user"),
        @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = VALIDATE_USER_REGISTRATION, produces = "application/json", method = RequestMethod.POST)
	public ResponseEntity<UserRegistrationResult> validateUserRegistration(@ApiParam(value = "The validation key sent via e-mail" ,required=true) @PathVariable("key") String key,
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n"  ) @RequestParam(value = "fields", required = false)  List<String> fields,
            HttpServletRequest request) throws Exception {
        // Fixed label for this operation, set before impl runs.
        request.setAttribute("restOperation", "POST /users/validate/registration/{key}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Key first, then the possibly null fields list.
        return impl.validateUserRegistration(key, fields);
    }
    
    /**
     * Holder for validateUserRegistrationField. Two of its fields come from path variables (group,
     * field) and two from query parameters (value, asMember). Each field has a constant with its
     * binding name, and all fields are plain public members with no defaults.
     */
    public static class ValidateUserRegistrationFieldParams {
		/**
		 * Taken from the {group} path segment, so it is never null when the mapping matched,
		 * although its content is not checked here.
		 */
		public String group;
		public static final String GROUP = "group";
		
		/**
		 * Also a path segment, so it can't contain a slash. Whether it names a basic or custom
		 * field is decided by impl.
		 */
		public String field;
		public static final String FIELD = "field";
		
		/**
		 * Required query parameter: Spring rejects a request without it before the handler, so
		 * this field is non-null when set from the handler. An empty string can still get through,
		 * because only a missing parameter is rejected.
		 */
		public String value;
		public static final String VALUE = "value";
		
		/**
		 * Optional Boolean, null when absent. As in the other registration endpoints, impl
		 * receives the three-way value unchanged.
		 */
		public Boolean asMember;
		public static final String AS_MEMBER = "asMember";
	}
    
    /**
     * Validates one registration field value, returning impl's ResponseEntity<String>. Per its
     * documentation this is 204 for a valid value and 200 with the error text for an invalid one.
     * The mapping produces JSON or plain text, and Spring picks between them by the request's
     * Accept header when writing the String body. A GET such as "/users/validate/registration/x"
     * matches here with group "registration" and field "x".
     */
    @ApiOperation(value = "Validates the value of a single field for user registration", notes = "Validates the value of a field which will be used for registering a\nuser, returning either `204 No Content` if the field is valid or\n`200` with the error description if the field is invalid.\nNotice that the result is the validation error. If a `422` status\ncode is returned it means that either the given `field` is invalid\nor the given `value` is empty.\n", response = String.class )
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "The validation error if the field is invalid"),
        @io.swagger.annotations.ApiResponse(code = 204, message = "No content if the field is valid"),
        @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
        @io.swagger.annotations.ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = VALIDATE_USER_REGISTRATION_FIELD, produces = {"application/json", "text/plain"}, method = RequestMethod.GET)
	public ResponseEntity<String> validateUserRegistrationField(@ApiParam(value = "The internal name or id of the group in which the user is being registered \n" ,required=true) @PathVariable("group") String group,
            @ApiParam(value = "One of: `name` (full name), `username` (login name), `email`, `mobilePhone`, `landLinePhone` or the internal name of a custom field. \n" ,required=true) @PathVariable("field") String field,
            @ApiParam(value = "The value to be validated" ,required=true) @RequestParam(value = "value", required = true) String value,
            @ApiParam(value = "Flag required only when the authenticated user is a member and a\nbroker, in that case we need to distingish between both.\nIf true then the groups returned will be those allowed as member,\notherwise will return the goups allowed as broker.  \n"  ) @RequestParam(value = "asMember", required = false)  Boolean asMember,
            HttpServletRequest request) throws Exception {
        // The label carries the path template with {group} and {field}, not their values.
        request.setAttribute("restOperation", "GET /users/validate/{group}/{field}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // A new holder per request. The path variables and query parameters are merged into it so
        // impl takes a single argument.
        ValidateUserRegistrationFieldParams params = new ValidateUserRegistrationFieldParams();
        params.group = group;
            params.field = field;
            // Copies the required value string, which is non-null because Spring enforced
            // required=true during binding.
            params.value = value;
            params.asMember = asMember;
        // Impl decides between the valid and invalid outcomes and their statuses. This method adds
        // nothing to the response.
        return impl.validateUserRegistrationField(params);
    }
    
    /**
     * Returns the profile of the user named in the path, trimmed by the optional fields selector.
     * Unlike getUserDataForEdit and updateUser, this handler does not call denyGuest, so any
     * access rule for viewing is left to impl. Literal GET paths one segment under "/users" never
     * reach it, because their own mappings are more specific.
     */
    @ApiOperation(value = "View a user details", notes = "Returns the profile information of a user.\n", response = UserView.class )
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "User details"),
        @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
        @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = VIEW_USER, produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<UserView> viewUser(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n" ,required=true) @PathVariable("user") String user,
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n"  ) @RequestParam(value = "fields", required = false)  List<String> fields,
            HttpServletRequest request) throws Exception {
        // The label is "GET" with the same template that updateUser labels "PUT". Only the verb
        // separates the two operations.
        request.setAttribute("restOperation", "GET /users/{user:.*}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Passes the raw user value, dots included, together with the possibly null fields list.
        // Resolving "self", ids and other identifiers is left to impl.
        return impl.viewUser(user, fields);
    }
    
}
