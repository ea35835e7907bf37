/*
 * Maps the authentication endpoints onto one shared AuthApiImpl and adds no logic beyond
 * bookkeeping on the request. Every handler first stores two request attributes: the operation as
 * HTTP method plus path template, and the error model class. It may then call
 * ServletHelper.denyGuest, and it always returns the delegate's ResponseEntity untouched, so
 * status codes and bodies are chosen by AuthApiImpl. Six handlers run the guest check; the five
 * for the current auth, the login form data and the forgotten password flow do not. Optional
 * parameters that are left out arrive as null and are forwarded as null.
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

import org.alnovel.server.rest.model.Auth;
import org.alnovel.server.rest.model.ChangeForgottenPassword;
import org.alnovel.server.rest.model.DataForChangeForgottenPassword;
import org.alnovel.server.rest.model.DataForLogin;
import org.alnovel.server.rest.model.ForgottenPasswordError;
import org.alnovel.server.rest.model.ForgottenPasswordRequest;
import org.alnovel.server.rest.model.OtpError;
import org.alnovel.server.rest.model.PasswordInput;
import org.alnovel.server.rest.model.SendMediumEnum;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * REST controller for the authentication of the current request: the current user data, login and
 * logout of sessions, one-time-passwords, the secondary password and forgotten passwords. Each
 * handler tags the request with its operation name and error model, rejects guests where a user is
 * needed, then delegates to AuthApiImpl.
 */
@Controller
@RequestMapping(produces = "application/json")
@Api(value = "/Auth", description = "the Auth API")
public class AuthApi {

    /**
     * Injected into the field by Spring after construction, and every handler dereferences it
     * without a null check, so the handlers rely on this controller being created as a Spring
     * bean.
     */
    @Autowired
    private AuthApiImpl impl;

    /**
     * Path templates of the mappings below. The session and secondary password paths are shared
     * by two operations each, told apart by the HTTP method.
     */
    public final static String CHANGE_FORGOTTEN_PASSWORD = "/auth/forgotten-password";
    /**
     * The restOperation strings repeat these paths as literals instead of reading the constants,
     * so changing a path here also means editing the matching setAttribute call.
     */
    public final static String DISCONNECT_CURRENT_CLIENT = "/auth/disconnect-current-client";
    /**
     * Nested under CHANGE_FORGOTTEN_PASSWORD, but POST /auth/forgotten-password/request and POST
     * /auth/forgotten-password are distinct full paths, so the two mappings never compete for one
     * request.
     */
    public final static String FORGOTTEN_PASSWORD_REQUEST = "/auth/forgotten-password/request";
    /**
     * The bare /auth root, mapped for GET only, so another method on this path finds no handler in
     * this class.
     */
    public final static String GET_CURRENT_AUTH = "/auth";
    /**
     * Reached with GET and the required key query parameter, for example
     * /auth/forgotten-password/data-for-change?key=abc.
     */
    public final static String GET_DATA_FOR_CHANGE_FORGOTTEN_PASSWORD = "/auth/forgotten-password/data-for-change";
    /**
     * Shares the /auth prefix with GET_CURRENT_AUTH but is a separate literal path, so both can be
     * GET mappings without overlapping.
     */
    public final static String GET_DATA_FOR_LOGIN = "/auth/data-for-login";
    /**
     * Must stay equal to VALIDATE_SECONDARY_PASSWORD; if only one of them changes, the GET and
     * POST operations end up on two different paths.
     */
    public final static String GET_SECONDARY_PASSWORD_INPUT = "/auth/secondary-password";
    /**
     * A POST here creates the session, while a DELETE to the same string reaches logout instead.
     */
    public final static String LOGIN = "/auth/session";
    /**
     * Equal to LOGIN; the DELETE method in the logout mapping is the only thing that routes a
     * request here rather than to login.
     */
    public final static String LOGOUT = "/auth/session";
    /**
     * Mapped for POST only, and called with the required medium query parameter, such as
     * ?medium=email.
     */
    public final static String NEW_OTP = "/auth/otp";
    /**
     * The POST mapping that uses this path also declares consumes text/plain, so a POST with a
     * JSON content type matches no handler and Spring answers 415 Unsupported Media Type.
     */
    public final static String VALIDATE_SECONDARY_PASSWORD = "/auth/secondary-password";

