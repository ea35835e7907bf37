/*
 * Routes per-user password operations to a PasswordsApiImpl delegate, and every handler follows
 * the same three steps. It stores restOperation and errorType on the request, calls
 * ServletHelper.denyGuest, and returns the delegate's ResponseEntity unchanged. All twelve
 * handlers run the guest check, and all of them use the generic Error model. Ten paths begin with
 * a user segment, while change-generated and generate carry only the type. The user and type path
 * variables are forwarded as raw strings, so interpreting ids, internal names and the self keyword
 * is left to the delegate.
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

import org.alnovel.server.rest.model.ChangePassword;
import org.alnovel.server.rest.model.DataForUserPasswords;
import org.alnovel.server.rest.model.PasswordStatusAndActions;
import org.alnovel.server.rest.model.PasswordStatusAndType;
import org.alnovel.server.rest.model.SendMediumEnum;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * REST controller for the passwords of users: listing their status and managing them (change,
 * enable, disable, reset, unblock and generate). Each handler tags the request with its operation
 * name and error model, rejects guests, then delegates to PasswordsApiImpl.
 */
@Controller
@RequestMapping(produces = "application/json")
@Api(value = "/Passwords", description = "the Passwords API")
public class PasswordsApi {

    /**
     * The single field-injected delegate shared by every request; this controller keeps no
     * per-request state of its own, so concurrent requests only meet inside PasswordsApiImpl.
     */
    @Autowired
    private PasswordsApiImpl impl;

    /**
     * Path templates of the mappings below. The user segment uses the ".*" pattern so that
     * identifications containing dots, such as e-mails, are matched whole. Operations without a
     * user segment apply to the authenticated user.
     */
    public final static String ALLOW_GENERATION = "/{user:.*}/passwords/{type}/allow-generation";
    /**
     * A request such as POST /passwords/pin/change-generated binds only the type variable, here
     * pin.
     */
    public final static String CHANGE_GENERATED = "/passwords/{type}/change-generated";
    /**
     * For example, POST /self/passwords/login/change binds user=self and type=login, and both go
     * to the handler as plain strings.
     */
    public final static String CHANGE_PASSWORD = "/{user:.*}/passwords/{type}/change";
    /**
     * DISABLE_PASSWORD and ENABLE_PASSWORD differ only in their last literal segment; both take
     * the same two variables and are mapped for POST.
     */
    public final static String DISABLE_PASSWORD = "/{user:.*}/passwords/{type}/disable";
    /**
     * The literal enable segment is the only difference from DISABLE_PASSWORD, so the two never
     * match the same request.
     */
    public final static String ENABLE_PASSWORD = "/{user:.*}/passwords/{type}/enable";
    /**
     * Like CHANGE_GENERATED, this carries only the type variable; the two differ in the final
     * segment, generate versus change-generated.
     */
    public final static String GENERATE_PASSWORD = "/passwords/{type}/generate";
    /**
     * Overlaps GET_USER_PASSWORDS_LIST_DATA: GET /self/passwords/list-data fits both patterns, and
     * Spring prefers the pattern with fewer URI variables, so that request goes to
     * getUserPasswordsListData.
     */
    public final static String GET_USER_PASSWORD_DATA = "/{user:.*}/passwords/{type}";
    /**
     * The literal list-data stands where GET_USER_PASSWORD_DATA has {type}, and having one
     * variable fewer makes this the more specific match for such a request.
     */
    public final static String GET_USER_PASSWORDS_LIST_DATA = "/{user:.*}/passwords/list-data";
    /**
     * The shortest user path: GET /self/passwords lists the passwords, and every other user-scoped
     * constant extends it with more segments.
     */
    public final static String LIST_USER_PASSWORDS = "/{user:.*}/passwords";
    /**
     * Differs from RESET_PASSWORD only by the longer final literal, reset-and-send versus reset,
     * so each request matches exactly one of the two.
     */
    public final static String RESET_AND_SEND_PASSWORD = "/{user:.*}/passwords/{type}/reset-and-send";
    /**
     * The plain reset variant, which takes no extra parameters in its handler, unlike
     * reset-and-send with its optional mediums.
     */
    public final static String RESET_PASSWORD = "/{user:.*}/passwords/{type}/reset";
    /**
     * Same shape as the disable and enable paths: two variables, a literal action segment, and
     * POST.
     */
    public final static String UNBLOCK_PASSWORD = "/{user:.*}/passwords/{type}/unblock";

