/*
 * Maps the address REST endpoints onto Spring MVC handler methods and hands each call straight to
 * an injected AddressesApiImpl. Each handler works in the same order. It stores an operation label
 * and the Error model class as request attributes. Every handler except the country listing then
 * calls ServletHelper.denyGuest on the request. Finally it forwards its path variable, optional
 * field list, body and optional confirmation header unchanged to the impl method of the same name,
 * and returns the impl's response entity as it is, so status codes and bodies are decided there.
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

import org.alnovel.server.rest.model.Address;
import org.alnovel.server.rest.model.AddressDataForEdit;
import org.alnovel.server.rest.model.AddressDataForNew;
import org.alnovel.server.rest.model.AddressEdit;
import org.alnovel.server.rest.model.AddressNew;
import org.alnovel.server.rest.model.AddressResult;
import org.alnovel.server.rest.model.AddressView;
import org.alnovel.server.rest.model.Country;
import org.alnovel.server.rest.model.UserAddressesListData;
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
 * Under Spring's default singleton scope, one instance serves all requests at once; this works
 * because no handler writes to a field. The class-level produces value is a default that each
 * method's own produces list replaces. The Swagger annotations here and on each method only
 * describe the API and take no part in routing or checks.
 */
@Controller
@RequestMapping(produces = "application/json")
@Api(value = "/Addresses", description = "the Addresses API")
public class AddressesApi  {

    /**
     * Field injection fills this after construction, so it is still null inside a constructor.
     * Every handler dereferences it, and it is the only collaborator used besides the static
     * ServletHelper.
     */
    @Autowired
    private AddressesApiImpl impl;

    /**
     * The {user:.*} form gives the variable a regex that accepts any character, dots included. An
     * identifier such as an e-mail address therefore reaches the handler whole.
     * LIST_ADDRESSES_BY_USER uses the same path, and the two are told apart only by POST versus
     * GET.
     */
    public static final String CREATE_ADDRESS="/{user:.*}/addresses";
    /**
     * DELETE_ADDRESS, UPDATE_ADDRESS and VIEW_ADDRESS hold the same path and are separated only by
     * HTTP method (DELETE, PUT, GET). Editing one of these strings moves only that one method's
     * route.
     */
    public static final String DELETE_ADDRESS="/addresses/{id}";
    public static final String GET_ADDRESS_DATA_FOR_EDIT="/addresses/{id}/data-for-edit";
    /**
     * The literal segment after /addresses keeps this route, list-data and primary apart from the
     * plain user path. For example, GET /self/addresses/primary matches only
     * GET_USER_PRIMARY_ADDRESS.
     */
    public static final String GET_ADDRESS_DATA_FOR_NEW="/{user:.*}/addresses/data-for-new";
    public static final String GET_USER_ADDRESSES_LIST_DATA="/{user:.*}/addresses/list-data";
    public static final String GET_USER_PRIMARY_ADDRESS="/{user:.*}/addresses/primary";
    public static final String LIST_ADDRESSES_BY_USER="/{user:.*}/addresses";
    /**
     * GET /addresses/countries also fits the VIEW_ADDRESS pattern, with id set to "countries".
     * Spring prefers the pattern with fewer URI variables, so this literal route wins and
     * viewAddress never receives that id.
     */
    public static final String LIST_COUNTRIES="/addresses/countries";
    public static final String UPDATE_ADDRESS="/addresses/{id}";
    public static final String VIEW_ADDRESS="/addresses/{id}";

