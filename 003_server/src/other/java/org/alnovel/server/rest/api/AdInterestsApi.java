/*
 * Spring MVC controller that exposes the marketplace interest endpoints as JSON. Every handler
 * follows one pattern. It stores three request attributes: the request itself, a text naming the
 * HTTP method and path template, and the Error model class. It then calls ServletHelper.denyGuest
 * and only after that delegates to the matching method of AdInterestsApiImpl, returning its
 * response entity unchanged. Paths that start with {user} address one user's interests, and paths
 * with {id} address a single interest.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.AdInterestDataForEdit;
import org.alnovel.server.rest.model.AdInterestDataForNew;
import org.alnovel.server.rest.model.AdInterestEdit;
import org.alnovel.server.rest.model.AdInterestNew;
import org.alnovel.server.rest.model.AdInterestView;
import org.alnovel.server.rest.model.UserAdInterestsListData;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(produces = { MediaType.APPLICATION_JSON_VALUE })
public class AdInterestsApi {
    // Does the actual work; the methods of this class only map requests, set attributes and call
    // denyGuest.
    @Autowired
    private AdInterestsApiImpl impl;
    // Path templates for each operation, written with a plain {user} where the mappings use
    // {user:.*}; the restOperation texts follow these forms.
    public static final String CREATE_AD_INTEREST = "/{user}/marketplace-interests";
    public static final String DELETE_AD_INTEREST = "/marketplace-interests/{id}";
    public static final String GET_AD_INTEREST_DATA_FOR_EDIT = "/marketplace-interests/{id}/data-for-edit";
    public static final String GET_AD_INTEREST_DATA_FOR_NEW = "/{user}/marketplace-interests/data-for-new";
    public static final String GET_USER_AD_INTERESTS_LIST_DATA = "/{user}/marketplace-interests/list-data";
    public static final String UPDATE_AD_INTEREST = "/marketplace-interests/{id}";
    public static final String VIEW_AD_INTEREST = "/marketplace-interests/{id}";

    // The {user:.*} pattern lets the user segment match any text within it, dots included. This is
    // the only endpoint here that also produces text/plain, which matches its String body.
    @RequestMapping(value = "/{user:.*}/marketplace-interests", produces = { "text/plain", "application/json" }, consumes = {
            "application/json" }, method = RequestMethod.POST)
    public ResponseEntity<String> createAdInterest(@PathVariable("user") String user,
            @RequestBody(required = true) AdInterestNew adInterestNew, HttpServletRequest request) throws Exception {
        // The attributes are set before denyGuest, so they are already on the request if that call
        // throws.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /{user}/marketplace-interests");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Comes before delegation in every handler, so impl is reached only if this call returns
        // normally.
        ServletHelper.denyGuest(request);
        // Because the body is required, Spring rejects a request without one before this method
        // runs; user is passed on as raw text.
        return impl.createAdInterest(user, adInterestNew);
    }

    // Deletes by id; no body is consumed, and the response has none.
    @RequestMapping(value = "/marketplace-interests/{id}", produces = { MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.DELETE)
    public ResponseEntity<Void> deleteAdInterest(@PathVariable("id") String id, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "DELETE /marketplace-interests/{id}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.deleteAdInterest(id);
    }

    // fields is optional and arrives as null when the query parameter is absent; it is passed
    // through untouched, as in the other GET handlers.
    @RequestMapping(value = "/marketplace-interests/{id}/data-for-edit", produces = {
            MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.GET)
    public ResponseEntity<AdInterestDataForEdit> getAdInterestDataForEdit(@PathVariable("id") String id,
            @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /marketplace-interests/{id}/data-for-edit");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.getAdInterestDataForEdit(id, fields);
    }

    // Keyed by user rather than by id, like createAdInterest.
    @RequestMapping(value = "/{user:.*}/marketplace-interests/data-for-new", produces = {
            MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.GET)
    public ResponseEntity<AdInterestDataForNew> getAdInterestDataForNew(@PathVariable("user") String user,
            @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{user}/marketplace-interests/data-for-new");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.getAdInterestDataForNew(user, fields);
    }

    // Same user-keyed form as getAdInterestDataForNew, returning the data for listing that user's
    // interests.
    @RequestMapping(value = "/{user:.*}/marketplace-interests/list-data", produces = { MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.GET)
    public ResponseEntity<UserAdInterestsListData> getUserAdInterestsListData(@PathVariable("user") String user,
            @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{user}/marketplace-interests/list-data");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.getUserAdInterestsListData(user, fields);
    }

    // Shares its path with deleteAdInterest and viewAdInterest; the HTTP method alone chooses the
    // handler, and only this one consumes a JSON body.
    @RequestMapping(value = "/marketplace-interests/{id}", produces = { MediaType.APPLICATION_JSON_VALUE }, consumes = {
            MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.PUT)
    public ResponseEntity<Void> updateAdInterest(@PathVariable("id") String id,
            @RequestBody(required = true) AdInterestEdit adInterestEdit, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "PUT /marketplace-interests/{id}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.updateAdInterest(id, adInterestEdit);
    }

    // GET on the plain id path; its restOperation text mirrors the mapping, as in every handler
    // here.
    @RequestMapping(value = "/marketplace-interests/{id}", produces = { MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.GET)
    public ResponseEntity<AdInterestView> viewAdInterest(@PathVariable("id") String id,
            @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /marketplace-interests/{id}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.viewAdInterest(id, fields);
    }
}
