/*
 * Exposes the phone endpoints of the REST API as a Spring MVC controller whose handlers do no
 * phone work of their own. Spring binds path variables, query parameters, the confirmationPassword
 * header and JSON bodies into arguments. Each handler then stores the operation template and the
 * error model class as request attributes, runs ServletHelper.denyGuest, and passes the arguments
 * unchanged to the injected PhonesApiImpl, returning its ResponseEntity as is. The path constants
 * feed both the mappings and the restOperation strings, so the two stay in step. The Swagger
 * annotations only describe the API and do not change routing or responses.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.CodeVerificationStatusEnum;
import org.alnovel.server.rest.model.PhoneDataForEdit;
import org.alnovel.server.rest.model.PhoneDataForNew;
import org.alnovel.server.rest.model.PhoneEdit;
import org.alnovel.server.rest.model.PhoneKind;
import org.alnovel.server.rest.model.PhoneNew;
import org.alnovel.server.rest.model.PhoneResult;
import org.alnovel.server.rest.model.PhoneView;
import org.alnovel.server.rest.model.UserPhonesListData;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The class-level produces condition makes JSON the default for the mappings below. In Spring a
 * method-level produces list takes the place of the type-level one, and every handler here
 * declares its own list. Only createPhone departs from JSON-only by also allowing text/plain.
 */
@Controller
@io.swagger.annotations.Api(value = "/Phones", description = "the Phones API")
@RequestMapping(produces = MediaType.APPLICATION_JSON_VALUE)
public class PhonesApi {

    /**
     * Field-injected by Spring after construction, so it is null until the bean is wired, and
     * every handler dereferences it. Every handler returns this object's ResponseEntity unchanged,
     * so statuses and bodies for successful calls are decided here.
     */
    @Autowired private PhonesApiImpl impl;

    /**
     * The {user:.*} pattern replaces Spring's default variable pattern so the user segment may
     * contain dots, such as an e-mail address, and keeps the part after the last dot where suffix
     * pattern matching is on. This string equals LIST_PHONES_BY_USER, and the two mappings are
     * told apart only by HTTP method: POST here, GET there.
     */
    public static final String CREATE_PHONE = "/{user:.*}/phones";
    /**
     * Same template as UPDATE_PHONE and VIEW_PHONE, and Spring picks among the three by method.
     * DELETE /phones/7 reaches deletePhone, PUT /phones/7 reaches updatePhone and GET /phones/7
     * reaches viewPhone, each receiving id "7" as a string.
     */
    public static final String DELETE_PHONE = "/phones/{id}";
    /**
     * Action paths add a fixed segment after {id}, so /phones/7/disable-for-sms has three segments
     * and never matches the two-segment /phones/{id} mappings.
     */
    public static final String DISABLE_PHONE_FOR_SMS = "/phones/{id}/disable-for-sms";
    /**
     * Paired with DISABLE_PHONE_FOR_SMS; both are POST and differ only in the last literal
     * segment.
     */
    public static final String ENABLE_PHONE_FOR_SMS = "/phones/{id}/enable-for-sms";
    /**
     * Keyed by phone id, whereas the data-for-new path below is keyed by user.
     */
    public static final String GET_PHONE_DATA_FOR_EDIT = "/phones/{id}/data-for-edit";
    /**
     * Keyed by user like CREATE_PHONE. The extra data-for-new segment keeps it apart from the GET
     * on LIST_PHONES_BY_USER, so GET /self/phones/data-for-new and GET /self/phones reach
     * different handlers.
     */
    public static final String GET_PHONE_DATA_FOR_NEW = "/{user:.*}/phones/data-for-new";
    /**
     * Another user-keyed GET; list-data is a separate literal segment, so /self/phones/list-data
     * does not reach LIST_PHONES_BY_USER.
     */
    public static final String GET_USER_PHONES_LIST_DATA = "/{user:.*}/phones/list-data";
    /**
     * Identical to CREATE_PHONE; only the GET method routes a request here.
     */
    public static final String LIST_PHONES_BY_USER = "/{user:.*}/phones";
    /**
     * POST on a phone id; the mapping binds no request body.
     */
    public static final String SEND_PHONE_VERIFICATION_CODE = "/phones/{id}/send-verification-code";
    /**
     * Equal to DELETE_PHONE and VIEW_PHONE; PUT selects updatePhone.
     */
    public static final String UPDATE_PHONE = "/phones/{id}";
    /**
     * Action path under the phone id; the code to check travels as a query parameter, not in the
     * path.
     */
    public static final String VERIFY_PHONE = "/phones/{id}/verify";
    /**
     * Equal to DELETE_PHONE and UPDATE_PHONE; GET selects viewPhone.
     */
    public static final String VIEW_PHONE = "/phones/{id}";


