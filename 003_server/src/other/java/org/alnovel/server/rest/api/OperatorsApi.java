/*
 * Exposes the operator endpoints: form data for searching operators overall or per user, form data
 * for and registration of a new operator for a user, and the two searches themselves. Each handler
 * sets the same three request attributes as OperatorGroupsApi, calls ServletHelper.denyGuest, and
 * then delegates to the injected OperatorsApiImpl. The two search handlers copy their many
 * optional query parameters into a SearchGeneralOperatorsParams or SearchUserOperatorsParams
 * holder, so the delegate receives one object instead of a long argument list.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.GeneralOperatorsDataForSearch;
import org.alnovel.server.rest.model.OperatorDataForNew;
import org.alnovel.server.rest.model.OperatorNew;
import org.alnovel.server.rest.model.OperatorResult;
import org.alnovel.server.rest.model.UserOperatorsDataForSearch;
import org.alnovel.server.rest.model.UserRegistrationResult;
import org.alnovel.server.rest.model.UserStatusEnum;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.utils.DateTime;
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
public class OperatorsApi {

    /**
     * Injected delegate; each handler returns its ResponseEntity unchanged.
     */
    @Autowired
    private OperatorsApiImpl impl;

    /**
     * Path templates per operation, with a plain {user} where the mappings use {user:.*}.
     * REGISTER_OPERATOR and SEARCH_USER_OPERATORS share one template and are told apart by POST
     * versus GET.
     */
    public static final String GET_GENERAL_OPERATORS_DATA_FOR_SEARCH = "/operators/data-for-search";
    public static final String GET_OPERATOR_DATA_FOR_NEW = "/{user}/operators/data-for-new";
    public static final String GET_USER_OPERATORS_DATA_FOR_SEARCH = "/{user}/operators/data-for-search";
    public static final String REGISTER_OPERATOR = "/{user}/operators";
    public static final String SEARCH_GENERAL_OPERATORS = "/operators";
    public static final String SEARCH_USER_OPERATORS = "/{user}/operators";

    /**
     * Get general operators data for search
     */
    @RequestMapping(value = "/operators/data-for-search", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<GeneralOperatorsDataForSearch> getGeneralOperatorsDataForSearch(
            @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request) throws Exception {
        // restOperation is a fixed string per handler and has to be changed along with the mapping
        // value.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /operators/data-for-search");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // This handler has no path variable, so fields is its only input, and it is null when the
        // query omits it.
        ServletHelper.denyGuest(request);
        return impl.getGeneralOperatorsDataForSearch(fields);
    }

    /**
     * Gets the data for register an operator
     */
    @RequestMapping(value = "/{user:.*}/operators/data-for-new", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<OperatorDataForNew> getOperatorDataForNew(@PathVariable("user") String user,
            @RequestParam(value = "fields", required = false) List<String> fields,
            @RequestParam(value = "group", required = false) String group,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{user}/operators/data-for-new");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // group is an optional query parameter, null when absent, and is forwarded after fields as
        // a raw string.
        return impl.getOperatorDataForNew(user, fields, group);
    }

    /**
     * Gets the data for searching the operators of an user
     */
    @RequestMapping(value = "/{user:.*}/operators/data-for-search", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<UserOperatorsDataForSearch> getUserOperatorsDataForSearch(@PathVariable("user") String user,
            @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{user}/operators/data-for-search");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.getUserOperatorsDataForSearch(user, fields);
    }

    /**
     * Register a new operator for an user
     */
    @RequestMapping(value = "/{user:.*}/operators", produces = "application/json", consumes = "application/json", method = RequestMethod.POST)
    public ResponseEntity<UserRegistrationResult> registerOperator(@PathVariable("user") String user,
            @RequestBody(required = true) OperatorNew operatorNew, HttpServletRequest request)
                    throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /{user}/operators");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // The registration body is required JSON, so Spring rejects a missing body before this
        // method runs. The response type is UserRegistrationResult rather than an operator model.
        return impl.registerOperator(user, operatorNew);
    }

    public static class SearchGeneralOperatorsParams {

        public List<String> fields;

        public static final String FIELDS = "fields";
        public Integer page;

        public static final String PAGE = "page";
        public Integer pageSize;

        public static final String PAGE_SIZE = "pageSize";
        public List<String> userGroups;

        public static final String USER_GROUPS = "userGroups";
        public String broker;

        public static final String BROKER = "broker";
        /**
         * Holds the creationPeriod values exactly as Spring bound them; this class checks neither
         * their count nor their order.
         */
        public List<DateTime> creationPeriod;

        public static final String CREATION_PERIOD = "creationPeriod";
        public List<UserStatusEnum> statuses;

        public static final String STATUSES = "statuses";
    }

    /**
     * Search operators
     */
    @RequestMapping(value = "/operators", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<List<OperatorResult>> searchGeneralOperators(
            @RequestParam(value = "fields", required = false) List<String> fields,
            @RequestParam(value = "page", required = false) Integer page,
            @RequestParam(value = "pageSize", required = false) Integer pageSize,
            @RequestParam(value = "userGroups", required = false) List<String> userGroups,
            @RequestParam(value = "broker", required = false) String broker,
            @RequestParam(value = "creationPeriod", required = false) List<DateTime> creationPeriod,
            @RequestParam(value = "statuses", required = false) List<UserStatusEnum> statuses,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /operators");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // A fresh holder is built for each request, and every field is copied from its argument.
        // Absent parameters therefore reach the delegate as null rather than as defaults; for
        // example, a call with only page=2 leaves pageSize null.
        SearchGeneralOperatorsParams params = new SearchGeneralOperatorsParams();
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
     * Holder for searchUserOperators, laid out like SearchGeneralOperatorsParams. It also carries
     * the user path segment, the two Boolean flags ignoreProfileFieldsInList and skipTotalCount,
     * and the operatorGroups filter in place of userGroups and broker.
     */
    public static class SearchUserOperatorsParams {

        public String user;

        public static final String USER = "user";
        public List<String> fields;

        public static final String FIELDS = "fields";
        public List<DateTime> creationPeriod;

        public static final String CREATION_PERIOD = "creationPeriod";
        /**
         * A boxed Boolean has three states: true, false, or null when the parameter is missing.
         * The same holds for skipTotalCount.
         */
        public Boolean ignoreProfileFieldsInList;

        public static final String IGNORE_PROFILE_FIELDS_IN_LIST = "ignoreProfileFieldsInList";
        public List<String> operatorGroups;

        public static final String OPERATOR_GROUPS = "operatorGroups";
        public Integer page;

        public static final String PAGE = "page";
        public Integer pageSize;

        public static final String PAGE_SIZE = "pageSize";
        public Boolean skipTotalCount;

        public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
        public List<UserStatusEnum> statuses;

        public static final String STATUSES = "statuses";
    }

    /**
     * Search operators of an user
     */
    @RequestMapping(value = "/{user:.*}/operators", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<List<OperatorResult>> searchUserOperators(@PathVariable("user") String user,
            @RequestParam(value = "fields", required = false) List<String> fields,
            @RequestParam(value = "creationPeriod", required = false) List<DateTime> creationPeriod,
            @RequestParam(value = "ignoreProfileFieldsInList", required = false) Boolean ignoreProfileFieldsInList,
            @RequestParam(value = "operatorGroups", required = false) List<String> operatorGroups,
            @RequestParam(value = "page", required = false) Integer page,
            @RequestParam(value = "pageSize", required = false) Integer pageSize,
            @RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount,
            @RequestParam(value = "statuses", required = false) List<UserStatusEnum> statuses,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{user}/operators");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // The user segment goes into the holder rather than a separate argument, so the delegate
        // reads it from params.user like any query parameter.
        SearchUserOperatorsParams params = new SearchUserOperatorsParams();
        params.user = user;
        params.fields = fields;
        params.creationPeriod = creationPeriod;
        params.ignoreProfileFieldsInList = ignoreProfileFieldsInList;
        params.operatorGroups = operatorGroups;
        params.page = page;
        // page and pageSize are passed through without range checks here, so values such as page=0
        // or a negative pageSize reach the delegate untouched.
        params.pageSize = pageSize;
        params.skipTotalCount = skipTotalCount;
        params.statuses = statuses;
        return impl.searchUserOperators(params);
    }

}
