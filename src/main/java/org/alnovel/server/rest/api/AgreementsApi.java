/*
 * Exposes two JSON endpoints for the authenticated user's agreements: a POST that accepts
 * agreements by identifier or internal name, and a GET that lists those still pending. Each
 * handler first records the operation name and the Error model class as request attributes, then
 * rejects guests through ServletHelper.denyGuest, and only after that delegates to
 * AgreementsApiImpl. The Swagger annotations document the responses, including 204 for acceptance
 * and 200 with a possibly empty list for the pending listing.
 */
package org.alnovel.server.rest.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.Agreement;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(produces = "application/json")
@Api(value = "/Agreements", description = "the Agreements API")
public class AgreementsApi {

    @Autowired
    private AgreementsApiImpl impl;

    /**
     * Path strings equal to the values used in the two request mappings below.
     */
    public final static String ACCEPT_PENDING_AGREEMENT = "/agreements/accept";
    public final static String LIST_PENDING_AGREEMENTS = "/agreements/pending";

    /**
     * The agreements list is an optional request parameter, so a request without it reaches the
     * implementation as null.
     */
    @ApiOperation(value = "Accept one or more agreements", notes = "Accept all the given agreements \n", response = Void.class, authorizations = { @Authorization(value = "session"), @Authorization(value = "basic"), @Authorization(value = "accessClient") })
    @ApiResponses(value = { @ApiResponse(code = 204, message = "The agreements were accepted"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = "/agreements/accept",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public ResponseEntity<Void> acceptPendingAgreement(
            @ApiParam(value = "The identifiers or internal names of the agreements to be accepted\n") @RequestParam(value = "agreements", required = false) List<String> agreements,
            HttpServletRequest request) throws Exception {

        // The attributes are set before denyGuest, so they are already on the request if that call
        // throws.
        request.setAttribute("restOperation", "POST /agreements/accept");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Guests are refused here, before any agreement is accepted.
        ServletHelper.denyGuest(request);
        return impl.acceptPendingAgreement(agreements);
    }

    /**
     * The fields list is optional too and is passed unchanged to the implementation, which hands
     * it to ok to select which properties of each agreement appear, following the whitelist and
     * minus or exclamation mark blacklist syntax in its parameter description.
     */
    @ApiOperation(value = "Returns the agreements the authenticated user needs to accept in\norder to use the system\n", notes = "Returns a list with all agreements the authenticated user is pending\nto accept. Until accepting the pending agreements, the usage of the\nsystem is limited. \n", response = Agreement.class, responseContainer = "List", authorizations = { @Authorization(value = "session"), @Authorization(value = "basic"), @Authorization(value = "accessClient") })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "The list of agreements, or empty if there are no pending agreements\n"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = "/agreements/pending",
            produces = { "application/json" },
            method = RequestMethod.GET)
    public ResponseEntity<List<Agreement>> listPendingAgreements(
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request) throws Exception {

        // Same order as the accept handler: attributes first, then the guest check, then
        // delegation.
        request.setAttribute("restOperation", "GET /agreements/pending");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.listPendingAgreements(fields);
    }
}