    /**
     * Only permits the user to generate the password later; no value is generated here.
     */
    @ApiOperation(value = "Allows the generation of a generated password", notes = "Allows the given user to generate the value of a password whose type is\ngenerated, for example, after the previous value was lost.\n", response = Void.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "The user is allowed to generate the password, and nothing is returned"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = ALLOW_GENERATION, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> allowGeneration(
            @ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user") String user,
            @ApiParam(value = "The password type id or internal name", required = true) @PathVariable("type") String type,
            HttpServletRequest request)
            throws Exception {

        // The tag keeps the {user} and {type} placeholders without the .* pattern, so it reads the
        // same whatever user is in the URL; both /self/... and /123/... give POST
        // /{user}/passwords/{type}/allow-generation.
        request.setAttribute("restOperation", "POST /{user}/passwords/{type}/allow-generation");
        // Fully qualified to avoid java.lang.Error, which Java imports implicitly; every handler
        // in this class names this same model.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Runs after both attributes are set and before the delegate, so a rejected guest request
        // is still tagged with this operation.
        ServletHelper.denyGuest(request);

        // user and type arrive as the raw path strings, for example self and login; this class
        // does no lookup or validation of either.
        return impl.allowGeneration(user, type);
    }

    /**
     * The new value is returned as plain text, so this mapping also produces text/plain.
     */
    @ApiOperation(value = "Generates a new value for a generated password of the authenticated user", notes = "Generates a new value for a password whose type is generated, belonging\nto the authenticated user. The new value is returned as plain text.\n", response = String.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The new password value"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = CHANGE_GENERATED, produces = { "application/json", "text/plain" }, method = RequestMethod.POST)
    public ResponseEntity<String> changeGenerated(
            @ApiParam(value = "The password type id or internal name", required = true) @PathVariable("type") String type,
            @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
            HttpServletRequest request)
            throws Exception {

        // Unlike the user-scoped handlers, this tag has no user placeholder, matching a path that
        // names only the type.
        request.setAttribute("restOperation", "POST /passwords/{type}/change-generated");
        // The same generic model as every other handler in this class, regardless of whether a
        // confirmation password was required.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Checked before the delegate runs, so the confirmation header is never looked at for a
        // guest request.
        ServletHelper.denyGuest(request);

        // The delegate's ResponseEntity carries the new value as its body; confirmationPassword is
        // null when the optional header is missing.
        return impl.changeGenerated(type, confirmationPassword);
    }

    /**
     * The old and new passwords come in the body, not in the query, so they are not logged with the URL.
     */
    @ApiOperation(value = "Changes a manual password", notes = "Changes a password whose type is manual. When changing the password of\nthe authenticated user, the old password must be given.\n", response = Void.class, authorizations = {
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
    @RequestMapping(value = CHANGE_PASSWORD, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> changePassword(
            @ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user") String user,
            @ApiParam(value = "The password type id or internal name", required = true) @PathVariable("type") String type,
            @ApiParam(value = "The parameters for changing the password", required = true) @RequestBody ChangePassword params,
            HttpServletRequest request)
            throws Exception {

        // Recorded as a template without the concrete user, so requests for different users share
        // the same operation name.
        request.setAttribute("restOperation", "POST /{user}/passwords/{type}/change");
        // Generic Error model, even though this operation also declares a 422 input error
        // response.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Runs before the body reaches the delegate, so a guest request never has its old and new
        // passwords handled.
        ServletHelper.denyGuest(request);

        // params is the JSON body bound to ChangePassword before the method runs, and a request
        // with no body fails that binding, so params is not null here.
        return impl.changePassword(user, type, params);
    }

    /**
     * Disables a password.
     */
    @ApiOperation(value = "Disables a password", notes = "Disables a password of the given user, so it can no longer be used until\nit is enabled again.\n", response = Void.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "The password is disabled, and nothing is returned"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = DISABLE_PASSWORD, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> disablePassword(
            @ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user") String user,
            @ApiParam(value = "The password type id or internal name", required = true) @PathVariable("type") String type,
            HttpServletRequest request)
            throws Exception {

        // The tag names the disable action literally, which separates it in the attribute from
        // enable on the otherwise identical template.
        request.setAttribute("restOperation", "POST /{user}/passwords/{type}/disable");
        // Same generic model as the rest of this class.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Guests are turned away here, before any user named in the path is looked up by the
        // delegate.
        ServletHelper.denyGuest(request);

        // Returns whatever ResponseEntity the delegate builds; the 204 listed in the annotations
        // is not set in this method.
        return impl.disablePassword(user, type);
    }

    /**
     * Enables a password.
     */
    @ApiOperation(value = "Enables a password", notes = "Enables a previously disabled password of the given user.\n", response = Void.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "The password is enabled, and nothing is returned"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = ENABLE_PASSWORD, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> enablePassword(
            @ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user") String user,
            @ApiParam(value = "The password type id or internal name", required = true) @PathVariable("type") String type,
            HttpServletRequest request)
            throws Exception {

        // Matches disablePassword apart from the action word, so edits to either tag should be
        // kept parallel.
        request.setAttribute("restOperation", "POST /{user}/passwords/{type}/enable");
        // Generic Error model, as in disablePassword.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Same position as in disablePassword: after tagging and before the delegate.
        ServletHelper.denyGuest(request);

        // Mirrors disablePassword with the same variables and checks; only the delegate method
        // called differs, so keep the two handlers in step when editing either.
        return impl.enablePassword(user, type);
    }

    /**
     * The generated value is returned as plain text, so this mapping also produces text/plain.
     */
    @ApiOperation(value = "Generates the value of a generated password of the authenticated user", notes = "Activates a password whose type is generated, belonging to the\nauthenticated user. The generated value is returned as plain text.\n", response = String.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The generated password value"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = GENERATE_PASSWORD, produces = { "application/json", "text/plain" }, method = RequestMethod.POST)
    public ResponseEntity<String> generatePassword(
            @ApiParam(value = "The password type id or internal name", required = true) @PathVariable("type") String type,
            HttpServletRequest request)
            throws Exception {

        // No user placeholder, because the path carries only the type.
        request.setAttribute("restOperation", "POST /passwords/{type}/generate");
        // Generic Error model, as for changeGenerated, the other handler that returns a String
        // value.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Checked first, since the value is generated for the authenticated user, whom a guest
        // request does not have.
        ServletHelper.denyGuest(request);

        // Unlike changeGenerated, no confirmation header is read here; only type is forwarded.
        return impl.generatePassword(type);
    }

    /**
     * Returns the status of a password of the given user.
     */
    @ApiOperation(value = "Returns the status of a password of the given user", notes = "Returns the status of a password of the given user, together with the\nactions the authenticated user can perform over it.\n", response = PasswordStatusAndActions.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The password status and possible actions"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = GET_USER_PASSWORD_DATA, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<PasswordStatusAndActions> getUserPasswordData(
            @ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user") String user,
            @ApiParam(value = "The password type id or internal name", required = true) @PathVariable("type") String type,
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request)
            throws Exception {

        // This tag is never set for GET /self/passwords/list-data, because that request is matched
        // by the more specific list-data mapping and handled by getUserPasswordsListData.
        request.setAttribute("restOperation", "GET /{user}/passwords/{type}");
        // Generic Error model for this read operation as well.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Even reads of password status require an authenticated caller here.
        ServletHelper.denyGuest(request);

        // user, type and fields are passed through unchanged; fields is null when the query
        // parameter is absent.
        return impl.getUserPasswordaData(user, type, fields);
    }

    /**
     * Returns the data for managing the passwords of the given user.
     */
    @ApiOperation(value = "Returns the data for managing the passwords of the given user", notes = "Returns the status of each password of the given user, together with the\npossible actions and the confirmation password input.\n", response = DataForUserPasswords.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The data for managing the passwords"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = GET_USER_PASSWORDS_LIST_DATA, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<DataForUserPasswords> getUserPasswordsListData(
            @ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user") String user,
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request)
            throws Exception {

        // The literal list-data stays in the tag, unlike the {type} placeholder of the
        // single-password read.
        request.setAttribute("restOperation", "GET /{user}/passwords/list-data");
        // Generic Error model, as for the other reads.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Applied before the delegate, so a guest request gets no password status of any user.
        ServletHelper.denyGuest(request);

        // Takes no type because it covers all passwords of the user; fields narrows the returned
        // DataForUserPasswords.
        return impl.getUserPasswordsListData(user, fields);
    }

    /**
     * Lists the passwords of the given user.
     */
    @ApiOperation(value = "Lists the passwords of the given user", notes = "Returns the status of each password of the given user, together with the\npassword type.\n", response = PasswordStatusAndType.class, responseContainer = "List", authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The password statuses and types"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = LIST_USER_PASSWORDS, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<List<PasswordStatusAndType>> listUserPasswords(
            @ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user") String user,
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request)
            throws Exception {

        // The shortest tag in the class, matching the shortest user path.
        request.setAttribute("restOperation", "GET /{user}/passwords");
        // Generic Error model, shared by all handlers here.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Guests are rejected before any listing is attempted.
        ServletHelper.denyGuest(request);

        // The result is a list wrapped in a ResponseEntity; whether it is empty, and what status
        // it carries, is decided by the delegate.
        return impl.listUserPasswords(user, fields);
    }

    /**
     * The mediums are passed through unchanged; the service decides what an empty list means.
     */
    @ApiOperation(value = "Resets a password and sends the new value to the user", notes = "Resets a password of the given user, generating a new value which is sent\nto the user by the given mediums.\n", response = Void.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "The password is reset and sent, and nothing is returned"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = RESET_AND_SEND_PASSWORD, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> resetAndSendPassword(
            @ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user") String user,
            @ApiParam(value = "The password type id or internal name", required = true) @PathVariable("type") String type,
            @ApiParam(value = "The mediums the new password will be sent by. Possible values for each array element are:\n* email: The user will receive an email with the information\n* sms: The user will receive a sms with the information (only if there is at least one phone enabled for sms)\n", allowableValues = "{values=[email, sms]}") @RequestParam(value = "sendMediums", required = false) List<SendMediumEnum> sendMediums,
            HttpServletRequest request)
            throws Exception {

        // The tag records neither the user nor the chosen mediums, only the template.
        request.setAttribute("restOperation", "POST /{user}/passwords/{type}/reset-and-send");
        // Generic Error model, even when sending by a medium fails.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Checked before the reset, so a guest request cannot trigger a reset or a send.
        ServletHelper.denyGuest(request);

        // sendMediums is null when the parameter is absent, and a value such as
        // sendMediums=email,sms becomes two list elements, each converted to SendMediumEnum before
        // this method runs.
        return impl.resetAndSendPassword(user, type, sendMediums);
    }

    /**
     * Resets a password.
     */
    @ApiOperation(value = "Resets a password", notes = "Resets a password of the given user, which will be asked to set a new one.\n", response = Void.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "The password is reset, and nothing is returned"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = RESET_PASSWORD, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> resetPassword(
            @ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user") String user,
            @ApiParam(value = "The password type id or internal name", required = true) @PathVariable("type") String type,
            HttpServletRequest request)
            throws Exception {

        // Distinct from the reset-and-send tag only by its final segment.
        request.setAttribute("restOperation", "POST /{user}/passwords/{type}/reset");
        // Generic Error model, as in the other handlers.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // As everywhere in this class, the guest check comes after tagging and before the
        // delegate.
        ServletHelper.denyGuest(request);

        // Takes no mediums, unlike resetAndSendPassword; only user and type are forwarded.
        return impl.resetPassword(user, type);
    }

    /**
     * Unblocks a password.
     */
    @ApiOperation(value = "Unblocks a password", notes = "Unblocks a password of the given user, which was blocked by exceeding the\nmaximum number of wrong attempts.\n", response = Void.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "The password is unblocked, and nothing is returned"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = UNBLOCK_PASSWORD, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> unblockPassword(
            @ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user") String user,
            @ApiParam(value = "The password type id or internal name", required = true) @PathVariable("type") String type,
            HttpServletRequest request)
            throws Exception {

        // The last of the user-scoped tags, built on the same template shape as disable and
        // enable.
        request.setAttribute("restOperation", "POST /{user}/passwords/{type}/unblock");
        // Generic Error model, shared by every handler in the class.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Rejects a guest before the delegate is asked to unblock anything.
        ServletHelper.denyGuest(request);

        // The status and body of the response come from the delegate's ResponseEntity, returned
        // here without change.
        return impl.unblockPassword(user, type);
    }

}