    /**
     * Creates a phone for the user segment, which may be self or another identifier and is passed
     * on as text. Spring deserializes the JSON body into PhoneNew before this method runs, so a
     * missing or unreadable body is rejected there and none of the attributes below are set.
     * Unlike the other handlers it may answer as text/plain as well as JSON, matching its bare
     * String result.
     */
    @io.swagger.annotations.ApiOperation(
        authorizations = {
        @io.swagger.annotations.Authorization(value = "session"),
        @io.swagger.annotations.Authorization(value = "basic"),
        @io.swagger.annotations.Authorization(value = "accessClient"),
    },
    value = "Creates a new phone for the given user",
    notes = "Creates a new phone for the given user",
    response = String.class
    )
    @io.swagger.annotations.ApiResponses(value = {
       @io.swagger.annotations.ApiResponse(code = 201, message = "Returns the identifier of the new phone"),
       @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
       @io.swagger.annotations.ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
       @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = CREATE_PHONE,
        produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_PLAIN_VALUE },
        method = RequestMethod.POST)
    public ResponseEntity<String> createPhone(@io.swagger.annotations.ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n" ,required=true )  @PathVariable("user") String user
,@io.swagger.annotations.ApiParam(value = "The phone to be created" ,required=true )  @RequestBody PhoneNew phone
,@io.swagger.annotations.ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n"  )  @RequestHeader(value="confirmationPassword", required=false) String confirmationPassword

, HttpServletRequest request) throws Exception {
        // Records the route template, not the concrete URL: POST /self/phones stores "POST
        // /{user:.*}/phones". It is set first so it is already on the request if denyGuest or the
        // impl call throws.
        request.setAttribute("restOperation", "POST " + PhonesApi.CREATE_PHONE);
        // Stores the error model class itself, not an instance. Like restOperation it is set
        // before any call that can throw, and every handler here stores the same class.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Runs before delegation, so when it throws (the method declares throws Exception) the
        // impl is never called and nothing is created.
        ServletHelper.denyGuest(request);
        // The confirmationPassword header is optional and arrives as null when absent. It is
        // passed on unchanged, so whether a password is needed is decided by the impl.
        return impl.createPhone(user,phone,confirmationPassword);
    }

