/*
 * Exposes user reference operations as JSON REST endpoints: viewing, editing, setting and deleting
 * one reference, plus searching a user's references, getting the options for that search and
 * computing statistics on them. Each handler stores the same three attributes on the servlet
 * request, runs ServletHelper.denyGuest, then hands the path, query and body values to the
 * injected ReferencesApiImpl and returns its response unchanged. The two handlers with many query
 * parameters first pack them into a nested holder class, so the implementation receives one object
 * instead of a long argument list.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.ReferenceDataForSet;
import org.alnovel.server.rest.model.ReferenceDirectionEnum;
import org.alnovel.server.rest.model.ReferenceLevelEnum;
import org.alnovel.server.rest.model.ReferenceSet;
import org.alnovel.server.rest.model.ReferenceStatistics;
import org.alnovel.server.rest.model.ReferenceView;
import org.alnovel.server.rest.model.UserReferenceDataForSearch;
import org.alnovel.server.rest.model.UserReferenceResult;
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

/**
 * Spring picks this up as a controller; the class-level mapping makes application/json the default
 * response type, which each handler restates and which setReference widens with text/plain.
 */
@Controller
@RequestMapping(
produces = "application/json")
public class ReferencesApi {

    /**
     * The delegate for every endpoint; the handlers here only do request bookkeeping, the guest
     * check and argument packing before calling it.
     */
    @Autowired
    private ReferencesApiImpl impl;

    /**
     * Path for {@link #deleteReference}
     */
    public static final String DELETE_REFERENCE = "/references/{id}";

    /**
     * Path for {@link #getReferenceDataForEdit}
     */
    public static final String GET_REFERENCE_DATA_FOR_EDIT = "/references/{id}/data-for-edit";

    /**
     * Path for {@link #getReferenceDataForSet}
     */
    public static final String GET_REFERENCE_DATA_FOR_SET = "/{from}/reference/{to}/data-for-set";

    /**
     * Path for {@link #getUserReferenceStatistics}
     */
    public static final String GET_USER_REFERENCE_STATISTICS = "/{user}/references/statistics";

    /**
     * Path for {@link #getUserReferencesDataForSearch}
     */
    public static final String GET_USER_REFERENCES_DATA_FOR_SEARCH = "/{user}/references/data-for-search";

    /**
     * Path for {@link #searchUserReferences}
     */
    public static final String SEARCH_USER_REFERENCES = "/{user}/references";

    /**
     * Path for {@link #setReference}
     */
    public static final String SET_REFERENCE = "/{from}/reference/{to}";

    /**
     * Path for {@link #updateReference}
     */
    public static final String UPDATE_REFERENCE = "/references/{id}";

    /**
     * Path for {@link #viewReference}
     */
    public static final String VIEW_REFERENCE = "/references/{id}";

