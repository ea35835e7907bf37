/*
 * Exposes a JSON login endpoint at POST /sessions as a Spring MVC controller. The handler tags the
 * servlet request with two attributes, then hands the requested field list and optional login body
 * to the injected SessionsApiImpl, whose response entity it returns unchanged. The Swagger
 * annotations only document the operation and its possible status codes; they do not change how
 * the request is handled.
 */
package org.alnovel.server.rest.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.LoginUser;
import org.alnovel.server.rest.model.UserAuth;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(produces = "application/json")
@Api(value = "/Sessions", description = "the Sessions API")
public class SessionsApi {


    /**
     * All business work is delegated to this injected implementation, so the controller holds no
     * state of its own.
     */
    @Autowired
    private SessionsApiImpl impl;

    /**
     * A compile-time constant, so it can be used inside the RequestMapping annotation and keeps
     * the mapped path in one place.
     */
    public static final String LOGIN_USER = "/sessions";

    /**
     * The declared throws Exception means any failure from the implementation leaves this method
     * unchanged, and the documented 401, 403, 404 and 500 responses are produced outside this
     * class.
     */
    @ApiOperation(value = "Logins a user, returning data from the new session", notes = "Created a session for a given user. Must be executed as administrator\n"
            + "with permissions. A channel can be specified (defaults to `main`) so\n"
            + "the user can be logged in by some external actor (like an website) and\n"
            + "then redirected to `<alnovel-root>?sessionToken=<session-token>`.\n"
            + "It is also recommended to set in Alnovel the login and logout URLs in the\n"
            + "configuration, so, when the user logs out, he will be redirected back\n"
            + "to the previous website.\n", response = UserAuth.class)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "An object containing the authenticated user information\n"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = LOGIN_USER, produces = { "application/json"}, method = RequestMethod.POST)
    public ResponseEntity<UserAuth> loginUser(
            @ApiParam(value = "Select which fields to include on returned data. If "
                    + "nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist "
                    + "(only listed fields will be included), while names starting with a minus (-) or exclamation mark "
                    + "(!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. "
                    + "For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) "
                    + "and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
    @ApiParam(value = "Information about the user being logged in") @RequestBody(required = false) LoginUser login, HttpServletRequest request)
    throws Exception
    {
        // Both attributes are set before delegating, so they are already on the request even when
        // loginUser throws.
        request.setAttribute("restOperation", "POST /sessions");
        // The attribute holds the Error model class itself, not an instance of it.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // The login body is optional, so login may be null here; fields is likewise optional and
        // may be null.
        return impl.loginUser(fields, login);
    }

}
