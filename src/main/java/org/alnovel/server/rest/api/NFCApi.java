/*
 * Exposes eight NFC tag operations under /nfc as a Spring MVC controller, and does no NFC work
 * itself. Every handler runs the same three steps. It stores an operation label and an error model
 * class as request attributes, calls ServletHelper.denyGuest, and then returns whatever
 * ResponseEntity the matching NFCApiImpl method builds, unchanged. The Swagger annotations only
 * document the authorization schemes and response codes. Routing comes from the literal
 * @RequestMapping values, so editing one of the public path constants does not move an endpoint.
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

import org.alnovel.server.rest.model.Error;
import org.alnovel.server.rest.model.InitializeNfcError;
import org.alnovel.server.rest.model.NfcAuthError;
import org.alnovel.server.rest.model.NfcDataForInitialize;
import org.alnovel.server.rest.model.NfcDataForPersonalize;
import org.alnovel.server.rest.model.NfcExternalAuthenticateParameter;
import org.alnovel.server.rest.model.NfcExternalAuthenticateResult;
import org.alnovel.server.rest.model.NfcInitializeParameter;
import org.alnovel.server.rest.model.NfcInitializeResult;
import org.alnovel.server.rest.model.NfcPersonalizeOtpParameter;
import org.alnovel.server.rest.model.NfcPersonalizeParameter;
import org.alnovel.server.rest.model.NfcTokenParameter;
import org.alnovel.server.rest.model.OtpError;
import org.alnovel.server.rest.model.PersonalizeNfcError;
import org.alnovel.server.rest.model.SendMediumEnum;
import org.alnovel.server.rest.model.TokenDetailed;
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
 * The interface for the NFC API
 */
@Controller
@RequestMapping(produces = "application/json")
@Api(value = "/NFC", description = "the NFC API")
public class NFCApi {

    /**
     * Spring injects this single NFCApiImpl, and it holds all the behaviour behind these
     * endpoints. Each handler passes its bound arguments to the impl method of the same name, in
     * the order they were declared. Any exception from the impl or from TokenService passes
     * through the throws Exception clause without being caught here.
     */
    @Autowired
    private NFCApiImpl impl;

    /**
     * path for cancelNfc
     */
    public static final String CANCEL_NFC = "/nfc/cancel";

    /**
     * path for getNfcDataForInitialize
     */
    public static final String GET_NFC_DATA_FOR_INITIALIZE = "/nfc/data-for-initialize";

    /**
     * path for getNfcDataForPersonalize
     */
    public static final String GET_NFC_DATA_FOR_PERSONALIZE = "/nfc/data-for-personalize";

    /**
     * path for getNfcToken
     */
    public static final String GET_NFC_TOKEN = "/nfc/{tokenType}/{value}";

    /**
     * path for getOtpForPersonalizeNfc
     */
    public static final String GET_OTP_FOR_PERSONALIZE_NFC = "/nfc/personalize/otp";

    /**
     * path for initializeNfc
     */
    public static final String INITIALIZE_NFC = "/nfc/initialize";

    /**
     * path for nfcExternalAuth
     */
    public static final String NFC_EXTERNAL_AUTH = "/nfc/external-auth";

    /**
     * path for personalizeNfc
     */
    public static final String PERSONALIZE_NFC = "/nfc/personalize";


