/*
 * Exposes four JSON GET endpoints for operators: two return search configuration, one across all
 * managed users and one for a single user, and two run paged searches with the same split. Each
 * handler first records an operation label and the error model class as request attributes, then
 * hands off to the injected OperatorsApiImpl. That implementation builds the whole response. The
 * two search handlers copy their query parameters into a nested params holder, so the
 * implementation takes one object instead of a long argument list. No handler validates or
 * defaults its inputs, and absent optional parameters reach the implementation as null.
 */
package org.alnovel.server.rest.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.GeneralOperatorsDataForSearch;
import org.alnovel.server.rest.model.UserOperatorsDataForSearch;
import org.alnovel.server.rest.model.UserResult;
import org.alnovel.server.rest.model.UserStatusEnum;
import org.alnovel.utils.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The class-level produces makes every mapping here JSON-only, and each method repeats the same
 * value on its own mapping.
 */
@Controller
@RequestMapping(produces = "application/json")
@Api(value = "/Operators", description = "the Operators API")
public class OperatorsApi {

    /**
     * Sole collaborator: each handler returns its ResponseEntity unchanged, so status and body are
     * decided there, not here.
     */
    @Autowired
    private OperatorsApiImpl impl;

    /**
     * Literal path with no user segment; it is the general form of
     * GET_USER_OPERATORS_DATA_FOR_SEARCH, covering operators of any managed user.
     */
    public static final String GET_GENERAL_OPERATORS_DATA_FOR_SEARCH = "/operators/data-for-search";

