/*
 * Maps four client endpoints: activation by code, listing a user's client types, viewing a client
 * by key and unassigning it. Each handler sets the request, an operation label and the Error class
 * as request attributes. It then calls ServletHelper.denyGuest on the request, and only after that
 * delegates to ClientsApiImpl with the bound values unchanged.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.ActivateClientResult;
import org.alnovel.server.rest.model.ClientView;
import org.alnovel.server.rest.model.UserClientTypePermissions;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(produces = MediaType.APPLICATION_JSON_VALUE)
public class ClientsApi {


    @Autowired
    private ClientsApiImpl impl;

    /**
     * The plain template serves directly as the mapping path, as do the other constants here
     * except LIST_CLIENT_TYPES_FOR_USER, whose mapping uses the {user:.*} form instead.
     */
    public static final String ACTIVATE_CLIENT = "/clients/activate";
    /**
     * Activates a client using the given activation code.
     */
    @RequestMapping(value = ACTIVATE_CLIENT, produces="application/json", method=RequestMethod.POST)
    public ResponseEntity<ActivateClientResult> activateClient(
         @RequestParam(value = "code", required = true) String code,  @RequestParam(value = "prefix", required = false) String prefix,
         HttpServletRequest __request
    ) throws Exception {
         // code is declared required, so Spring MVC rejects a request without it before this body
         // runs; prefix may be null.
         __request.setAttribute("request", __request);
         __request.setAttribute("restOperation", "POST /clients/activate");
         __request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // denyGuest runs after the attributes are set and before the impl call, so whatever it
        // reads from the request already carries the operation label and error type. Every handler
        // here keeps this same order.
        ServletHelper.denyGuest(__request);
         return impl.activateClient(code, prefix       );
    }


    public static final String LIST_CLIENT_TYPES_FOR_USER = "/{user}/client-types";
    /**
     * Lists the client types for the given user.
     */
    @RequestMapping(value = "/{user:.*}/client-types", produces="application/json", method=RequestMethod.GET)
    public ResponseEntity<List<UserClientTypePermissions>> listClientTypesForUser(
         @PathVariable("user") String user,  @RequestParam(value = "fields", required = false) List<String> fields,  @RequestParam(value = "channel", required = false) String channel,
         HttpServletRequest __request
    ) throws Exception {
         // The user segment uses the .* regex like the broker endpoints; fields and channel are
         // both optional and arrive as null when not sent.
         __request.setAttribute("request", __request);
         __request.setAttribute("restOperation", "GET /{user}/client-types");
         __request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(__request);
         return impl.listClientTypesForUser(user, fields, channel       );
    }


    public static final String UNASSIGN_CLIENT = "/clients/{key}/unassign";
    /**
     * Unassigns the client instance identified by the given key.
     */
    @RequestMapping(value = UNASSIGN_CLIENT, produces="application/json", method=RequestMethod.POST)
    public ResponseEntity<Void> unassignClient(
         @PathVariable("key") String key,  @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
         HttpServletRequest __request
    ) throws Exception {
         // confirmationPassword comes from a request header, not a query parameter. The binding
         // lets it be absent, in which case null is passed on.
         __request.setAttribute("request", __request);
         __request.setAttribute("restOperation", "POST /clients/{key}/unassign");
         __request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(__request);
         return impl.unassignClient(key, confirmationPassword       );
    }


    public static final String VIEW_CLIENT = "/clients/{key}";
    /**
     * Returns the details of the client instance identified by the specified key.
     */
    @RequestMapping(value = VIEW_CLIENT, produces="application/json", method=RequestMethod.GET)
    public ResponseEntity<ClientView> viewClient(
         @PathVariable("key") String key,  @RequestParam(value = "fields", required = false) List<String> fields,
         HttpServletRequest __request
    ) throws Exception {
         // This endpoint and unassignClient both identify a client by the same {key} path segment.
         __request.setAttribute("request", __request);
         __request.setAttribute("restOperation", "GET /clients/{key}");
         __request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(__request);
         return impl.viewClient(key, fields       );
    }

}
