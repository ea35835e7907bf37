/*
 * Serves REST endpoints for a user's additional contact information: creating, listing, viewing,
 * editing and deleting entries, plus the data a client needs to build create and edit forms. Each
 * handler follows the same sequence. It binds the path, query and body values, stores the
 * operation template and the error model class as request attributes, runs the guest check, and
 * then passes the bound values unchanged to the injected implementation, returning its
 * ResponseEntity as is. The Swagger annotations only document the endpoints; routing comes from
 * the Spring request mappings and the path constants.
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

import org.alnovel.server.rest.model.ContactInfoDataForEdit;
import org.alnovel.server.rest.model.ContactInfoDataForNew;
import org.alnovel.server.rest.model.ContactInfoEdit;
import org.alnovel.server.rest.model.ContactInfoNew;
import org.alnovel.server.rest.model.ContactInfoResult;
import org.alnovel.server.rest.model.ContactInfoView;
import org.alnovel.server.rest.model.UserContactInfosListData;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Spring MVC controller. The class-level mapping adds no path prefix and makes JSON the default
 * produced type, which each handler below restates or extends with its own produces list.
 */
@Controller
@RequestMapping(produces = "application/json")
@Api(value = "/ContactInfos", description = "the ContactInfos API")
public class ContactInfosApi {

    /**
     * Holds all contact-information logic. This controller keeps only HTTP binding, request
     * attributes and the guest check, so any other change in behaviour belongs in the
     * implementation.
     */
    @Autowired
    private ContactInfosApiImpl impl;

    /**
     * Same template as LIST_CONTACT_INFOS_BY_USER, so POST and GET on one URL reach different
     * handlers. The .* pattern lets the user segment keep dots, so a value such as an e-mail
     * address binds whole instead of losing a trailing part as a file extension.
     */
    public static final String CREATE_CONTACT_INFO = "/{user:.*}/contact-infos";
    /**
     * Shared by DELETE_CONTACT_INFO, UPDATE_CONTACT_INFO and VIEW_CONTACT_INFO. Only the HTTP
     * method (DELETE, PUT or GET) tells the three handlers apart, so changing one of these strings
     * moves that handler onto a separate URL.
     */
    public static final String DELETE_CONTACT_INFO = "/contact-infos/{id}";
    /**
     * Keyed by contact-information id, because the edit data is built from an entry that already
     * exists.
     */
    public static final String GET_CONTACT_INFO_DATA_FOR_EDIT = "/contact-infos/{id}/data-for-edit";
    /**
     * Keyed by user rather than id, since no entry exists yet when a create form is prepared. The
     * literal data-for-new segment keeps this URL distinct from the plain list URL.
     */
    public static final String GET_CONTACT_INFO_DATA_FOR_NEW = "/{user:.*}/contact-infos/data-for-new";
    /**
     * Returns a wrapper around the user's entries, whereas LIST_CONTACT_INFOS_BY_USER returns just
     * the list.
     */
    public static final String GET_USER_CONTACT_INFOS_LIST_DATA = "/{user:.*}/contact-infos/list-data";
    public static final String LIST_CONTACT_INFOS_BY_USER = "/{user:.*}/contact-infos";
    public static final String UPDATE_CONTACT_INFO = "/contact-infos/{id}";
    public static final String VIEW_CONTACT_INFO = "/contact-infos/{id}";