    /**
     * Deletes by the id path segment, a String that Spring does not parse, so any text reaches the
     * impl. The optional confirmationPassword header follows the same null-when-absent rule as in
     * createPhone.
     */
    @io.swagger.annotations.ApiOperation(
        authorizations = {
        @io.swagger.annotations.Authorization(value = "session"),
        @io.swagger.annotations.Authorization(value = "basic"),
        @io.swagger.annotations.Authorization(value = "accessClient"),
    },
    value = "Removes a phone",
    notes = "Removes a phone",
    response = Void.class
    )
    @io.swagger.annotations.ApiResponses(value = {
       @io.swagger.annotations.ApiResponse(code = 204, message = "The phone was deleted"),
       @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
       @io.swagger.annotations.ApiResponse(code = 409, message = "This operation expected an entity state, but it has resulted in a conflict"),
       @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = DELETE_PHONE,
        produces = { "application/json" },
        method = RequestMethod.DELETE)
    public ResponseEntity<Void> deletePhone(@io.swagger.annotations.ApiParam(value = "The object identification" ,required=true )  @PathVariable("id") String id
,@io.swagger.annotations.ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n"  )  @RequestHeader(value="confirmationPassword", required=false) String confirmationPassword

, HttpServletRequest request) throws Exception {
        // Same template as UPDATE_PHONE and VIEW_PHONE, so only the DELETE prefix tells these
        // operations apart in the stored value.
        request.setAttribute("restOperation", "DELETE " + PhonesApi.DELETE_PHONE);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // Returns the impl's response as is; the documented 204 and 409 outcomes are produced
        // there, not here.
        return impl.deletePhone(id,confirmationPassword);
    }

    /**
     * Unlike enablePhoneForSms, this handler reads the confirmationPassword header and forwards
     * it, so the two SMS toggles call impl methods with different arguments.
     */
    @io.swagger.annotations.ApiOperation(
        authorizations = {
        @io.swagger.annotations.Authorization(value = "session"),
        @io.swagger.annotations.Authorization(value = "basic"),
        @io.swagger.annotations.Authorization(value = "accessClient"),
    },
    value = "Marks a phone as disabled to receive SMS notifications and operate in\nthe SMS channel\n",
    notes = "Marks a phone as disabled to receive SMS notifications and operate in.\nIf the confirmation password is enabled, it must be passed in.\nOnly allowed if is a verified mobile phone not already enabled for SMS. \nOnly the phone owner can verify phones with this method.\nAdministrators / brokers can directly mark a phone number as verified.\n",
    response = Void.class
    )
    @io.swagger.annotations.ApiResponses(value = {
       @io.swagger.annotations.ApiResponse(code = 204, message = "The phone is disabled for SMS and nothing is returned"),
       @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
       @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = DISABLE_PHONE_FOR_SMS,
        produces = { "application/json" },
        method = RequestMethod.POST)
    public ResponseEntity<Void> disablePhoneForSms(@io.swagger.annotations.ApiParam(value = "The object identification" ,required=true )  @PathVariable("id") String id
,@io.swagger.annotations.ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n"  )  @RequestHeader(value="confirmationPassword", required=false) String confirmationPassword

, HttpServletRequest request) throws Exception {
        // The template holds {id} literally, so every call to this action stores the same
        // attribute value whichever phone is targeted.
        request.setAttribute("restOperation", "POST " + PhonesApi.DISABLE_PHONE_FOR_SMS);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.disablePhoneForSms(id,confirmationPassword);
    }

    /**
     * Takes only the path id; no header or body is bound, so any confirmationPassword header a
     * client sends is not read by this mapping.
     */
    @io.swagger.annotations.ApiOperation(
        authorizations = {
        @io.swagger.annotations.Authorization(value = "session"),
        @io.swagger.annotations.Authorization(value = "basic"),
        @io.swagger.annotations.Authorization(value = "accessClient"),
    },
    value = "Marks a phone as enabled to receive SMS notifications and operate in\nthe SMS channel\n",
    notes = "Marks a phone as enabled to receive SMS notifications and operate in.\nOnly allowed if is a verified mobile phone not already enabled for SMS. \nOnly the phone owner can verify phones with this method.\nAdministrators / brokers can directly mark a phone number as verified.\n",
    response = Void.class
    )
    @io.swagger.annotations.ApiResponses(value = {
       @io.swagger.annotations.ApiResponse(code = 204, message = "The phone is enabled for SMS and nothing is returned"),
       @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
       @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = ENABLE_PHONE_FOR_SMS,
        produces = { "application/json" },
        method = RequestMethod.POST)
    public ResponseEntity<Void> enablePhoneForSms(@io.swagger.annotations.ApiParam(value = "The object identification" ,required=true )  @PathVariable("id") String id

, HttpServletRequest request) throws Exception {
        // Its value differs from the disable one only in the last segment of the template.
        request.setAttribute("restOperation", "POST " + PhonesApi.ENABLE_PHONE_FOR_SMS);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.enablePhoneForSms(id);
    }

    /**
     * fields binds from a comma-separated query value, so ?fields=a,b.b1 arrives as the list ["a",
     * "b.b1"]. When the parameter is absent the list is null, and either way it is handed on
     * without filtering here.
     */
    @io.swagger.annotations.ApiOperation(
        authorizations = {
        @io.swagger.annotations.Authorization(value = "session"),
        @io.swagger.annotations.Authorization(value = "basic"),
        @io.swagger.annotations.Authorization(value = "accessClient"),
    },
    value = "Returns data to edit an existing phone",
    notes = "Returns configuration data for editing a phone, plus the current `PhoneEdit` object that can be altered and sent back\n",
    response = PhoneDataForEdit.class
    )
    @io.swagger.annotations.ApiResponses(value = {
       @io.swagger.annotations.ApiResponse(code = 200, message = "The data for editing a phone"),
       @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
       @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = GET_PHONE_DATA_FOR_EDIT,
        produces = { "application/json" },
        method = RequestMethod.GET)
    public ResponseEntity<PhoneDataForEdit> getPhoneDataForEdit(@io.swagger.annotations.ApiParam(value = "The object identification" ,required=true )  @PathVariable("id") String id
,@io.swagger.annotations.ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n"  )  @RequestParam(value="fields", required=false) List<String> fields

, HttpServletRequest request) throws Exception {
        request.setAttribute("restOperation", "GET " + PhonesApi.GET_PHONE_DATA_FOR_EDIT);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.getPhoneDataForEdit(id,fields);
    }

    /**
     * type is required and bound to the PhoneKind enum, so a request without it, or with a value
     * matching no constant, is rejected by Spring before this method runs. user and fields follow
     * the same rules as in createPhone and getPhoneDataForEdit.
     */
    @io.swagger.annotations.ApiOperation(
        authorizations = {
        @io.swagger.annotations.Authorization(value = "session"),
        @io.swagger.annotations.Authorization(value = "basic"),
        @io.swagger.annotations.Authorization(value = "accessClient"),
    },
    value = "Returns data to create a new phone",
    notes = "Returns configuration data for creating a phone for the given user\n",
    response = PhoneDataForNew.class
    )
    @io.swagger.annotations.ApiResponses(value = {
       @io.swagger.annotations.ApiResponse(code = 200, message = "The data for creating a phone"),
       @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
       @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = GET_PHONE_DATA_FOR_NEW,
        produces = { "application/json" },
        method = RequestMethod.GET)
    public ResponseEntity<PhoneDataForNew> getPhoneDataForNew(@io.swagger.annotations.ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n" ,required=true )  @PathVariable("user") String user
,@io.swagger.annotations.ApiParam(value = "Type of phone Possible values are:\n* landLine: A landline phone\n* mobile: A mobile phone\n" ,required=true,  allowableValues="{values=[landLine, mobile]}" )  @RequestParam(value="type", required=true) PhoneKind type
,@io.swagger.annotations.ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n"  )  @RequestParam(value="fields", required=false) List<String> fields

, HttpServletRequest request) throws Exception {
        // Stores GET_PHONE_DATA_FOR_NEW, which still holds the {user:.*} regex text, not the
        // resolved user.
        request.setAttribute("restOperation", "GET " + PhonesApi.GET_PHONE_DATA_FOR_NEW);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // Passes the already converted PhoneKind, so the impl never sees the raw query text.
        return impl.getPhoneDataForNew(user,type,fields);
    }

    /**
     * Returns a UserPhonesListData wrapper, while listPhonesByUser on a different path returns the
     * bare List<PhoneResult>; both take the same user and fields arguments.
     */
    @io.swagger.annotations.ApiOperation(
        authorizations = {
        @io.swagger.annotations.Authorization(value = "session"),
        @io.swagger.annotations.Authorization(value = "basic"),
        @io.swagger.annotations.Authorization(value = "accessClient"),
    },
    value = "Returns data for listing a user's phones",
    notes = "Returns data containing the (visible) user phones, plus additional data\nrelated to phones.\n",
    response = UserPhonesListData.class
    )
    @io.swagger.annotations.ApiResponses(value = {
       @io.swagger.annotations.ApiResponse(code = 200, message = "An object containing the phones plus additional information\n"),
       @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
       @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = GET_USER_PHONES_LIST_DATA,
        produces = { "application/json" },
        method = RequestMethod.GET)
    public ResponseEntity<UserPhonesListData> getUserPhonesListData(@io.swagger.annotations.ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n" ,required=true )  @PathVariable("user") String user
,@io.swagger.annotations.ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n"  )  @RequestParam(value="fields", required=false) List<String> fields

, HttpServletRequest request) throws Exception {
        request.setAttribute("restOperation", "GET " + PhonesApi.GET_USER_PHONES_LIST_DATA);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.getUserPhonesListData(user,fields);
    }

    /**
     * Mapped to the same path as createPhone but for GET, so GET /self/phones lands here with user
     * "self". The response body is a JSON array of PhoneResult.
     */
    @io.swagger.annotations.ApiOperation(
        authorizations = {
        @io.swagger.annotations.Authorization(value = "session"),
        @io.swagger.annotations.Authorization(value = "basic"),
        @io.swagger.annotations.Authorization(value = "accessClient"),
    },
    value = "Lists all (visible) user phones",
    notes = "Returns a list with all phones of the given user that the currently\nauthenticated user can see. \n",
    response = PhoneResult.class,
    responseContainer = "List"
    )
    @io.swagger.annotations.ApiResponses(value = {
       @io.swagger.annotations.ApiResponse(code = 200, message = "The list of visible user phones\n"),
       @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
       @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = LIST_PHONES_BY_USER,
        produces = { "application/json" },
        method = RequestMethod.GET)
    public ResponseEntity<List<PhoneResult>> listPhonesByUser(@io.swagger.annotations.ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n" ,required=true )  @PathVariable("user") String user
,@io.swagger.annotations.ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n"  )  @RequestParam(value="fields", required=false) List<String> fields

, HttpServletRequest request) throws Exception {
        // The GET prefix is what distinguishes this attribute value from createPhone's, since both
        // use the same template.
        request.setAttribute("restOperation", "GET " + PhonesApi.LIST_PHONES_BY_USER);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.listPhonesByUser(user,fields);
    }

    /**
     * Takes only the path id, with no body, header or query parameter. Its String response is
     * described in the Swagger metadata as the number that received the SMS, and the impl produces
     * it.
     */
    @io.swagger.annotations.ApiOperation(
        authorizations = {
        @io.swagger.annotations.Authorization(value = "session"),
        @io.swagger.annotations.Authorization(value = "basic"),
        @io.swagger.annotations.Authorization(value = "accessClient"),
    },
    value = "Sends the verification code for a user to verify the mobile phone",
    notes = "Sends an SMS text with a verification code the user can use to verify\nhis mobile phone. Only verified phones can be used for receiving SMS\nnotifications or to operate in the SMS operations channel. Only the\nphone owner can verify phones with this method. Administrators / brokers\ncan directly mark a phone number as verified.\n",
    response = String.class
    )
    @io.swagger.annotations.ApiResponses(value = {
       @io.swagger.annotations.ApiResponse(code = 200, message = "The phone number which received the SMS"),
       @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
       @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = SEND_PHONE_VERIFICATION_CODE,
        produces = { "application/json" },
        method = RequestMethod.POST)
    public ResponseEntity<String> sendPhoneVerificationCode(@io.swagger.annotations.ApiParam(value = "The object identification" ,required=true )  @PathVariable("id") String id

, HttpServletRequest request) throws Exception {
        // Set before denyGuest, so a request that the guest check rejects still carries this
        // operation.
        request.setAttribute("restOperation", "POST " + PhonesApi.SEND_PHONE_VERIFICATION_CODE);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.sendPhoneVerificationCode(id);
    }

    /**
     * Binds the body to PhoneEdit, the type the data-for-edit operation is documented to hand out
     * for editing, plus the optional confirmationPassword header. A missing body fails in Spring
     * before the attributes are set.
     */
    @io.swagger.annotations.ApiOperation(
        authorizations = {
        @io.swagger.annotations.Authorization(value = "session"),
        @io.swagger.annotations.Authorization(value = "basic"),
        @io.swagger.annotations.Authorization(value = "accessClient"),
    },
    value = "Updates an existing phone",
    notes = "Updates an existing phone",
    response = Void.class
    )
    @io.swagger.annotations.ApiResponses(value = {
       @io.swagger.annotations.ApiResponse(code = 204, message = "The phone was updated"),
       @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
       @io.swagger.annotations.ApiResponse(code = 409, message = "This operation expected an entity state, but it has resulted in a conflict"),
       @io.swagger.annotations.ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
       @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = UPDATE_PHONE,
        produces = { "application/json" },
        method = RequestMethod.PUT)
    public ResponseEntity<Void> updatePhone(@io.swagger.annotations.ApiParam(value = "The object identification" ,required=true )  @PathVariable("id") String id
,@io.swagger.annotations.ApiParam(value = "The phone to be edited" ,required=true )  @RequestBody PhoneEdit phone
,@io.swagger.annotations.ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n"  )  @RequestHeader(value="confirmationPassword", required=false) String confirmationPassword

, HttpServletRequest request) throws Exception {
        request.setAttribute("restOperation", "PUT " + PhonesApi.UPDATE_PHONE);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.updatePhone(id,phone,confirmationPassword);
    }

    /**
     * code is a required query parameter, not a body, so POST /phones/7/verify?code=123456 binds
     * id "7" and code "123456". Without code, Spring rejects the request before this method runs.
     * The impl produces the CodeVerificationStatusEnum result.
     */
    @io.swagger.annotations.ApiOperation(
        authorizations = {
        @io.swagger.annotations.Authorization(value = "session"),
        @io.swagger.annotations.Authorization(value = "basic"),
        @io.swagger.annotations.Authorization(value = "accessClient"),
    },
    value = "Marks a phone as verified if the code matches",
    notes = "Verifies a mobile phone by submitting the code received by SMS.\nOnly verified phones can be enabled for receiving SMS\nnotifications or to operate in the SMS operations channel. \nOnly the phone owner can verify phones with this method.\nAdministrators / brokers can directly mark a phone number as verified.\n",
    response = CodeVerificationStatusEnum.class
    )
    @io.swagger.annotations.ApiResponses(value = {
       @io.swagger.annotations.ApiResponse(code = 200, message = "The verification status"),
       @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
       @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = VERIFY_PHONE,
        produces = { "application/json" },
        method = RequestMethod.POST)
    public ResponseEntity<CodeVerificationStatusEnum> verifyPhone(@io.swagger.annotations.ApiParam(value = "The object identification" ,required=true )  @PathVariable("id") String id
,@io.swagger.annotations.ApiParam(value = "The verification code received by SMS" ,required=true )  @RequestParam(value="code", required=true) String code

, HttpServletRequest request) throws Exception {
        // The query string is not part of the stored value, so the verification code never appears
        // in restOperation.
        request.setAttribute("restOperation", "POST " + PhonesApi.VERIFY_PHONE);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.verifyPhone(id,code);
    }

    /**
     * Shares the /phones/{id} template with update and delete; GET selects this handler, and
     * fields is forwarded as in the other read operations.
     */
    @io.swagger.annotations.ApiOperation(
        authorizations = {
        @io.swagger.annotations.Authorization(value = "session"),
        @io.swagger.annotations.Authorization(value = "basic"),
        @io.swagger.annotations.Authorization(value = "accessClient"),
    },
    value = "Returns details of a specific phone",
    notes = "Returns information about a phone, located by id",
    response = PhoneView.class
    )
    @io.swagger.annotations.ApiResponses(value = {
       @io.swagger.annotations.ApiResponse(code = 200, message = "The phone data"),
       @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
       @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
       @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = VIEW_PHONE,
        produces = { "application/json" },
        method = RequestMethod.GET)
    public ResponseEntity<PhoneView> viewPhone(@io.swagger.annotations.ApiParam(value = "The object identification" ,required=true )  @PathVariable("id") String id
,@io.swagger.annotations.ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n"  )  @RequestParam(value="fields", required=false) List<String> fields

, HttpServletRequest request) throws Exception {
        request.setAttribute("restOperation", "GET " + PhonesApi.VIEW_PHONE);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // Returns the impl's ResponseEntity<PhoneView> unchanged, as every handler here does with
        // its own result type.
        return impl.viewPhone(id,fields);
    }

}