    /**
    * Deletes a reference given its id. Guests are denied
    */
    @RequestMapping(
    value = VIEW_REFERENCE,
    produces = "application/json",
    method = RequestMethod.DELETE)
    public ResponseEntity<Void> deleteReference(@PathVariable("id") String id, HttpServletRequest request) throws Exception {
        // The three attributes are set before the guest check and before delegation, so they are
        // already on the request whatever happens in the calls that follow; restOperation holds
        // the HTTP method and path template rather than the concrete URL.
        request.setAttribute("request", request);
        // The mapping reaches this path through VIEW_REFERENCE, which has the same value as
        // DELETE_REFERENCE, so Spring tells this handler apart from viewReference only by the
        // DELETE method.
        request.setAttribute("restOperation", "DELETE /references/{id}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // The guest check sits between the bookkeeping and the delegation, so the implementation
        // is reached only if denyGuest returns normally.
        ServletHelper.denyGuest(request);
        return impl.deleteReference(id);
    }

    /**
    * Retrieves data for editing the given reference
    */
    @RequestMapping(
    value = GET_REFERENCE_DATA_FOR_EDIT,
    produces = "application/json",
    method = RequestMethod.GET)
    public ResponseEntity<ReferenceDataForSet> getReferenceDataForEdit(@PathVariable("id") String id, @RequestParam(
    value = "fields",
    required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /references/{id}/data-for-edit");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // fields is null when the query parameter is absent; Spring splits a comma-separated
        // value, so fields=id,name arrives as the list [id, name] and is passed on for shaping the
        // response.
        return impl.getReferenceDataForEdit(id, fields);
    }

    /**
    * Get data required for setting a new reference from the given from user to the given to user
    */
    @RequestMapping(
    value = "/{from:.*}/reference/{to:.*}/data-for-set",
    produces = "application/json",
    method = RequestMethod.GET)
    public ResponseEntity<ReferenceDataForSet> getReferenceDataForSet(@PathVariable("from") String from, @PathVariable("to") String to, @RequestParam(
    value = "fields",
    required = false) List<String> fields, HttpServletRequest request) throws Exception {
        // The mapping spells out the path with .* patterns on from and to instead of using
        // GET_REFERENCE_DATA_FOR_SET, which holds the same path without those patterns.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{from}/reference/{to}/data-for-set");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // from and to go on as raw path strings; the implementation turns each into a user
        // locator.
        return impl.getReferenceDataForSet(from, to, fields);
    }

    /**
     * Holder for the statistics query values. Each value field is paired with a constant holding
     * its request parameter name, for example PERIODS is "periods" for the list bound from
     * ?periods=.
     */
    public static class GetUserReferenceStatisticsParams {

        public String user;

        public static final String USER = "user";

        public List<String> fields;

        public static final String FIELDS = "fields";

        public ReferenceDirectionEnum direction;

        public static final String DIRECTION = "direction";

        public List<String> periods;

        public static final String PERIODS = "periods";
    }

    /**
    * Get statistics about given user references, for the given direction and periods
    */
    @RequestMapping(
    value = "/{user:.*}/references/statistics",
    produces = "application/json",
    method = RequestMethod.GET)
    public ResponseEntity<ReferenceStatistics> getUserReferenceStatistics(@PathVariable("user") String user, @RequestParam(
    value = "fields",
    required = false) List<String> fields, @RequestParam(
    value = "direction",
    required = false) ReferenceDirectionEnum direction, @RequestParam(
    value = "periods",
    required = false) List<String> periods, HttpServletRequest request) throws Exception {
        // direction is converted from query text into a ReferenceDirectionEnum and is null when
        // absent; a value matching no constant fails binding before this body runs. periods stays
        // a list of plain strings.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{user}/references/statistics");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // The holder receives each bound value unchanged, nulls included, so an omitted parameter
        // reaches the implementation as null.
        GetUserReferenceStatisticsParams params = new GetUserReferenceStatisticsParams();
        params.user = user;
        params.fields = fields;
        params.direction = direction;
        params.periods = periods;
        return impl.getUserReferenceStatistics(params);
    }

    /**
    * Get data required for searching references involving the given user
    */
    @RequestMapping(
    value = "/{user:.*}/references/data-for-search",
    produces = "application/json",
    method = RequestMethod.GET)
    public ResponseEntity<UserReferenceDataForSearch> getUserReferencesDataForSearch(@PathVariable("user") String user, @RequestParam(
    value = "fields",
    required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{user}/references/data-for-search");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.getUserReferencesDataForSearch(user, fields);
    }

    /**
     * Holder for the search query values, built the same way as GetUserReferenceStatisticsParams:
     * each value field has a constant naming its request parameter, such as PAGE_SIZE for
     * pageSize.
     */
    public static class SearchUserReferencesParams {

        public String user;

        public static final String USER = "user";

        public List<String> fields;

        public static final String FIELDS = "fields";

        public ReferenceDirectionEnum direction;

        public static final String DIRECTION = "direction";

        public List<ReferenceLevelEnum> levels;

        public static final String LEVELS = "levels";

        /**
         * Boxed Integer rather than int, so an omitted page stays null instead of becoming 0;
         * pageSize and skipTotalCount are boxed for the same reason.
         */
        public Integer page;

        public static final String PAGE = "page";

        public Integer pageSize;

        public static final String PAGE_SIZE = "pageSize";

        public List<DateTime> period;

        public static final String PERIOD = "period";

        public String relatedUser;

        public static final String RELATED_USER = "relatedUser";

        public Boolean skipTotalCount;

        public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
    }

    /**
    * Searches for references involving the given user
    */
    @RequestMapping(
    value = "/{user:.*}/references",
    produces = "application/json",
    method = RequestMethod.GET)
    public ResponseEntity<List<UserReferenceResult>> searchUserReferences(@PathVariable("user") String user, @RequestParam(
    value = "fields",
    required = false) List<String> fields, @RequestParam(
    value = "direction",
    required = false) ReferenceDirectionEnum direction, @RequestParam(
    value = "levels",
    required = false) List<ReferenceLevelEnum> levels, @RequestParam(
    value = "page",
    required = false) Integer page, @RequestParam(
    value = "pageSize",
    required = false) Integer pageSize, @RequestParam(
    value = "period",
    required = false) List<DateTime> period, @RequestParam(
    value = "relatedUser",
    required = false) String relatedUser, @RequestParam(
    value = "skipTotalCount",
    required = false) Boolean skipTotalCount, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{user}/references");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // All nine path and query values go into one holder. Nothing in this handler checks page
        // or pageSize, so any limits on them are set further down.
        SearchUserReferencesParams params = new SearchUserReferencesParams();
        params.user = user;
        params.fields = fields;
        params.direction = direction;
        params.levels = levels;
        params.page = page;
        params.pageSize = pageSize;
        params.period = period;
        params.relatedUser = relatedUser;
        params.skipTotalCount = skipTotalCount;
        return impl.searchUserReferences(params);
    }

    /**
    * <p>Sets a reference from the given from user to the given to user</p>
    * <p>Returns the id of the reference</p>
    */
    @RequestMapping(
    value = "/{from:.*}/reference/{to:.*}",
    produces = {
        "text/plain",
        "application/json"
    },
    consumes = "application/json",
    method = RequestMethod.POST)
    public ResponseEntity<String> setReference(@PathVariable("from") String from, @PathVariable("to") String to, @RequestBody(
    required = true) ReferenceSet referenceSet, HttpServletRequest request) throws Exception {
        // This is the only reference handler that also produces text/plain, which fits the bare id
        // string it returns. The body is marked required, so Spring rejects a POST without one
        // before this method runs.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /{from}/reference/{to}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Guests are denied, as in the other handlers.
        ServletHelper.denyGuest(request);
        // from and to come from the path, not the body; the implementation writes them into the
        // reference after converting the body.
        return impl.setReference(from, to, referenceSet);
    }

    /**
    * Updates a reference
    */
    @RequestMapping(
    value = UPDATE_REFERENCE,
    produces = "application/json",
    consumes = "application/json",
    method = RequestMethod.PUT)
    public ResponseEntity<Void> updateReference(@PathVariable("id") String id, @RequestBody(
    required = true) ReferenceSet referenceSet, HttpServletRequest request) throws Exception {
        // PUT on the same /references/{id} path used for viewing and deleting. The path id chooses
        // the reference to update, because the implementation sets it after converting the body.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "PUT /references/{id}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.updateReference(id, referenceSet);
    }

    /**
    * Retrieves data for display of a reference
    */
    @RequestMapping(
    value = VIEW_REFERENCE,
    produces = "application/json",
    method = RequestMethod.GET)
    public ResponseEntity<ReferenceView> viewReference(@PathVariable("id") String id, @RequestParam(
    value = "fields",
    required = false) List<String> fields, HttpServletRequest request) throws Exception {
        // GET on /references/{id} returns the display view, while /references/{id}/data-for-edit
        // returns editing data for the same id.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /references/{id}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.viewReference(id, fields);
    }
}
