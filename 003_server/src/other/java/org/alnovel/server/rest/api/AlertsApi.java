/*
 * Exposes two alert routes: one returns the data a search form needs, and one searches user alerts
 * with paging. Both record the usual request attributes and reject guests before delegating to
 * AlertsApiImpl. The search handler copies all nine optional query parameters into a
 * SearchUserAlertsParams object, whose constants also supply the parameter names. The
 * implementation therefore receives one object instead of nine arguments.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.UserAlert;
import org.alnovel.server.rest.model.UserAlertDataForSearch;
import org.alnovel.server.rest.model.UserAlertTypeEnum;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.utils.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(produces = MediaType.APPLICATION_JSON_VALUE)
public class AlertsApi {

    @Autowired
    private AlertsApiImpl impl;

    public static final String GET_USER_ALERT_DATA_FOR_SEARCH = "/alerts/user/data-for-search";
    public static final String SEARCH_USER_ALERTS = "/alerts/user";

    @RequestMapping(value = GET_USER_ALERT_DATA_FOR_SEARCH, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<UserAlertDataForSearch> getUserAlertDataForSearch(
            @RequestParam(name = "fields", required = false) List<String> fields,
            HttpServletRequest req) throws Exception {
        req.setAttribute("request", req);
        req.setAttribute("restOperation", "GET " + GET_USER_ALERT_DATA_FOR_SEARCH);
        req.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(req);
        return impl.getUserAlertDataForSearch(fields);
    }

    /**
     * Every parameter is optional, so any field of the params object may be null. datePeriod is
     * bound as a list of DateTime values and types as enum constants, so a value that cannot be
     * converted fails during binding, before the handler body runs.
     */
    @RequestMapping(value = SEARCH_USER_ALERTS, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<List<UserAlert>> searchUserAlerts(
            @RequestParam(name = "fields", required = false) List<String> fields,
            @RequestParam(name = SearchUserAlertsParams.BROKERS, required = false) List<String> brokers,
            @RequestParam(name = SearchUserAlertsParams.DATE_PERIOD, required = false) List<DateTime> datePeriod,
            @RequestParam(name = SearchUserAlertsParams.GROUPS, required = false) List<String> groups,
            @RequestParam(name = SearchUserAlertsParams.PAGE, required = false) Integer page,
            @RequestParam(name = SearchUserAlertsParams.PAGE_SIZE, required = false) Integer pageSize,
            @RequestParam(name = SearchUserAlertsParams.SKIP_TOTAL_COUNT, required = false) Boolean skipTotalCount,
            @RequestParam(name = SearchUserAlertsParams.TYPES, required = false) List<UserAlertTypeEnum> types,
            @RequestParam(name = SearchUserAlertsParams.USER, required = false) String user,
            HttpServletRequest req) throws Exception {
        req.setAttribute("request", req);
        req.setAttribute("restOperation", "GET " + SEARCH_USER_ALERTS);
        req.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(req);
        // Fields are copied too, because the implementation reads them from this object for the
        // response while converting the holder into filters.
        SearchUserAlertsParams params = new SearchUserAlertsParams();
        params.fields = fields;
        params.brokers = brokers;
        params.datePeriod = datePeriod;
        params.groups = groups;
        params.page = page;
        params.pageSize = pageSize;
        params.skipTotalCount = skipTotalCount;
        params.types = types;
        params.user = user;
        return impl.searchUserAlerts(params);
    }

    /**
     * Mutable holder that pairs each search value with the name of its query parameter. The
     * annotations above use these name constants for every parameter except fields, which is
     * written out as a literal.
     */
    public static class SearchUserAlertsParams {
        public List<String> fields;
        public static final String FIELDS = "fields";

        public List<String> brokers;
        public static final String BROKERS = "brokers";

        public List<DateTime> datePeriod;
        public static final String DATE_PERIOD = "datePeriod";

        public List<String> groups;
        public static final String GROUPS = "groups";

        public Integer page;
        public static final String PAGE = "page";

        public Integer pageSize;
        public static final String PAGE_SIZE = "pageSize";

        public Boolean skipTotalCount;
        public static final String SKIP_TOTAL_COUNT = "skipTotalCount";

        public List<UserAlertTypeEnum> types;
        public static final String TYPES = "types";

        public String user;
        public static final String USER = "user";
    }
}
