/*
 * Exposes two POST endpoints that complete pending e-mail changes and user registrations from a
 * validation key carried in the URL path. Each handler records the operation name and the Error
 * model class as request attributes, then passes the key to ValidationApiImpl. That class calls
 * the validation service and builds the response.
 */
package org.alnovel.server.rest.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponses;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.UserRegistrationResult;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping(produces = "application/json")
@Api(value = "/Validation", description = "the Validation API")
public class ValidationApi {

    @Autowired
    private ValidationApiImpl impl;

    public static final String VALIDATE_EMAIL_CHANGE = "/validate/email-change/{key}";

    @ApiOperation(value = "Validate a pending e-mail change.", notes = "Validate an e-mail change for the given validation key. After validating \nthe change, the email is effectively changed.\n", response = Void.class)
    @ApiResponses(value = { @io.swagger.annotations.ApiResponse(code = 200, message = "If the e-mail change was validated correctly."),
            @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
            @io.swagger.annotations.ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = ValidationApi.VALIDATE_EMAIL_CHANGE, produces = { "application/json" }, method = RequestMethod.POST)
    public ResponseEntity<Void> validateEmailChange(
            @io.swagger.annotations.ApiParam(value = "The e-mail change validation key the user has received. \n", required = true) @PathVariable("key") String key,
            HttpServletRequest request) throws Exception {
        // Both attributes are set before delegating, so they are already on the request if the
        // implementation throws. The operation string joins the HTTP method with the path
        // template, for example "POST /validate/email-change/{key}", and never includes the
        // concrete key.
        request.setAttribute("restOperation", "POST " + ValidationApi.VALIDATE_EMAIL_CHANGE);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // The response carries no body, because ValidationApiImpl answers with a bare ok() once
        // the service call returns.
        return impl.validateEmailChange(key);
    }

    /**
     * Uses the same {key} binding as the e-mail change path but a different prefix, so the two
     * endpoints never share a URL.
     */
    public static final String VALIDATE_USER_REGISTRATION = "/validate/registration/{key}";

    @ApiOperation(value = "Validate a pending user registration.", notes = "Validate a pending user registration for the given validation key. \nAfter validating the registration is completed.\n", response = UserRegistrationResult.class)
    @ApiResponses(value = { @io.swagger.annotations.ApiResponse(code = 200, message = "The result of the validation. The resulting status only can be:\n  `active` or \n  `inactive`.\n"),
            @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
            @io.swagger.annotations.ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = ValidationApi.VALIDATE_USER_REGISTRATION, produces = { "application/json" }, method = RequestMethod.POST)
    public ResponseEntity<UserRegistrationResult> validateUserRegistration(
            @io.swagger.annotations.ApiParam(value = "The registration validation key the user has received.\n", required = true) @PathVariable("key") String key,
            HttpServletRequest request) throws Exception {
        // Same attribute order as the e-mail change handler: both values are set before
        // delegating, and the operation string uses this endpoint's template.
        request.setAttribute("restOperation", "POST " + ValidationApi.VALIDATE_USER_REGISTRATION);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // The body is the converted UserRegistrationResult, and the documented 200 response limits
        // its status to active or inactive.
        return impl.validateUserRegistration(key);
    }

}