    /**
     * Used by guests, so there is no guest check; errors use the ForgottenPasswordError model.
     */
    @ApiOperation(value = "Changes a forgotten password after the code was sent", notes = "Changes the password of a user using the key received after a forgotten\npassword request. The security question must be answered when enabled.\n", response = Void.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "The password is changed, and nothing is returned"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = CHANGE_FORGOTTEN_PASSWORD, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> changeForgottenPassword(
            @ApiParam(value = "The parameters for changing the forgotten password", required = true) @RequestBody ChangeForgottenPassword params,
            HttpServletRequest request)
            throws Exception {

        // Stored as a literal method plus path and set first, so the operation name is already on
        // the request if the delegate throws.
        request.setAttribute("restOperation", "POST /auth/forgotten-password");
        // Together with newOtp, one of only two handlers here whose error model is not the generic
        // Error class.
        request.setAttribute("errorType", ForgottenPasswordError.class);

        // No denyGuest call comes before this, so unauthenticated callers reach AuthApiImpl. The
        // body was bound from JSON by @RequestBody before the method ran, and a missing body fails
        // that binding, so params is not null here.
        return impl.changeForgottenPassword(params);
    }

    /**
     * Only applies to requests authenticated by an access client, which is unassigned.
     */
    @ApiOperation(value = "Disconnects the current access client", notes = "Unassigns the access client used to authenticate the current request.\nAfter this call, the client can be assigned again if needed.\n", response = Void.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The access client is disconnected, and nothing is returned"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = DISCONNECT_CURRENT_CLIENT, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> disconnectCurrentClient(
            @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
            HttpServletRequest request)
            throws Exception {

        // Set before the guest check, so a request rejected by denyGuest still carries this
        // operation name.
        request.setAttribute("restOperation", "POST /auth/disconnect-current-client");
        // Fully qualified because the simple name Error would resolve to java.lang.Error, which
        // Java imports implicitly.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Runs before the delegate, so a guest request never reaches disconnectCurrentClient in
        // AuthApiImpl.
        ServletHelper.denyGuest(request);

        // confirmationPassword is null when the optional header is absent; the delegate decides
        // whether a confirmation was needed.
        return impl.disconnectCurrentClient(confirmationPassword);
    }

    /**
     * Used by guests, so there is no guest check.
     */
    @ApiOperation(value = "Requests a code to change a forgotten password", notes = "Sends to the user a code (key) which can be used to change a forgotten\npassword. A captcha response is needed when the configuration requires it.\n", response = Void.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "The code is sent to the user, and nothing is returned"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = FORGOTTEN_PASSWORD_REQUEST, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> forgottenPasswordRequest(
            @ApiParam(value = "The forgotten password request parameters", required = true) @RequestBody ForgottenPasswordRequest params,
            HttpServletRequest request)
            throws Exception {

        // This path template has no variables, so the stored string equals the real request line
        // exactly.
        request.setAttribute("restOperation", "POST /auth/forgotten-password/request");
        // Uses the generic Error class even though the following change step uses
        // ForgottenPasswordError, so the two steps of the flow report errors with different
        // models.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Guests start the flow here, so no denyGuest precedes the call; the bound
        // ForgottenPasswordRequest body is passed on as it is.
        return impl.forgottenPasswordRequest(params);
    }

    /**
     * Guests are allowed: they receive the data without a user.
     */
    @ApiOperation(value = "Returns data about the currently authenticated user", notes = "Returns the authenticated user, together with his permissions. For guests,\nno user is returned.\n", response = Auth.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The data of the authenticated user"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = GET_CURRENT_AUTH, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<Auth> getCurrentAuth(
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request)
            throws Exception {

        // Set for every caller, guests included, because this handler never rejects anyone.
        request.setAttribute("restOperation", "GET /auth");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // fields is null when the query parameter is missing; otherwise it holds the
        // comma-separated values split into items, so fields=user,permissions gives two elements.
        // The delegate applies the selection.
        return impl.getCurrentAuth(fields);
    }

    /**
     * Used by guests, so there is no guest check.
     */
    @ApiOperation(value = "Returns the data for changing a forgotten password", notes = "Returns the data needed to change a forgotten password, such as the security\nquestion, given the key received on the forgotten password request.\n", response = DataForChangeForgottenPassword.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The data for changing the forgotten password"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = GET_DATA_FOR_CHANGE_FORGOTTEN_PASSWORD, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<DataForChangeForgottenPassword> getDataForChangeForgottenPassword(
            @ApiParam(value = "The key received on the forgotten password request", required = true) @RequestParam(value = "key", required = true) String key,
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request)
            throws Exception {

        // Records only the path, without the key value, so the forgotten password key does not
        // appear in this attribute.
        request.setAttribute("restOperation", "GET /auth/forgotten-password/data-for-change");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // key is declared required, so Spring rejects a request without it with a 400 before this
        // method runs, and key is never null here.
        return impl.getDataForChangeForgottenPassword(key, fields);
    }

    /**
     * Only guests receive data; authenticated callers get no content.
     */
    @ApiOperation(value = "Returns data for a login form", notes = "Returns the data needed to show a login form, such as the principal types\nwhich can be used. Only guests receive the data.\n", response = DataForLogin.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The data for the login form"),
            @ApiResponse(code = 204, message = "The user is already authenticated, and nothing is returned"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = GET_DATA_FOR_LOGIN, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<DataForLogin> getDataForLogin(
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request)
            throws Exception {

        // Tagged like the other handlers even though guests are the expected callers.
        request.setAttribute("restOperation", "GET /auth/data-for-login");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Whether the caller gets data or an empty response is decided inside
        // AuthApiImpl.getDataForLogin, because this method returns that ResponseEntity unchanged
        // and runs no guest check.
        return impl.getDataForLogin(fields);
    }

    /**
     * Returns the input for the secondary password.
     */
    @ApiOperation(value = "Returns the input for the secondary password", notes = "Returns the data for the input of the secondary password, which must be\ngiven after the login when the channel requires it.\n", response = PasswordInput.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The secondary password input"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = GET_SECONDARY_PASSWORD_INPUT, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<PasswordInput> getSecondaryPasswordInput(
            HttpServletRequest request)
            throws Exception {

        // This GET has no body and no parameters, so the two attributes are the only state this
        // handler sets on the request.
        request.setAttribute("restOperation", "GET /auth/secondary-password");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Guests are rejected before the delegate runs, in line with the operation notes, which
        // place the secondary password after a login.
        ServletHelper.denyGuest(request);

        // Only describes the input; checking a value is the separate POST on the same path.
        return impl.getSecondaryPasswordInput();
    }

    /**
     * The credentials of this request are used to create the session.
     */
    @ApiOperation(value = "Logs the user in, creating a session", notes = "Creates a session for the user authenticated in this request. The session\ntoken is returned in the `sessionToken` property, and must be sent on\nsubsequent requests.\n", response = Auth.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The data of the authenticated user, with the session token"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = LOGIN, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Auth> login(
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
            @ApiParam(value = "When true, the session token is split in two parts: one is returned in\nthe response, and the other is sent in a `Session-Token` cookie. Both are\nneeded to use the session.\n") @RequestParam(value = "cookie", required = false) Boolean cookie,
            @ApiParam(value = "The session timeout, in seconds. When not given, the configured timeout is used.\n") @RequestParam(value = "timeoutInSeconds", required = false) Integer timeoutInSeconds,
            HttpServletRequest request)
            throws Exception {

        // Same path as logout, so the method prefix of this tag, POST versus DELETE, is what tells
        // the two operations apart in the attribute.
        request.setAttribute("restOperation", "POST /auth/session");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Runs before the delegate is asked for a session, so a request rejected here never
        // reaches login in AuthApiImpl.
        ServletHelper.denyGuest(request);

        // cookie and timeoutInSeconds are boxed types, so an omitted parameter arrives as null
        // rather than false or 0, and the delegate can tell a value that was not given from an
        // explicit one. For example, timeoutInSeconds=600 arrives as 600, and no parameter arrives
        // as null.
        return impl.login(fields, cookie, timeoutInSeconds);
    }

    /**
     * Only session authentication can be logged out; other modes are denied.
     */
    @ApiOperation(value = "Logs out the current session", notes = "Invalidates the session used to authenticate this request.\n", response = Void.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The session is invalidated, and nothing is returned"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = LOGOUT, produces = "application/json", method = RequestMethod.DELETE)
    public ResponseEntity<Void> logout(
            @ApiParam(value = "When true, the `Session-Token` cookie is cleared.\n") @RequestParam(value = "cookie", required = false) Boolean cookie,
            HttpServletRequest request)
            throws Exception {

        // Tagged DELETE to match this mapping's method, which is what separates it from login on
        // the shared path.
        request.setAttribute("restOperation", "DELETE /auth/session");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Checked before the delegate, so a guest request never reaches the session logout code.
        ServletHelper.denyGuest(request);

        // cookie is null when not sent; only the delegate decides how null is treated when
        // clearing the Session-Token cookie.
        return impl.logout(cookie);
    }

    /**
     * Errors on sending use the OtpError model.
     */
    @ApiOperation(value = "Generates a new One-Time-Password (OTP) for the authenticated user", notes = "Sends a new OTP to the authenticated user by the given medium. The\naddresses or phones the OTP was sent to are returned.\n", response = String.class, responseContainer = "List", authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The addresses or phones the OTP was sent to"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = NEW_OTP, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<List<String>> newOtp(
            @ApiParam(value = "The medium the user wants to receive the otp Possible values are:\n* email: The user will receive an email with the information\n* sms: The user will receive a sms with the information (only if there is at least one phone enabled for sms)\n", allowableValues = "{values=[email, sms]}", required = true) @RequestParam(value = "medium", required = true) SendMediumEnum medium,
            HttpServletRequest request)
            throws Exception {

        // The path has no variables, so this tag is the same for email and sms requests; the
        // medium is not recorded.
        request.setAttribute("restOperation", "POST /auth/otp");
        // errorType differs here from most neighbouring handlers, so any change to the error
        // models has to keep this class in step.
        request.setAttribute("errorType", OtpError.class);

        // Checked before the delegate is asked to send anything, so a guest request never triggers
        // an OTP.
        ServletHelper.denyGuest(request);

        // medium is required and Spring converts the query string to SendMediumEnum, so a missing
        // or unconvertible value fails before this line and medium is not null here.
        return impl.newOtp(medium);
    }

    /**
     * The password comes as the plain text body, so it is not logged with the URL.
     */
    @ApiOperation(value = "Validates the secondary password", notes = "Validates the secondary password of the authenticated user, which must\nbe given after the login when the channel requires it.\n", response = Void.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "The secondary password is valid, and nothing is returned"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = VALIDATE_SECONDARY_PASSWORD, produces = "application/json", consumes = { "text/plain; charset=utf-8" }, method = RequestMethod.POST)
    public ResponseEntity<Void> validateSecondaryPassword(
            @ApiParam(value = "The secondary password", required = true) @RequestBody String secondaryPassword,
            HttpServletRequest request)
            throws Exception {

        // Shares its path with getSecondaryPasswordInput, but the POST prefix keeps this tag
        // distinct from that GET.
        request.setAttribute("restOperation", "POST /auth/secondary-password");
        // Generic Error model, the same as the GET on this path, so both secondary password
        // operations report errors alike.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Placed before the delegate, so the password body is never passed on for a guest request.
        ServletHelper.denyGuest(request);

        // The @RequestBody String is the raw body text, decoded with the UTF-8 charset from the
        // consumes type and not parsed as JSON, so any quotes or whitespace sent by the client
        // remain part of the value.
        return impl.validateSecondaryPassword(secondaryPassword);
    }

}