    /**
     * POST /nfc/cancel reads an NfcTokenParameter from the JSON body. On success the impl returns
     * an empty 204 response, so this method has no body of its own to build. The class-level
     * produces value and the method-level produces value are both application/json.
     */
    @ApiOperation(value = "Cancels a NFC tag", notes = "Cancels a NFC token. Must be authenticated as a manager (administrator / broker) of the token owner, and have the correct permission. \n", response = Void.class, authorizations = {
    @Authorization(value="session"),
    @Authorization(value="basic"),
    @Authorization(value="accessClient")
     })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "The NFC tag is canceled and nothing is returned\n"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error")
         })
    @RequestMapping(value = "/nfc/cancel",
        produces = "application/json", 
        method = RequestMethod.POST)
    public ResponseEntity<Void> cancelNfc(@ApiParam(value = "The parameters for canceling.\n", required = true) @RequestBody NfcTokenParameter params, HttpServletRequest request) throws Exception {
        // The label is the HTTP method plus the mapped path template, not the concrete URL that
        // was called. It is set first so that it is already on the request if any later step
        // throws.
        request.setAttribute("restOperation", "POST /nfc/cancel");
        // The general Error model is recorded for this endpoint. The OTP, initialize,
        // external-auth and personalize endpoints record their own specific error classes instead.
        request.setAttribute("errorType", Error.class);
        // This check runs after both attributes are set and before delegation. If it throws, the
        // impl and TokenService are never reached.
        ServletHelper.denyGuest(request);          
        // The ResponseEntity is passed straight back, so its status and headers are decided
        // entirely by NFCApiImpl.cancelNfc.
        return impl.cancelNfc(params);
    }

    /**
     * GET /nfc/data-for-initialize takes no input other than the optional fields selector. The
     * token types offered in the result are worked out by TokenService for the authenticated user,
     * not chosen by the caller.
     */
    @ApiOperation(value = "Returns data for NFC tag initialization. Optionally the user can personalize the tag too.", notes = "Returns data with the NFC token types the authenticated user can use to initialize NFC tags.\n", response = NfcDataForInitialize.class, authorizations = {
    @Authorization(value="session"),
    @Authorization(value="basic"),
    @Authorization(value="accessClient")
     })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "The data for NFC tag initialization\n"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error")
         })
    @RequestMapping(value = "/nfc/data-for-initialize",
        produces = "application/json", 
        method = RequestMethod.GET)
    public ResponseEntity<NfcDataForInitialize> getNfcDataForInitialize(
        @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields , HttpServletRequest request) throws Exception {
        // The label matches the mapped path exactly, because this endpoint has no path variables.
        request.setAttribute("restOperation", "GET /nfc/data-for-initialize");
        request.setAttribute("errorType", Error.class);
        // Like the other handlers, this endpoint calls denyGuest, even though it only reads data.
        ServletHelper.denyGuest(request);          
        // fields is null when the query parameter is absent. Spring splits a comma-separated value
        // into list items, so fields=a,b.b1 arrives as ["a", "b.b1"], and the impl passes it on
        // for field selection.
        return impl.getNfcDataForInitialize(fields);
    }

    /**
     * GET /nfc/data-for-personalize needs both query parameters. Because they are marked required,
     * Spring rejects a request missing either one before this method runs. Both values are raw
     * string references, which the impl turns into value objects.
     */
    @ApiOperation(value = "Returns data for perfornalizing an initialized NFC tag for a user", notes = "Returns data for personalizing a NFC tag for a given user.\n", response = NfcDataForPersonalize.class, authorizations = {
    @Authorization(value="session"),
    @Authorization(value="basic"),
    @Authorization(value="accessClient")
     })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "The data for NFC tag personalization\n"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error")
         })
    @RequestMapping(value = "/nfc/data-for-personalize",
        produces = "application/json", 
        method = RequestMethod.GET)
    public ResponseEntity<NfcDataForPersonalize> getNfcDataForPersonalize(
        @ApiParam(value = "The token type reference (id or internal name) of the token principal\ntype, which is stored on the NFC card being personalized. \n", required = true) @RequestParam(value = "tokenType", required = true) String tokenType,
        @ApiParam(value = "The user reference (id or an identification method) of the user\nto whom the NFC tag will be personalized.\nWhen authenticated as a manager of that user (administrator or\nbroker) no confirmation password will be required for the\npersonalization. However, if the authenticated user is not a manager,\nthe user will be required a confirmation password.\n", required = true) @RequestParam(value = "user", required = true) String user,
        @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields , HttpServletRequest request) throws Exception {
        // The query string is not part of the label, so requests for different users all record
        // the same operation text.
        request.setAttribute("restOperation", "GET /nfc/data-for-personalize");
        request.setAttribute("errorType", Error.class);
        // The guest check comes before the tokenType and user strings are resolved in the impl. A
        // rejected request therefore never triggers that lookup.
        ServletHelper.denyGuest(request);          
        // The arguments are forwarded in declaration order: tokenType, then user, then fields.
        return impl.getNfcDataForPersonalize(tokenType,user,fields);
    }

    /**
     * GET /nfc/{tokenType}/{value} takes both the token type reference and the token value from
     * path segments. The impl searches by value and type and builds the response from the first
     * match it finds.
     */
    @ApiOperation(value = "Retrieve the NFC token detailed data", notes = "Returns the token's data and the user owner of the token (i.e the assigned user, if any)", response = TokenDetailed.class, authorizations = {
    @Authorization(value="session"),
    @Authorization(value="basic"),
    @Authorization(value="accessClient")
     })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "Returns the token data\n"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error")
         })
    @RequestMapping(value = "/nfc/{tokenType}/{value}",
        produces = "application/json", 
        method = RequestMethod.GET)
    public ResponseEntity<TokenDetailed> getNfcToken(@ApiParam(value = "The internal name or id of the token type",required=true) @PathVariable("tokenType") String tokenType,
        @ApiParam(value = "The token value",required=true) @PathVariable("value") String value, HttpServletRequest request) throws Exception {
        // The label keeps the placeholders. A call to /nfc/card/ABC123 is still recorded as "GET
        // /nfc/{tokenType}/{value}".
        request.setAttribute("restOperation", "GET /nfc/{tokenType}/{value}");
        request.setAttribute("errorType", Error.class);
        // The guest check runs before any token search, so a refused caller never learns whether
        // the token value exists.
        ServletHelper.denyGuest(request);          
        // Both path values are passed on as raw strings. Resolving the type reference happens in
        // NFCApiImpl.
        return impl.getNfcToken(tokenType,value);
    }

    /**
     * POST /nfc/personalize/otp takes the delivery medium from a required query parameter and the
     * target user and token type from the JSON body. Spring converts medium into SendMediumEnum
     * before this method runs, and only email and sms are documented values.
     */
    @ApiOperation(value = "Generates a new One-Time-Password (OTP) for a personalizing a NFC tag\n", notes = "Sends a new OTP for the customer which will own the NFC tag. The OTP belongs to the NFC tag owner, not the authenticated user.\n", response = Void.class, authorizations = {
    @Authorization(value="session"),
    @Authorization(value="basic"),
    @Authorization(value="accessClient")
     })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "The OTP is sent to the user, and no content is returned"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "There was an error when generating the OTP")
         })
    @RequestMapping(value = "/nfc/personalize/otp",
        produces = "application/json", 
        method = RequestMethod.POST)
    public ResponseEntity<Void> getOtpForPersonalizeNfc(
        @ApiParam(value = "The medium the user wants to receive the otp Possible values are:\n* email: The user will receive an email with the information\n* sms: The user will receive a sms with the information (only if there is at least one phone enabled for sms)\n", required = true, allowableValues="{values=[email, sms]}") @RequestParam(value = "medium", required = true) SendMediumEnum medium,
        @ApiParam(value = "The parameters identifying the token and the user", required = true) @RequestBody NfcPersonalizeOtpParameter params, HttpServletRequest request) throws Exception {
        request.setAttribute("restOperation", "POST /nfc/personalize/otp");
        // OtpError is recorded here instead of Error, so that any later handling of this request
        // can pick the OTP-specific error model.
        request.setAttribute("errorType", OtpError.class);
        // The OTP goes to the tag owner named in the body, not to the caller. The guest check is
        // therefore the only caller-side gate in this controller before delegation.
        ServletHelper.denyGuest(request);          
        // medium is passed still as the REST enum. The impl converts it to the service's send
        // medium.
        return impl.getOtpForPersonalizeNfc(medium,params);
    }

    /**
     * POST /nfc/initialize creates a new token and returns the keys to write to the tag. The user
     * field in the body decides whether the tag is only initialized or also personalized, and that
     * choice is made in the service, not here.
     */
    @ApiOperation(value = "Initializes a NFC tag", notes = "Initializes a NFC tag, creating a new `token` in Alnovel. Returns the keys (PICC Master Key, Application Master Key and the Operational Key) to be stored on the NFC tag.\n", response = NfcInitializeResult.class, authorizations = {
    @Authorization(value="session"),
    @Authorization(value="basic"),
    @Authorization(value="accessClient")
     })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "The data for NFC tag initialization\n"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @ApiResponse(code = 500, message = "If a NFC tag inititalization error has occurred")
         })
    @RequestMapping(value = "/nfc/initialize",
        produces = "application/json", 
        method = RequestMethod.POST)
    public ResponseEntity<NfcInitializeResult> initializeNfc(@ApiParam(value = "The parameters for initializing the NFC tag. If the `user` value is left blank, the NFC tag will be only initialized, but not personalized (assigned to any user). If a user is given, the permission to personalize is required (besides the permission to initialize), and is a shortcut to initializing and later personalizing the tag. The initialization is a sensitive operation, as the result contains the plain keys that should be stored on the NFC tag. Hence, can only be performed by managers (with granted permission). Later on, other users (for example, businesses) will be able to personalize the NFC tag for customers. \n", required = true) @RequestBody NfcInitializeParameter params, HttpServletRequest request) throws Exception {
        request.setAttribute("restOperation", "POST /nfc/initialize");
        // InitializeNfcError is recorded as the error model for this endpoint's failures.
        request.setAttribute("errorType", InitializeNfcError.class);
        ServletHelper.denyGuest(request);          
        // A successful result comes back with status 200 and the converted keys. Unlike the GET
        // endpoints, no fields selector is accepted or passed on.
        return impl.initializeNfc(params);
    }

    /**
     * POST /nfc/external-auth exchanges challenges with TokenService. The challenge it returns is
     * what a later personalize call sends back, so clients must call this endpoint before POST
     * /nfc/personalize.
     */
    @ApiOperation(value = "NFC external authentication", notes = "The NFC tag will normally perform a mutual authentication, by first generating a challenge that must be encrypted by the external system with the device key. With this the external system is authenticated. Alnovel also returns a challenge that should be encrypted by the NFC tag. This challenge can later be passed in specific operations (for example, when performing a payment) for Alnovel to make sure the NFC tag is present on the operation.\n", response = NfcExternalAuthenticateResult.class, authorizations = {
    @Authorization(value="session"),
    @Authorization(value="basic"),
    @Authorization(value="accessClient")
     })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "Returns the challenge to be encrypted by the NFC tag in a\nsubsequent operation\n"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @ApiResponse(code = 500, message = "If a NFC external authentication error has occurred")
         })
    @RequestMapping(value = "/nfc/external-auth",
        produces = "application/json", 
        method = RequestMethod.POST)
    public ResponseEntity<NfcExternalAuthenticateResult> nfcExternalAuth(@ApiParam(value = "The parameters for the external authentication. If the `token` value is informed, it will be performed an external authentication with the token itself, using the Application Master Key (AMK). If the `token` is not informed, the authentication will be done using the PICC Master Key (PMK), which is useful, for example, when initializing the NFC tag. \n", required = true) @RequestBody NfcExternalAuthenticateParameter params, HttpServletRequest request) throws Exception {
        request.setAttribute("restOperation", "POST /nfc/external-auth");
        // NfcAuthError is recorded as the error model for external authentication failures.
        request.setAttribute("errorType", NfcAuthError.class);
        ServletHelper.denyGuest(request);          
        // Whether the token in the body is present is passed on unchanged. The impl and the
        // service choose which key to authenticate with.
        return impl.nfcExternalAuth(params);
    }

    /**
     * POST /nfc/personalize assigns an already initialized tag to a user. The body carries the
     * challenge obtained from external-auth. The optional confirmationPassword comes from an HTTP
     * header, not from the body, and is null when the header is absent.
     */
    @ApiOperation(value = "Personalizes a NFC tag", notes = "Personalization requires a NFC tag that was previously initialized, but is still unassigned. This operation doesn't store any key in the NFC tag itself, hence the plain keys are not returned. What is needed is an external authentication with the NFC tag, in order to ensure the card is physically present. The flow for personalizing a tag is: - `GET /nfc/data-for-personalize?user={user}`: Obtain the data for\n  personalizing NFC tags for this user. The most important information\n  is which the confirmation password will be required, if any;\n- `POST /nfc/external-auth`: With a challenge previously encrypted by the\n  NFC tag, invoke this operation. If the challenge matches the NFC token\n  in Alnovel, it will be encrypted and returned. Also a new challenge will\n  be returned, which should be then encrypted by the NFC tag for later\n  being sent back;\n- `POST /nfc/personalize`: With the encrypted challenge and the\n  confirmation password (if any), this operation will update the NFC\n  token in Alnovel, so it is now assigned to the specified user. From\n  this point on, the NFC tag is operational.\n", response = Void.class, authorizations = {
    @Authorization(value="session"),
    @Authorization(value="basic"),
    @Authorization(value="accessClient")
     })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "The NFC tag is personalized and nothing is returned\n"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @ApiResponse(code = 500, message = "If a NFC tag personalization error has occurred")
         })
    @RequestMapping(value = "/nfc/personalize",
        produces = "application/json", 
        method = RequestMethod.POST)
    public ResponseEntity<Void> personalizeNfc(@ApiParam(value = "The parameters for the initialization.\n", required = true) @RequestBody NfcPersonalizeParameter params,
        @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword, HttpServletRequest request) throws Exception {
        request.setAttribute("restOperation", "POST /nfc/personalize");
        // PersonalizeNfcError is recorded as the error model for this final step of the
        // personalization flow.
        request.setAttribute("errorType", PersonalizeNfcError.class);
        ServletHelper.denyGuest(request);          
        // confirmationPassword is forwarded as received, including null. Whether a password is
        // needed is decided below this controller.
        return impl.personalizeNfc(params,confirmationPassword);
    }

}