    /**
     * Swagger annotations only document the operation and its responses; they change neither
     * routing nor the status codes actually returned.
     */
    @ApiOperation(value = "Get configuration data for searching operators of any managed user", notes = "Returns data with the current configuration regarding the search of\noperators of managed users. This is meant to be used by either\nadministrators or brokers \n", response = GeneralOperatorsDataForSearch.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The configuration data for operators search"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")})

    @RequestMapping(value = GET_GENERAL_OPERATORS_DATA_FOR_SEARCH, produces = {"application/json"}, method = RequestMethod.GET)
    public ResponseEntity<GeneralOperatorsDataForSearch> getGeneralOperatorsDataForSearch(
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
            , HttpServletRequest request
            )
            throws Exception {
        // The value is a fixed label, not the actual request path, so every call to this endpoint
        // records the same string. Both attributes are set before delegating, so they are already
        // on the request if the implementation throws.
        request.setAttribute("restOperation", "GET /operators/data-for-search");
        // Stores the Class object itself, not an instance, naming the model type that describes
        // errors for this operation.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Only the field selection is passed; this general variant takes no user.
        return impl.getGeneralOperatorsDataForSearch(fields);
    }
    /**
     * The {user:.*} regex lets the segment take any characters, so a value containing a dot, such
     * as an e-mail address, is matched as a whole.
     */
    public static final String GET_USER_OPERATORS_DATA_FOR_SEARCH = "/{user:.*}/operators/data-for-search";

    @ApiOperation(value = "Get configuration data for searching operators of the given user", notes = "Returns data with the current configuration regarding the operators\nof the given user \n", response = UserOperatorsDataForSearch.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The configuration data for operators search over a user"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")})

    @RequestMapping(value = GET_USER_OPERATORS_DATA_FOR_SEARCH, produces = {"application/json"}, method = RequestMethod.GET)
    public ResponseEntity<UserOperatorsDataForSearch> getUserOperatorsDataForSearch(
            @ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user") String user
            ,
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
            , HttpServletRequest request
            )
            throws Exception {
        // Records the route pattern, regex included, not the resolved value; a request for self
        // still records "GET /{user:.*}/operators/data-for-search".
        request.setAttribute("restOperation", "GET /{user:.*}/operators/data-for-search");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // user stays raw text here: an id, another identifier, a quote-prefixed value or self.
        // Resolving it is left to the implementation.
        return impl.getUserOperatorsDataForSearch(user, fields);
    }

    /**
     * Mutable holder for the query parameters of searchGeneralOperators. Each field is public and
     * may be null because each parameter is optional. Each constant holds the same text as its
     * field name and its query parameter name, so renaming either means updating the constant too.
     */
    public static class SearchGeneralOperatorsParams {
        public List<String> fields;
        public final static String FIELDS = "fields";
        /**
         * Zero-based page index as sent; null when omitted, since the documented default of 0 is
         * not applied in this class.
         */
        public Integer page;
        public final static String PAGE = "page";

        /**
         * Null when omitted; the documented default of 40 is not applied in this class.
         */
        public Integer pageSize;
        public final static String PAGE_SIZE = "pageSize";

        /**
         * Entries may be ids or internal names of groups or group sets, passed through unparsed.
         */
        public List<String> userGroups;
        public final static String USER_GROUPS = "userGroups";
        public String broker;
        public final static String BROKER = "broker";
        /**
         * Per the parameter contract, element 0 is the lower bound and element 1 the upper; a
         * single element means only a lower bound.
         */
        public List<DateTime> creationPeriod;
        public final static String CREATION_PERIOD = "creationPeriod";
        /**
         * Any combination of statuses; null means the parameter was absent, not an empty
         * selection.
         */
        public List<UserStatusEnum> statuses;
        public final static String STATUSES = "statuses";
    }

    /**
     * Shares its text with the prefix of GET_GENERAL_OPERATORS_DATA_FOR_SEARCH. It does not
     * collide with SEARCH_USER_OPERATORS, which needs a user segment before "operators".
     */
    public final static String SEARCH_GENERAL_OPERATORS = "/operators";

    @ApiOperation(value = "Search the visible operators (of any managed user)", notes = "Returns a page of operators that match a given criteria\n", response = UserResult.class, responseContainer = "List")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The users matching the criteria"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")})

    @RequestMapping(value = SEARCH_GENERAL_OPERATORS, produces = {"application/json"}, method = RequestMethod.GET)
    public ResponseEntity<List<UserResult>> searchGeneralOperators(
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
            ,
            @ApiParam(value = "The page number (zero-based) of the search. The default value is zero.\n") @RequestParam(value = "page", required = false) Integer page
            ,
            @ApiParam(value = "The maximum number of records that will be returned on the search.\nThe default value is 40.\n") @RequestParam(value = "pageSize", required = false) Integer pageSize
            ,
            @ApiParam(value = "Either id or internal names of user groups / group sets") @RequestParam(value = "userGroups", required = false) List<String> userGroups
            ,
            @ApiParam(value = "Either id or a principal (login name, e-mail, etc) of the user broker") @RequestParam(value = "broker", required = false) String broker
            ,
            @ApiParam(value = "The minimum / maximum user creation date. Only taken into account\nif searching as administrator or managing broker.\nIs expressed an array, with the lower bound as first element, and\nthe upper bound as second element. When only one element, will have\njust the lower bound. To specify only the upper bound, prefix the value\nwith a comma.\n") @RequestParam(value = "creationPeriod", required = false) List<DateTime> creationPeriod
            ,
            @ApiParam(value = "The possible statuses for an user Possible values for each array element are:\n* active: The user is active and can use the system normally.\n* blocked: The user has been blocked from accessing the system. Other users still see him/her.\n* disabled: The user has been disabled - he/she cannot access the system and is invisible by other users.\n* pending: The user registration is pending a confirmation. Probably the user has received an e-mail with a link that must be followed to complete the activation. The user is invisible by other users.\n* removed: The user was permanently removed. It's profile is kept for historical purposes.\n") @RequestParam(value = "statuses", required = false) List<UserStatusEnum> statuses
            , HttpServletRequest request
            )
            throws Exception {
        // Same fixed-label pattern as the other handlers, set before any work so it is present
        // even if building params or the search fails.
        request.setAttribute("restOperation", "GET /operators");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // A fresh holder per request, so concurrent searches share no parameter state.
        SearchGeneralOperatorsParams params = new SearchGeneralOperatorsParams();
        // fields is carried in the holder and read again by the implementation after the search,
        // to trim the returned JSON.
        params.fields = fields;
        params.page = page;
        params.pageSize = pageSize;
        params.userGroups = userGroups;
        params.broker = broker;
        params.creationPeriod = creationPeriod;
        params.statuses = statuses;
        return impl.searchGeneralOperators(params);
    }

    /**
     * Holder for searchUserOperators. Unlike SearchGeneralOperatorsParams it carries the user path
     * value, operatorGroups and ignoreProfileFieldsInList, and it has no userGroups or broker. Its
     * constants again mirror field and parameter names.
     */
    public static class SearchUserOperatorsParams {
        /**
         * Always set because the path variable is required; kept as raw text for the
         * implementation to resolve.
         */
        public String user;
        public final static String USER = "user";
        public List<String> fields;
        public final static String FIELDS = "fields";
        public List<DateTime> creationPeriod;
        public final static String CREATION_PERIOD = "creationPeriod";
        /**
         * Boolean rather than boolean, so an absent parameter stays null and is distinguishable
         * from an explicit false.
         */
        public Boolean ignoreProfileFieldsInList;
        public final static String IGNORE_PROFILE_FIELDS_IN_LIST = "ignoreProfileFieldsInList";
        /**
         * Documented as operator group ids, unlike userGroups in the general search, which also
         * accepts internal names.
         */
        public List<String> operatorGroups;
        public final static String OPERATOR_GROUPS = "operatorGroups";
        public Integer page;
        public final static String PAGE = "page";

        /**
         * Neither the documented default of 40 nor the configured server maximum is enforced here;
         * the value passes through as sent.
         */
        public Integer pageSize;
        public final static String PAGE_SIZE = "pageSize";
        public List<UserStatusEnum> statuses;
        public final static String STATUSES = "statuses";
    }

    /**
     * User-scoped search path; its segment regex matches GET_USER_OPERATORS_DATA_FOR_SEARCH, so
     * the same user values are accepted by both.
     */
    public final static String SEARCH_USER_OPERATORS = "/{user:.*}/operators";

    @ApiOperation(value = "Search the operators of a given user", notes = "Returns a page of operators that match a given criteria\n", response = UserResult.class, responseContainer = "List")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The users matching the criteria"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")})

    @RequestMapping(value = SEARCH_USER_OPERATORS, produces = {"application/json"}, method = RequestMethod.GET)
    public ResponseEntity<List<UserResult>> searchUserOperators(
            @ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user") String user
            ,
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
            ,
            @ApiParam(value = "The minimum / maximum user creation date. Only taken into account if searching as administrator or managing broker. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n") @RequestParam(value = "creationPeriod", required = false) List<DateTime> creationPeriod
            ,
            @ApiParam(value = "When set to `true`, instead of returning users with corresponding profile fields set on list, will return them with `display` and `shortDisplay`. \n") @RequestParam(value = "ignoreProfileFieldsInList", required = false) Boolean ignoreProfileFieldsInList
            ,
            @ApiParam(value = "An array of operator group ids\n") @RequestParam(value = "operatorGroups", required = false) List<String> operatorGroups
            ,
            @ApiParam(value = "The page number (zero-based) of the search. The default value is zero.\n") @RequestParam(value = "page", required = false) Integer page
            ,
            @ApiParam(value = "The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.\n") @RequestParam(value = "pageSize", required = false) Integer pageSize
            ,
            @ApiParam(value = "The possible statuses for an user Possible values for each array element are:\n* active: The user is active and can use the system normally.\n* blocked: The user has been blocked from accessing the system. Other users still see him/her.\n* disabled: The user has been disabled - he/she cannot access the system and is invisible by other users.\n* pending: The user registration is pending a confirmation. Probably the user has received an e-mail with a link that must be followed to complete the activation. The user is invisible by other users.\n* removed: The user was permanently removed. It's profile is kept for historical purposes.\n") @RequestParam(value = "statuses", required = false) List<UserStatusEnum> statuses
            , HttpServletRequest request
            )
            throws Exception {
        request.setAttribute("restOperation", "GET /{user:.*}/operators");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Copies all eight inputs, the path value plus seven query parameters, into the holder. A
        // parameter added to the signature but not copied here reaches the implementation as null.
        SearchUserOperatorsParams params = new SearchUserOperatorsParams();
        params.user = user;
        params.fields = fields;
        params.creationPeriod = creationPeriod;
        params.ignoreProfileFieldsInList = ignoreProfileFieldsInList;
        params.operatorGroups = operatorGroups;
        params.page = page;
        params.pageSize = pageSize;
        params.statuses = statuses;
        return impl.searchUserOperators(params);
    }

}