    /**
     * Handles POST of a new address for the user named in the path. Spring binds the request body
     * into AddressNew. The confirmationPassword header is optional and arrives as null when it is
     * absent. The String return type is what allows text/plain to be offered alongside JSON. The
     * 201 status comes from whatever entity the impl builds.
     */
    @ApiOperation(value = "Creates a new address for the given user", notes = "Creates a new address for the given user. If it is set to\nbe the default one, the previous default (if any) will no longer be\nthe default address for that user.\n", response = String.class, authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
    @ApiResponses(value = { 
        @ApiResponse(code = 201, message = "Returns the identifier of the new address"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = CREATE_ADDRESS,
        produces = { "application/json", "text/plain" }, 
        method = RequestMethod.POST)
    public ResponseEntity<String> createAddress(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n" ,required=true ) @PathVariable("user") String user,
        @ApiParam(value = "The address to be created" ,required=true ) @RequestBody AddressNew address,
        @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n"  ) @RequestHeader(value="confirmationPassword", required=false) String confirmationPassword,
        final HttpServletRequest request) throws Exception {
                // Both attributes are set before denyGuest and the impl call, so they are already
                // on the request if either of those throws. The label is CREATE_ADDRESS with the
                // HTTP method in front, so it has to be edited together with that constant.
                request.setAttribute("restOperation", "POST /{user:.*}/addresses");
                // Stores the class object itself, not an instance; every handler in this
                // controller stores the same Error class under this key.
                request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
                // Runs after the attributes are set but before delegation. If it throws,
                // impl.createAddress is never reached and nothing is created.
                ServletHelper.denyGuest(request);
        // The user string is passed on exactly as it came in the path, for example "self" or
        // "'1234567890" with its leading quote. Resolving it is left to the impl.
        return impl.createAddress(user,address,confirmationPassword);
    }

    /**
     * Handles DELETE of one address by id. It takes no body, only the id and the optional
     * confirmation header. The Void entity returned by the impl decides whether the caller sees
     * 204 or another status.
     */
    @ApiOperation(value = "Removes an address", notes = "Removes an address", response = Void.class, authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "The address was deleted"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 409, message = "This operation expected an entity state, but it has resulted in a conflict"),
        @ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = DELETE_ADDRESS,
        produces = { "application/json" }, 
        method = RequestMethod.DELETE)
    public ResponseEntity<Void> deleteAddress(@ApiParam(value = "The object identification",required=true ) @PathVariable("id") String id,
        @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n"  ) @RequestHeader(value="confirmationPassword", required=false) String confirmationPassword,
        final HttpServletRequest request) throws Exception {
                // Set first, as in every handler, so the label "DELETE /addresses/{id}" is on the
                // request even when denyGuest throws.
                request.setAttribute("restOperation", "DELETE /addresses/{id}");
                request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
                ServletHelper.denyGuest(request);
        // Both arguments go through unchanged; a missing confirmation header reaches the impl as
        // null.
        return impl.deleteAddress(id,confirmationPassword);
    }

    /**
     * Handles GET of the edit data for one address. Spring splits the optional fields query
     * parameter on commas, so ?fields=a,b.b1,c.-c1 arrives as the three entries "a", "b.b1" and
     * "c.-c1". Without the parameter the list is null. The whitelist and blacklist handling
     * described in the annotation is left to the impl.
     */
    @ApiOperation(value = "Returns data to edit an existing address", notes = "Returns configuration data for editing an address, plus the current\nAddressEdit object that can be altered and sent back\n", response = AddressDataForEdit.class, authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "The data for editing an address"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = GET_ADDRESS_DATA_FOR_EDIT,
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public ResponseEntity<AddressDataForEdit> getAddressDataForEdit(@ApiParam(value = "The object identification",required=true ) @PathVariable("id") String id,
        @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n" ) @RequestParam(value = "fields", required = false) List<String> fields,
        final HttpServletRequest request) throws Exception {
                // The label keeps the literal /data-for-edit suffix so that it mirrors
                // GET_ADDRESS_DATA_FOR_EDIT.
                request.setAttribute("restOperation", "GET /addresses/{id}/data-for-edit");
                request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
                ServletHelper.denyGuest(request);
        // Passes the id and the possibly null fields list, and returns the impl's
        // AddressDataForEdit entity untouched.
        return impl.getAddressDataForEdit(id,fields);
    }

    /**
     * Handles GET of the data used before creating an address. It is keyed by user rather than by
     * address id, because the address it prepares for does not exist yet.
     */
    @ApiOperation(value = "Returns data to create a new address", notes = "Returns configuration data for creating an address for the given user\n", response = AddressDataForNew.class, authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "The data for creating an address"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = GET_ADDRESS_DATA_FOR_NEW,
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public ResponseEntity<AddressDataForNew> getAddressDataForNew(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n" ,required=true ) @PathVariable("user") String user,
        @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n" ) @RequestParam(value = "fields", required = false) List<String> fields,
        final HttpServletRequest request) throws Exception {
                // Mirrors GET_ADDRESS_DATA_FOR_NEW with the GET prefix, including the {user:.*}
                // regex text as written in the constant.
                request.setAttribute("restOperation", "GET /{user:.*}/addresses/data-for-new");
                request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
                ServletHelper.denyGuest(request);
        // Same delegation shape as the other user routes: the raw user string plus the optional
        // field list.
        return impl.getAddressDataForNew(user,fields);
    }

    /**
     * Handles GET of the combined listing data for a user. It differs from listAddressesByUser
     * only in its /list-data suffix and in returning a UserAddressesListData entity instead of a
     * list.
     */
    @ApiOperation(value = "Returns data for addresses listing of the given user", notes = "Returns data containing the (visible) user addresses, plus additional\ndata related to addresses.\n", response = UserAddressesListData.class, authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "The data for listing addresses"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = GET_USER_ADDRESSES_LIST_DATA,
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public ResponseEntity<UserAddressesListData> getUserAddressesListData(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n" ,required=true ) @PathVariable("user") String user,
        @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n" ) @RequestParam(value = "fields", required = false) List<String> fields,
        final HttpServletRequest request) throws Exception {
                // As elsewhere, the label is set before the guest check so it is available if the
                // request is rejected there.
                request.setAttribute("restOperation", "GET /{user:.*}/addresses/list-data");
                request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
                ServletHelper.denyGuest(request);
        // No paging or filtering is applied here; apart from the field list, what goes into the
        // listing is decided by the impl.
        return impl.getUserAddressesListData(user,fields);
    }

    /**
     * Handles GET of the user's primary address. The annotations list 204 for the case where no
     * address is primary. Whether that status is produced depends only on the entity the impl
     * returns, since this method adds nothing to it.
     */
    @ApiOperation(value = "Returns the primary address of a given user", notes = "Returns the primary (default) address of the given user,\nin case it is visible\n", response = Address.class, authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "The primary addresses"),
        @ApiResponse(code = 204, message = "No content when no address is primary"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = GET_USER_PRIMARY_ADDRESS,
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public ResponseEntity<Address> getUserPrimaryAddress(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n" ,required=true ) @PathVariable("user") String user,
        @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n" ) @RequestParam(value = "fields", required = false) List<String> fields,
        final HttpServletRequest request) throws Exception {
                // Mirrors GET_USER_PRIMARY_ADDRESS; keep the two in step if the route changes.
                request.setAttribute("restOperation", "GET /{user:.*}/addresses/primary");
                request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
                ServletHelper.denyGuest(request);
        // With Address as the entity type, a 204 entity from the impl carries no body, and a 200
        // one carries a single address.
        return impl.getUserPrimaryAddress(user,fields);
    }

    /**
     * Handles GET of all addresses of a user, on the same path as CREATE_ADDRESS. The
     * List<AddressResult> body is written as a JSON array under the declared application/json
     * type.
     */
    @ApiOperation(value = "Lists all (visible) user addresses", notes = "Returns a list with all addresses of the given user that the currently\nauthenticated user can see. \n", response = AddressResult.class, responseContainer = "List", authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "The list of visible user addresses\n"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = LIST_ADDRESSES_BY_USER,
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public ResponseEntity<List<AddressResult>> listAddressesByUser(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n" ,required=true ) @PathVariable("user") String user,
        @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n" ) @RequestParam(value = "fields", required = false) List<String> fields,
        final HttpServletRequest request) throws Exception {
                // This label matches the create label except for the method prefix, which is the
                // only thing that separates the two operations.
                request.setAttribute("restOperation", "GET /{user:.*}/addresses");
                request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
                ServletHelper.denyGuest(request);
        // The fields list applies to each AddressResult in the returned list, as far as the impl
        // honours it.
        return impl.listAddressesByUser(user,fields);
    }

    /**
     * Lists countries. This is the only handler whose ApiOperation declares no authorizations, and
     * the only one that takes no parameters besides the request.
     */
    @ApiOperation(value = "Lists all known countries with the ISO code and display name", notes = "The country code is the 2-letter, `ISO 3166-1 alpha-2` code, and the\ndisplay name is returned in the authenticated user's language \n", response = Country.class, responseContainer = "List")
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "The list of countries\n"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = LIST_COUNTRIES,
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public ResponseEntity<List<Country>> listCountries(final HttpServletRequest request) throws Exception {
                // Only the two attributes are set here. There is no ServletHelper.denyGuest call,
                // so the impl is the first code on this path that could refuse the request.
                request.setAttribute("restOperation", "GET /addresses/countries");
                request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // No user, field list or header is passed, so anything the impl needs, such as the
        // language for display names, cannot come from this call's arguments.
        return impl.listCountries();
    }

    /**
     * Handles PUT of an existing address, with an AddressEdit body. It takes the same optional
     * confirmation header as create and delete, and its Void entity carries no body.
     */
    @ApiOperation(value = "Updates an existing address", notes = "Updates an existing address", response = Void.class, authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "The address was updated"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 409, message = "This operation expected an entity state, but it has resulted in a conflict"),
        @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = UPDATE_ADDRESS,
        produces = { "application/json" }, 
        method = RequestMethod.PUT)
    public ResponseEntity<Void> updateAddress(@ApiParam(value = "The object identification",required=true ) @PathVariable("id") String id,
        @ApiParam(value = "The address to be edited" ,required=true ) @RequestBody AddressEdit address,
        @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n"  ) @RequestHeader(value="confirmationPassword", required=false) String confirmationPassword,
        final HttpServletRequest request) throws Exception {
                // Set before the guest check, like the other handlers; the label is UPDATE_ADDRESS
                // with PUT in front.
                request.setAttribute("restOperation", "PUT /addresses/{id}");
                request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
                ServletHelper.denyGuest(request);
        // The id, the edited address and the possibly null header go through unchanged. Conflict
        // or validation statuses come from the impl, not from this method.
        return impl.updateAddress(id,address,confirmationPassword);
    }

    /**
     * Handles GET of a single address by id, the third mapping on /addresses/{id}. The optional
     * fields list narrows the returned AddressView in the same way as for the other getters.
     */
    @ApiOperation(value = "Returns details of a specific address", notes = "Returns information about an address, located by id", response = AddressView.class, authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "The address data"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = VIEW_ADDRESS,
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    public ResponseEntity<AddressView> viewAddress(@ApiParam(value = "The object identification",required=true ) @PathVariable("id") String id,
        @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n" ) @RequestParam(value = "fields", required = false) List<String> fields,
        final HttpServletRequest request) throws Exception {
                // Same label format as the others: the HTTP method, a space, then the route
                // pattern.
                request.setAttribute("restOperation", "GET /addresses/{id}");
                request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
                ServletHelper.denyGuest(request);
        // Like every other handler, it adds no checks of its own beyond the denyGuest call above
        // and returns the impl's entity as it is.
        return impl.viewAddress(id,fields);
    }

}
