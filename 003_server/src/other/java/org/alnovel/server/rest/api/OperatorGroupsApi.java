/*
 * Exposes the operator group REST endpoints: create, delete, update and view a group by id, and
 * fetch form data and listings for a user's groups. Every handler follows the same order: it
 * stores the request itself, a method-and-path label and the Error model class as request
 * attributes, calls ServletHelper.denyGuest, and only then passes its path variables, body or
 * fields list to the injected OperatorGroupsApiImpl, returning that ResponseEntity unchanged. The
 * only instance field is the injected delegate, so no handler keeps state between calls.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.EntityReference;
import org.alnovel.server.rest.model.OperatorGroupDataForEdit;
import org.alnovel.server.rest.model.OperatorGroupDataForNew;
import org.alnovel.server.rest.model.OperatorGroupEdit;
import org.alnovel.server.rest.model.OperatorGroupNew;
import org.alnovel.server.rest.model.OperatorGroupView;
import org.alnovel.server.rest.model.UserOperatorGroupsListData;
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
public class OperatorGroupsApi {

    /**
     * Spring-injected delegate that does the actual work; every handler below returns its result
     * directly.
     */
    @Autowired
    private OperatorGroupsApiImpl impl;

    /**
     * Path templates for each operation, written with a plain {user} while the mappings below use
     * {user:.*}, so these strings and the mapping values have to be kept in step by hand. Several
     * share one template: create and list differ only by POST versus GET, and delete, update and
     * view differ by DELETE, PUT and GET.
     */
    public static final String CREATE_OPERATOR_GROUP = "/{user}/operator-groups";
    public static final String DELETE_OPERATOR_GROUP = "/operator-groups/{id}";
    public static final String GET_OPERATOR_GROUP_DATA_FOR_EDIT = "/operator-groups/{id}/data-for-edit";
    public static final String GET_OPERATOR_GROUP_DATA_FOR_NEW = "/{user}/operator-groups/data-for-new";
    public static final String GET_USER_OPERATOR_GROUPS_LIST_DATA = "/{user}/operator-groups/list-data";
    public static final String LIST_OPERATOR_GROUPS_BY_USER = "/{user}/operator-groups";
    public static final String UPDATE_OPERATOR_GROUP = "/operator-groups/{id}";
    public static final String VIEW_OPERATOR_GROUP = "/operator-groups/{id}";

    /**
     * Create an operator group
     */
    @RequestMapping(value = "/{user:.*}/operator-groups", produces = { "text/plain", "application/json" }, consumes = "application/json", method = RequestMethod.POST)
    public ResponseEntity<String> createOperatorGroup(@PathVariable("user") String user,
            @RequestBody(required = true) OperatorGroupNew operatorGroupNew, HttpServletRequest request)
                    throws Exception {
        // The three attributes are set before denyGuest and the delegate, so they are already on
        // the request if either throws. The restOperation text mirrors this handler's verb and
        // path template, and each handler below sets its own.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /{user}/operator-groups");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // If denyGuest throws, the exception leaves this method and impl is never called. Spring
        // has already bound the JSON body by this point, so a malformed body fails before this
        // check runs.
        ServletHelper.denyGuest(request);
        // The user segment reaches the delegate as the raw path string. The {user:.*} pattern lets
        // it contain dots, so a segment such as a.b arrives whole.
        return impl.createOperatorGroup(user, operatorGroupNew);
    }

    /**
     * Remove an operator group
     */
    @RequestMapping(value = "/operator-groups/{id}", produces = "application/json", method = RequestMethod.DELETE)
    public ResponseEntity<Void> deleteOperatorGroup(@PathVariable("id") String id, HttpServletRequest request)
            throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "DELETE /operator-groups/{id}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // Delete declares a Void body, and the delegate answers with 204 No Content once the
        // service call returns.
        return impl.deleteOperatorGroup(id);
    }

    /**
     * Gets an operator group data for editing
     */
    @RequestMapping(value = "/operator-groups/{id}/data-for-edit", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<OperatorGroupDataForEdit> getOperatorGroupDataForEdit(@PathVariable("id") String id,
            @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request)
                    throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /operator-groups/{id}/data-for-edit");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // fields is optional, so it is null when the query has no fields parameter. A value such
        // as fields=name,description binds as a two-element list, and the list is passed on
        // unchanged.
        return impl.getOperatorGroupDataForEdit(id, fields);
    }

    /**
     * Gets the operator group data for creating new
     */
    @RequestMapping(value = "/{user:.*}/operator-groups/data-for-new", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<OperatorGroupDataForNew> getOperatorGroupDataForNew(@PathVariable("user") String user,
            @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request)
                    throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{user}/operator-groups/data-for-new");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // Like the other {user:.*} routes, this one passes the user path segment rather than a
        // group id.
        return impl.getOperatorGroupDataForNew(user, fields);
    }

    /**
     * Gets the data of an user to list the operator groups
     */
    @RequestMapping(value = "/{user:.*}/operator-groups/list-data", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<UserOperatorGroupsListData> getUserOperatorGroupsListData(@PathVariable("user") String user,
            @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request)
                    throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{user}/operator-groups/list-data");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // Shares its data source with listOperatorGroupsByUser. The delegate returns the whole
        // list-data object here but only the group references there.
        return impl.getUserOperatorGroupsListData(user, fields);
    }

    /**
     * Lists the operator groups of an user
     */
    @RequestMapping(value = "/{user:.*}/operator-groups", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<List<EntityReference>> listOperatorGroupsByUser(@PathVariable("user") String user,
            @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request)
                    throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{user}/operator-groups");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // Registered for GET on the same pattern that createOperatorGroup takes for POST, so the
        // HTTP method alone selects between them.
        return impl.listOperatorGroupsByUser(user, fields);
    }

    /**
     * Updates an operator group
     */
    @RequestMapping(value = "/operator-groups/{id}", produces = "application/json", consumes = "application/json", method = RequestMethod.PUT)
    public ResponseEntity<Void> updateOperatorGroup(@PathVariable("id") String id,
            @RequestBody(required = true) OperatorGroupEdit operatorGroupEdit, HttpServletRequest request)
                    throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "PUT /operator-groups/{id}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // The JSON body is required, so Spring rejects a request without one before this method
        // runs.
        return impl.updateOperatorGroup(id, operatorGroupEdit);
    }

    /**
     * View an operator group
     */
    @RequestMapping(value = "/operator-groups/{id}", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<OperatorGroupView> viewOperatorGroup(@PathVariable("id") String id,
            @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request)
                    throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /operator-groups/{id}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // View and getOperatorGroupDataForEdit load the same service data by id and differ only in
        // the model the delegate converts it to.
        return impl.viewOperatorGroup(id, fields);
    }

}