    /**
     * Besides JSON, the create mapping declares text/plain, so a client that accepts only plain
     * text can still receive the new identifier, which is returned as a String.
     */
    @ApiOperation(
        value = "Creates a new additional contact information for the given user",
        response = String.class,
        notes = "Creates a new additional contact information for the given user.\n",
        authorizations = { @Authorization("session"), @Authorization("basic"), @Authorization("accessClient") }
    )
    @ApiResponses({
        // The 201 body is the new identifier; the implementation also builds a location URI from
        // it.
        @ApiResponse(code = 201, message = "Returns the identifier of the new additional contact information\n"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = CREATE_CONTACT_INFO, method = RequestMethod.POST, produces = { "application/json", "text/plain" })
    public ResponseEntity<String> createContactInfo(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user") String user, @ApiParam(value = "The additional contact information to be created", required = true) @RequestBody ContactInfoNew contactInfo, HttpServletRequest request) throws Exception {
        // Records the mapping template, not the concrete URL. For example, a POST to
        // /self/contact-infos stores the string POST /{user:.*}/contact-infos, so the value names
        // the operation whichever user was addressed.
        request.setAttribute("restOperation", "POST /{user:.*}/contact-infos");
        // Stores the model class used for error bodies of this operation. It is set before the
        // guest check so that it is already on the request if that check or the delegate ends the
        // call with an exception.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Runs ahead of the delegate, so the implementation is reached only when this check
        // returns normally. All eight handlers keep this same order.
        ServletHelper.denyGuest(request);

        // The raw user path value, including self or a quote-prefixed identifier, is passed on
        // untouched; the implementation converts it.
        return this.impl.createContactInfo(user, contactInfo);
    }

    /**
     * The documented response type is Void because success carries no body.
     */
    @ApiOperation(
        value = "Removes an existing additional contact information",
        response = Void.class,
        notes = "Removes an existing additional contact information",
        authorizations = { @Authorization("session"), @Authorization("basic"), @Authorization("accessClient") }
    )
    @ApiResponses({
        // A 204 status means success with an empty body. The 409 status is documented for an
        // entity-state conflict during removal.
        @ApiResponse(code = 204, message = "The additional contact information was deleted"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 409, message = "This operation expected an entity state, but it has resulted in a conflict"),
        @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = DELETE_CONTACT_INFO, method = RequestMethod.DELETE, produces = { "application/json" })
    public ResponseEntity<Void> deleteContactInfo(@ApiParam(value = "The object identification", required = true) @PathVariable("id") String id, HttpServletRequest request) throws Exception {
        // The operation literal is a separate copy of DELETE_CONTACT_INFO, so renaming that path
        // requires editing this string as well.
        request.setAttribute("restOperation", "DELETE /contact-infos/{id}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);

        // The id arrives as the raw path string; conversion to an internal identifier happens in
        // the implementation.
        return this.impl.deleteContactInfo(id);
    }

    /**
     * The edit data bundles configuration with the current editable object, which a client can
     * alter and send back through the PUT endpoint on the same id.
     */
    @ApiOperation(
        value = "Returns data to edit an existing additional contact information",
        response = ContactInfoDataForEdit.class,
        notes = "Returns configuration data for editing an additional contact\ninformation, plus the current ContactInfoEdit object that can be altered\nand posted back.\n",
        authorizations = { @Authorization("session"), @Authorization("basic"), @Authorization("accessClient") }
    )
    @ApiResponses({
        @ApiResponse(code = 200, message = "The data for editing an contactInfo"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = GET_CONTACT_INFO_DATA_FOR_EDIT, method = RequestMethod.GET, produces = { "application/json" })
    public ResponseEntity<ContactInfoDataForEdit> getContactInfoDataForEdit(@ApiParam(value = "The object identification", required = true) @PathVariable("id") String id, @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        // As with the other handlers, this literal and GET_CONTACT_INFO_DATA_FOR_EDIT must be kept
        // in step by hand.
        request.setAttribute("restOperation", "GET /contact-infos/{id}/data-for-edit");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);

        // The fields parameter is optional and is null when the query parameter is absent. It is
        // forwarded so the implementation can narrow the returned object.
        return this.impl.getContactInfoDataForEdit(id, fields);
    }

    /**
     * Unlike the edit variant, this endpoint needs only the user, because no entry exists yet to
     * read from.
     */
    @ApiOperation(
        value = "Returns data to create a new additional contact information",
        response = ContactInfoDataForNew.class,
        notes = "Returns configuration data for creating an additional contact\ninformation for the given user\n",
        authorizations = { @Authorization("session"), @Authorization("basic"), @Authorization("accessClient") }
    )
    @ApiResponses({
        @ApiResponse(code = 200, message = "The data for creating an additional contact information"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = GET_CONTACT_INFO_DATA_FOR_NEW, method = RequestMethod.GET, produces = { "application/json" })
    public ResponseEntity<ContactInfoDataForNew> getContactInfoDataForNew(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user") String user, @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        // The fields list follows the syntax in the parameter description. For example, a,b.b1
        // keeps field a and only b1 inside b. It is forwarded here unparsed.
        request.setAttribute("restOperation", "GET /{user:.*}/contact-infos/data-for-new");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);

        // The user value reaches the implementation as typed, including self or a quote-prefixed
        // identifier.
        return this.impl.getContactInfoDataForNew(user, fields);
    }

    /**
     * Wraps the visible entries together with related data in one object, unlike the plain list
     * endpoint, which returns a bare array.
     */
    @ApiOperation(
        value = "Returns data for listing additional contact informations of the given user  \n",
        response = UserContactInfosListData.class,
        notes = "Returns data containing the (visible) user additional contact\ninformations, plus additional data related to them.\n",
        authorizations = { @Authorization("session"), @Authorization("basic"), @Authorization("accessClient") }
    )
    @ApiResponses({
        @ApiResponse(code = 200, message = "The data for listing additional contact informations"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = GET_USER_CONTACT_INFOS_LIST_DATA, method = RequestMethod.GET, produces = { "application/json" })
    public ResponseEntity<UserContactInfosListData> getUserContactInfosListData(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user") String user, @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("restOperation", "GET /{user:.*}/contact-infos/list-data");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);

        // The implementation makes the same service call for this handler and for
        // listContactInfosByUser. The two differ only in whether the wrapper or its inner list is
        // returned.
        return this.impl.getUserContactInfosListData(user, fields);
    }

    /**
     * The responseContainer List setting documents that the body is a JSON array of results rather
     * than a wrapper object.
     */
    @ApiOperation(
        value = "Lists all (visible) additional contact informations for the user",
        response = ContactInfoResult.class,
        responseContainer = "List",
        notes = "Returns a list with all additional contact informations of the given\nuser that the currently authenticated user can see. \n",
        authorizations = { @Authorization("session"), @Authorization("basic"), @Authorization("accessClient") }
    )
    @ApiResponses({
        @ApiResponse(code = 200, message = "The list of visible additional contact information\n"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = LIST_CONTACT_INFOS_BY_USER, method = RequestMethod.GET, produces = { "application/json" })
    public ResponseEntity<List<ContactInfoResult>> listContactInfosByUser(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user") String user, @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        // Told apart from the create handler only by the GET method, as both map to the same
        // user-scoped template.
        request.setAttribute("restOperation", "GET /{user:.*}/contact-infos");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);

        // An empty result still returns status 200 with whatever list the implementation produces;
        // this handler adds no check of its own.
        return this.impl.listContactInfosByUser(user, fields);
    }

    /**
     * The documented response type is Void because a successful update answers 204 with no body.
     */
    @ApiOperation(
        value = "Updates an existing additional contact information",
        response = Void.class,
        notes = "Updates an existing additional contact information",
        authorizations = { @Authorization("session"), @Authorization("basic"), @Authorization("accessClient") }
    )
    @ApiResponses({
        // The 409 status covers a state conflict, and 422 covers a validation error or an exceeded
        // item limit; both come from the delegate, not from this method.
        @ApiResponse(code = 204, message = "The additional contact information was updated"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 409, message = "This operation expected an entity state, but it has resulted in a conflict"),
        @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = UPDATE_CONTACT_INFO, method = RequestMethod.PUT, produces = { "application/json" })
    public ResponseEntity<Void> updateContactInfo(@ApiParam(value = "The object identification", required = true) @PathVariable("id") String id, @ApiParam(value = "The additional contact information to be edited", required = true) @RequestBody ContactInfoEdit contactInfo, HttpServletRequest request) throws Exception {
        // PUT shares its URL with view and delete, so this operation string is where the HTTP verb
        // is recorded for this request.
        request.setAttribute("restOperation", "PUT /contact-infos/{id}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);

        // The id from the path identifies the entry; the implementation applies it over the
        // converted body.
        return this.impl.updateContactInfo(id, contactInfo);
    }

    /**
     * Returns the read-only view of one entry, as opposed to the editable object returned by the
     * data-for-edit endpoint.
     */
    @ApiOperation(
        value = "Returns details of a specific additional contact information",
        response = ContactInfoView.class,
        notes = "Returns information about an additional contact information by id\n",
        authorizations = { @Authorization("session"), @Authorization("basic"), @Authorization("accessClient") }
    )
    @ApiResponses({
        @ApiResponse(code = 200, message = "The additional contact information data"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = VIEW_CONTACT_INFO, method = RequestMethod.GET, produces = { "application/json" })
    public ResponseEntity<ContactInfoView> viewContactInfo(@ApiParam(value = "The object identification", required = true) @PathVariable("id") String id, @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("restOperation", "GET /contact-infos/{id}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);

        // The implementation uses the same service lookup as the data-for-edit handler and differs
        // only in the conversion applied to the result.
        return this.impl.viewContactInfo(id, fields);
    }

}
