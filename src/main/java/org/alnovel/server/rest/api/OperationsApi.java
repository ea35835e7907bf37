package org.alnovel.server.rest.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.Operation;
import org.alnovel.server.rest.model.OperationDataForRun;
import org.alnovel.server.rest.model.RunOperation;
import org.alnovel.server.rest.model.RunOperationResult;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

/**
 * Method-level produces settings take precedence over this class-level one, and every mapping
 * below sets its own. So the GET routes end up limited to application/json, while the run routes
 * declare a much wider list.
 */
@Controller
@RequestMapping(produces={"application/json"})
@Api(value = "/Operations", description = "the Operations API")
public class OperationsApi  {

	// Set by Spring field injection, so only an instance created by the container has it. Each
	// handler's last step is a call on this object, and the status, headers and body of every
	// response come from what that call returns.
	@Autowired
	private OperationsApiImpl impl;

	// This template also appears as a repeated literal in the mapping below, so both copies must
	// be edited together or "restOperation" will name a route that no longer matches. The ".*"
	// pattern lets the ad segment keep every character, dots included, so a value such as
	// "P-10@self" reaches the handler whole.
	public static final String GET_AD_OPERATION_DATA_FOR_RUN = "/marketplace/{ad:.*}/operations/{operation}/data-for-run";
	// Returns the data for running one operation over one advertisement. Spring binds ad and
	// operation from the path and fields from the optional query parameter, which is null when
	// absent; a value like "fields=a,b.b1" is split on the comma into the list ["a", "b.b1"].
	// Nothing in this method body checks scope or existence, so the documented 401, 403 and 404
	// outcomes are not produced by these lines themselves.
	@ApiOperation(value = "Returns configuration data for running a custom operation over an\nadvertisement\n", notes = "Returns data to run a specific custom operation over an advertisement.\nThe operation scope must be `advertisement`. \n" , response=OperationDataForRun.class , authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The data used to run the operation\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/marketplace/{ad:.*}/operations/{operation}/data-for-run", produces = { "application/json" }, method = RequestMethod.GET)
	public ResponseEntity<OperationDataForRun> getAdOperationDataForRun(@ApiParam(value = "Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     \n",required=true ) @PathVariable("ad") String ad
,@ApiParam(value = "Either the id or internal name of the custom operation", required=true ) @PathVariable("operation") String operation
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
, HttpServletRequest request) throws Exception {
		// Stored before the guest check, so the attribute is already on the request if denyGuest
		// throws. The value is the method plus the unresolved template, "GET
		// /marketplace/{ad:.*}/operations/{operation}/data-for-run", never the concrete URL that
		// was called.
		request.setAttribute("restOperation", "GET "+ GET_AD_OPERATION_DATA_FOR_RUN);
		// Stores the Error model's Class object, not an instance, under "errorType". Every handler
		// in this controller writes the same class, so later readers of the request see one error
		// type for all operations routes.
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Comes after both attributes and before impl is reached. When it throws, the exception
		// propagates out of the handler, which is declared to throw Exception, and no operation
		// data is looked up.
		ServletHelper.denyGuest(request);
		// Both identifiers go over as the raw path strings. Nothing here decides whether ad is an
		// internal id, a product number or a "productNumber@user" value, or whether operation is
		// an id or an internal name.
		return impl.getAdOperationDataForRun(ad, operation, fields);
	}

	// Template for additional contact information. Unlike the ad and owner templates, its "{id}"
	// has no custom pattern, and the literal repeated in the mapping must stay identical to it.
	public static final String GET_CONTACT_INFO_OPERATION_DATA_FOR_RUN = "/contact-infos/{id}/operations/{operation}/data-for-run";
	// Data-for-run for an additional contact information named by id. Apart from the target and
	// the recorded template, the steps and the pass-through of fields are those of the
	// advertisement variant.
	@ApiOperation(value = "Returns configuration data for running a custom operation over an\nadditional contact information\n", notes = "Returns data to run a specific custom operation over an additional\ncontact information.\nThe operation scope must be `contactInfo`. \n" , response=OperationDataForRun.class , authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The data used to run the operation\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/contact-infos/{id}/operations/{operation}/data-for-run", produces = { "application/json" }, method = RequestMethod.GET)
	public ResponseEntity<OperationDataForRun> getContactInfoOperationDataForRun(@ApiParam(value = "The object identification",required=true ) @PathVariable("id") String id
,@ApiParam(value = "Either the id or internal name of the custom operation", required=true ) @PathVariable("operation") String operation
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
, HttpServletRequest request) throws Exception {
		// Records "GET /contact-infos/{id}/operations/{operation}/data-for-run", so later readers
		// of the request know which template matched.
		request.setAttribute("restOperation", "GET "+ GET_CONTACT_INFO_OPERATION_DATA_FOR_RUN);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Placed after the attribute writes, the same order every handler in this class keeps.
		ServletHelper.denyGuest(request);
		// The order is id, then operation. Both are Strings, so a reordering of impl's parameters
		// would still compile and silently swap the two lookups.
		return impl.getContactInfoOperationDataForRun(id, operation, fields);
	}

	// Contact template under "/contact-list". Contact-information routes live under
	// "/contact-infos", so the two targets never share a route even though both use a plain
	// "{id}".
	public static final String GET_CONTACT_OPERATION_DATA_FOR_RUN = "/contact-list/{id}/operations/{operation}/data-for-run";
	// Data-for-run for a contact. The fields argument is optional and passes through as null when
	// the query omits it; this handler does nothing to choose the returned properties.
	@ApiOperation(value = "Returns configuration data for running a custom operation over a\ncontact\n", notes = "Returns data to run a specific custom operation over a contact.\nThe operation scope must be `contact`. \n" , response=OperationDataForRun.class , authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The data used to run the operation\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/contact-list/{id}/operations/{operation}/data-for-run", produces = { "application/json" }, method = RequestMethod.GET)
	public ResponseEntity<OperationDataForRun> getContactOperationDataForRun(@ApiParam(value = "The object identification",required=true ) @PathVariable("id") String id
,@ApiParam(value = "Either the id or internal name of the custom operation", required=true ) @PathVariable("operation") String operation
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
, HttpServletRequest request) throws Exception {
		// Each handler names its own constant here. A handler copied from another without changing
		// this constant would record the wrong template with no compile error.
		request.setAttribute("restOperation", "GET "+ GET_CONTACT_OPERATION_DATA_FOR_RUN);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// If denyGuest rejects the caller, it does so before any contact data is fetched.
		ServletHelper.denyGuest(request);
		// Three arguments go in the order id, operation, fields, matching
		// impl.getContactOperationDataForRun.
		return impl.getContactOperationDataForRun(id, operation, fields);
	}

	// Unscoped template of three segments. The owner template needs one more segment in front of
	// "operations", so a request to this path is never taken by that template.
	public static final String GET_OPERATION_DATA_FOR_RUN = "/operations/{operation}/data-for-run";
	// Data-for-run for an operation that needs no target. With no identifier in the path, impl
	// receives only the operation and fields.
	@ApiOperation(value = "Returns configuration data for running a custom operation without\nadditional scope\n", notes = "Returns data to run a specific custom operation, which must not have any\nadditional scope to run, such as user, contact, record or advertisement.\nHence, this path is suitable for custom operations with scope\n`system` or `internal`. \n" , response=OperationDataForRun.class , authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The data used to run the operation\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/operations/{operation}/data-for-run", produces = { "application/json" }, method = RequestMethod.GET)
	public ResponseEntity<OperationDataForRun> getOperationDataForRun(@ApiParam(value = "Either the id or internal name of the custom operation", required=true ) @PathVariable("operation") String operation
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
, HttpServletRequest request) throws Exception {
		// Records "GET /operations/{operation}/data-for-run".
		request.setAttribute("restOperation", "GET "+ GET_OPERATION_DATA_FOR_RUN);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// The guest check is again the last step before delegation.
		ServletHelper.denyGuest(request);
		// Only two arguments are passed; among the data-for-run handlers, this is the only call
		// without a target identifier.
		return impl.getOperationDataForRun(operation, fields);
	}

	// Owner template. "{owner:.*}" accepts the whole first segment with dots kept, so "self",
	// "system", a numeric id, a name like "user.name" or a quoted "'1234567890" all arrive as
	// typed. It matches only paths with exactly one segment before "operations".
	public static final String GET_OWNER_OPERATION_DATA_FOR_RUN = "/{owner:.*}/operations/{operation}/data-for-run";
	// Data-for-run over a user or the system, both named by the single owner string. The handler
	// forwards that string untouched, so telling "self", "system" and user identifiers apart
	// happens beyond this method.
	@ApiOperation(value = "Returns configuration data for running a custom operation over an owner\n", notes = "Returns data to run a specific custom operation over a given user or\nsystem if the `system` owner is used. The operation scope must match,\nbeing either `system` or\n`user`.\n" , response=OperationDataForRun.class , authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The data used to run the operation\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/{owner:.*}/operations/{operation}/data-for-run", produces = { "application/json" }, method = RequestMethod.GET)
	public ResponseEntity<OperationDataForRun> getOwnerOperationDataForRun(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user;\n* `system` for data that belongs to the system.\n",required=true ) @PathVariable("owner") String owner
,@ApiParam(value = "Either the id or internal name of the custom operation", required=true ) @PathVariable("operation") String operation
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
, HttpServletRequest request) throws Exception {
		// Records the owner template with its regex text included: "GET
		// /{owner:.*}/operations/{operation}/data-for-run".
		request.setAttribute("restOperation", "GET "+ GET_OWNER_OPERATION_DATA_FOR_RUN);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// denyGuest runs the same way whether owner names a user, "self" or "system".
		ServletHelper.denyGuest(request);
		// Owner, operation and fields are handed over in that order.
		return impl.getOwnerOperationDataForRun(owner, operation, fields);
	}

	// Record template; "{id}" is the record identifier, passed through as a String.
	public static final String GET_RECORD_OPERATION_DATA_FOR_RUN = "/records/{id}/operations/{operation}/data-for-run";
	// Data-for-run for a record. It has the same shape as the contact and contact-information
	// getters and differs only in the template it records and the impl method it calls.
	@ApiOperation(value = "Returns configuration data for running a custom operation over a\nrecord\n", notes = "Returns data to run a specific custom operation over a record.\nThe operation scope must be `record`. \n" , response=OperationDataForRun.class , authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The data used to run the operation\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/records/{id}/operations/{operation}/data-for-run", produces = { "application/json" }, method = RequestMethod.GET)
	public ResponseEntity<OperationDataForRun> getRecordOperationDataForRun(@ApiParam(value = "The object identification",required=true ) @PathVariable("id") String id
,@ApiParam(value = "Either the id or internal name of the custom operation", required=true ) @PathVariable("operation") String operation
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
, HttpServletRequest request) throws Exception {
		// Records "GET /records/{id}/operations/{operation}/data-for-run".
		request.setAttribute("restOperation", "GET "+ GET_RECORD_OPERATION_DATA_FOR_RUN);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Guest check before any record lookup.
		ServletHelper.denyGuest(request);
		// Delegates with the record id first, then operation and fields.
		return impl.getRecordOperationDataForRun(id, operation, fields);
	}

	// Transfer data-for-run template. Its variable is "{key}", which may hold an id or a
	// transaction number, and that name must match the PathVariable of the handler below.
	public static final String GET_TRANSFER_OPERATION_DATA_FOR_RUN = "/transfer/{key}/operations/{operation}/data-for-run";
	// Data-for-run for a transfer identified by key. The key string is not parsed here, so whether
	// it is an id or a transaction number is not decided in this method.
	@ApiOperation(value = "Returns configuration data for running a custom operation over a\ntransfer\n", notes = "Returns data to run a specific custom operation over a transfer.\nThe operation scope must be `transfer`. \n" , response=OperationDataForRun.class , authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The data used to run the operation\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/transfer/{key}/operations/{operation}/data-for-run", produces = { "application/json" }, method = RequestMethod.GET)
	public ResponseEntity<OperationDataForRun> getTransferOperationDataForRun(@ApiParam(value = "Either the id or transaction number", required=true ) @PathVariable("key") String key
,@ApiParam(value = "Either the id or internal name of the custom operation", required=true ) @PathVariable("operation") String operation
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
, HttpServletRequest request) throws Exception {
		// Records the transfer data-for-run template exactly as the constant declares it.
		request.setAttribute("restOperation", "GET "+ GET_TRANSFER_OPERATION_DATA_FOR_RUN);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Runs before impl sees the key.
		ServletHelper.denyGuest(request);
		// Key, operation and fields are passed in that order.
		return impl.getTransferOperationDataForRun(key, operation, fields);
	}

	// Listing template for advertisements. It has one segment fewer than the ad data-for-run
	// template, so a request matches at most one of the two.
	public static final String LIST_OPERATIONS_BY_AD = "/marketplace/{ad:.*}/operations";
	// Lists the operations over an advertisement. The responseContainer="List" setting only
	// documents the array shape for Swagger; the real type is the ResponseEntity<List<Operation>>
	// returned by impl.
	@ApiOperation(value = "Lists the custom operations over the given advertisement", notes = "Returns the custom operations the authenticated user can run over the\ngiven advertisement. All returned operations have the scope\n`advertisement`.\n" , response=Operation.class , responseContainer="List", authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The list of custom operations\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/marketplace/{ad:.*}/operations", produces = { "application/json" }, method = RequestMethod.GET)
	public ResponseEntity<List<Operation>> listOperationsByAd(@ApiParam(value = "Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     \n",required=true ) @PathVariable("ad") String ad
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
, HttpServletRequest request) throws Exception {
		// Records "GET /marketplace/{ad:.*}/operations".
		request.setAttribute("restOperation", "GET "+ LIST_OPERATIONS_BY_AD);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// When denyGuest throws, the caller gets no list at all from this method.
		ServletHelper.denyGuest(request);
		// List calls take no operation argument, only the target and fields.
		return impl.listOperationsByAd(ad, fields);
	}

	// Contact list template under "/contact-list", with the contact identifier as "{id}".
	public static final String LIST_OPERATIONS_BY_CONTACT = "/contact-list/{id}/operations";
	// Lists the operations over one contact. The response is whatever impl returns, so the choice
	// between an empty list and an error response is not made here.
	@ApiOperation(value = "Lists the custom operations over the given contact", notes = "Returns the custom operations the authenticated user can run over the\ngiven contact. All returned operations have the scope\n`contact`.\n" , response=Operation.class , responseContainer="List", authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The list of custom operations\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/contact-list/{id}/operations", produces = { "application/json" }, method = RequestMethod.GET)
	public ResponseEntity<List<Operation>> listOperationsByContact(@ApiParam(value = "The object identification",required=true ) @PathVariable("id") String id
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
, HttpServletRequest request) throws Exception {
		// Records "GET /contact-list/{id}/operations".
		request.setAttribute("restOperation", "GET "+ LIST_OPERATIONS_BY_CONTACT);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Guest check before the contact list is requested.
		ServletHelper.denyGuest(request);
		// Contact id and fields go to impl.listOperationsByContact.
		return impl.listOperationsByContact(id, fields);
	}

	// Contact-information list template under "/contact-infos".
	public static final String LIST_OPERATIONS_BY_CONTACT_INFO = "/contact-infos/{id}/operations";
	// Lists operations over an additional contact information. It is identical to the contact list
	// handler apart from the template and the impl method.
	@ApiOperation(value = "Lists the custom operations over the given additional contact information\n", notes = "Returns the custom operations the authenticated user can run over the given additional contact iformation. All returned operations have the scope `contactInfo`.\n" , response=Operation.class , responseContainer="List", authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The list of custom operations\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/contact-infos/{id}/operations", produces = { "application/json" }, method = RequestMethod.GET)
	public ResponseEntity<List<Operation>> listOperationsByContactInfo(@ApiParam(value = "The object identification",required=true ) @PathVariable("id") String id
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
, HttpServletRequest request) throws Exception {
		// Records "GET /contact-infos/{id}/operations".
		request.setAttribute("restOperation", "GET "+ LIST_OPERATIONS_BY_CONTACT_INFO);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// The same guest check as the other list routes.
		ServletHelper.denyGuest(request);
		// Delegates with id and fields.
		return impl.listOperationsByContactInfo(id, fields);
	}

	// Owner list template of two segments. Because "{owner:.*}" takes any first segment,
	// "/records/operations" binds owner = "records" here, whereas the record listing needs three
	// segments, such as "/records/7/operations".
	public static final String LIST_OPERATIONS_BY_OWNER = "/{owner:.*}/operations";
	// Lists operations over a user or the system. The handler applies no scope restriction of its
	// own and forwards owner and fields as received.
	@ApiOperation(value = "Lists the custom operations over the system or user", notes = "Returns the custom operations the authenticated user can run over the\ngiven user or system if the `system` owner is used. \n" , response=Operation.class , responseContainer="List", authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The list of custom operations\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/{owner:.*}/operations", produces = { "application/json" }, method = RequestMethod.GET)
	public ResponseEntity<List<Operation>> listOperationsByOwner(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user;\n* `system` for data that belongs to the system.\n",required=true ) @PathVariable("owner") String owner
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
, HttpServletRequest request) throws Exception {
		// Records "GET /{owner:.*}/operations", pattern text included.
		request.setAttribute("restOperation", "GET "+ LIST_OPERATIONS_BY_OWNER);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Guest check first, whichever owner was named.
		ServletHelper.denyGuest(request);
		// Delegates owner and fields.
		return impl.listOperationsByOwner(owner, fields);
	}

	// Record list template, three segments with the record identifier in the middle.
	public static final String LIST_OPERATIONS_BY_RECORD = "/records/{id}/operations";
	// Lists operations over a record, using the same sequence as the other id-based list handlers.
	@ApiOperation(value = "Lists the custom operations over the given record", notes = "Returns the custom operations the authenticated user can run over the\ngiven record. All returned operations have the scope\n`record`.\n" , response=Operation.class , responseContainer="List", authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The list of custom operations\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/records/{id}/operations", produces = { "application/json" }, method = RequestMethod.GET)
	public ResponseEntity<List<Operation>> listOperationsByRecord(@ApiParam(value = "The object identification",required=true ) @PathVariable("id") String id
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
, HttpServletRequest request) throws Exception {
		// Records "GET /records/{id}/operations".
		request.setAttribute("restOperation", "GET "+ LIST_OPERATIONS_BY_RECORD);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Rejection, if any, happens before the record list call.
		ServletHelper.denyGuest(request);
		// Delegates record id and fields.
		return impl.listOperationsByRecord(id, fields);
	}

	// Transfer list template under "/transfers", keyed by "{key}".
	public static final String LIST_OPERATIONS_BY_TRANSFER = "/transfers/{key}/operations";
	// Lists operations over a transfer. The key may be an id or a transaction number and is
	// forwarded unparsed.
	@ApiOperation(value = "Lists the custom operations over the given transfer", notes = "Returns the custom operations the authenticated user can run over the\ngiven transfer. All returned operations have the scope\n`transfer`.\n" , response=Operation.class , responseContainer="List", authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The list of custom operations\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/transfers/{key}/operations", produces = { "application/json" }, method = RequestMethod.GET)
	public ResponseEntity<List<Operation>> listOperationsByTransfer(@ApiParam(value = "Either the id or transaction number",required=true ) @PathVariable("key") String key
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
, HttpServletRequest request) throws Exception {
		// Records "GET /transfers/{key}/operations".
		request.setAttribute("restOperation", "GET "+ LIST_OPERATIONS_BY_TRANSFER);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Guest check before delegation, as in every list handler.
		ServletHelper.denyGuest(request);
		// Delegates key and fields.
		return impl.listOperationsByTransfer(key, fields);
	}

	// Argument bundle passed to impl.runAdOperation in place of separate parameters. Each mutable
	// public field sits next to a constant holding the request name it is bound from. The ad and
	// operation fields come from matched path variables, while fields and params may be null.
	public static class RunAdOperationParams {
		/**
		 * Equals the "ad" path variable name used in the mapping.
		 */
		public static final String AD = "ad";
		/**
		 * Bound from the "{ad:.*}" segment, dots kept.
		 */
		public String ad;
		public static final String OPERATION = "operation";
		public String operation;
		public static final String FIELDS = "fields";
		/**
		 * Null when no "fields" query parameter was sent.
		 */
		public List<String> fields;
		public static final String PARAMS = "params";
		/**
		 * The JSON request body, or null when the request has none, since the body is optional.
		 */
		public RunOperation params;
	}
	// Run template for advertisements. It is mapped for POST only, so a GET to this path is not
	// handled by this method.
	public static final String RUN_AD_OPERATION = "/marketplace/{ad:.*}/operations/{operation}/run";
	@ApiOperation(value = "Runs a custom operation over an advertisement", notes = "Runs a specific custom operation over a given advertisement. The operation scope must be `advertisement`. If the operation resulted in a file download (either because the `resultType` is `fileDownload` or is a `resultPage` running for either PDF or CSV) the resulting contente type will be of the file itself. Otherwise will result in an `application/json` with the result object. \n" , response=RunOperationResult.class , authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The custom operation result, either as `RunOperationResult` or as\nthe file itself\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/marketplace/{ad:.*}/operations/{operation}/run", produces = { "application/json", "text/plain", "text/html", "text/css", "text/yaml", "text/javascript", "text/csv", "image/jpeg", "image/gif", "image/png", "application/pdf", "application/zip", "image/svg+xml", "application/octet-stream", "*/*" }, method = RequestMethod.POST)
	public ResponseEntity<RunOperationResult> runAdOperation(@ApiParam(value = "Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     \n",required=true ) @PathVariable("ad") String ad
,@ApiParam(value = "Either the id or internal name of the custom operation", required=true ) @PathVariable("operation") String operation
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
,@ApiParam(value = "The custom operation parameters"  )  @RequestBody(required = false) RunOperation params
, HttpServletRequest request) throws Exception {
		// Run routes record POST, for example "POST
		// /marketplace/{ad:.*}/operations/{operation}/run".
		request.setAttribute("restOperation", "POST "+ RUN_AD_OPERATION);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// The guest check precedes building the holder, so a rejected caller's arguments are never
		// bundled.
		ServletHelper.denyGuest(request);
		// A new holder is created per request, so concurrent calls never share one.
		RunAdOperationParams operationParams = new RunAdOperationParams();
		// Fields are copied one by one with no conversion, and a null fields or params stays null.
		operationParams.ad = ad;
		operationParams.operation = operation;
		operationParams.fields = fields;
		operationParams.params = params;
		// impl receives only the holder, not the individual arguments.
		return impl.runAdOperation(operationParams);
	}

	// Upload counterpart of the ad holder, adding the MultipartFile. Because the "file" part is
	// required, Spring rejects a request without it before the handler runs, so file is non-null
	// here, though the part may be empty.
	public static class RunAdOperationWithUploadParams {
		public static final String AD = "ad";
		public String ad;
		public static final String OPERATION = "operation";
		public String operation;
		public static final String FILE = "file";
		/**
		 * Spring may discard the multipart content once the request finishes, so anything that
		 * needs it afterwards must read or copy it during the call.
		 */
		public MultipartFile file;
		public static final String FIELDS = "fields";
		public List<String> fields;
		public static final String PARAMS = "params";
		/**
		 * Taken from the "params" form field instead of a JSON body, because the body of this
		 * request is the multipart form.
		 */
		public RunOperation params;
	}
	// The upload template ends in "run-upload" rather than "run", which keeps multipart runs on a
	// separate route from JSON runs.
	public static final String RUN_AD_OPERATION_WITH_UPLOAD = "/marketplace/{ad:.*}/operations/{operation}/run-upload";
	// Multipart twin of runAdOperation. It consumes only multipart/form-data, so a request with
	// another Content-Type does not match this mapping, and Spring answers 415 when no mapping
	// accepts that type.
	@ApiOperation(value = "Runs a custom operation over an advertisement while uploading a file\n", notes = "Runs a specific custom operation over a given advertisement. The operation scope must be `advertisement`. This path allows uploading a file, by using a `multipart-form-data` post. If the operation resulted in a file download (either because the `resultType` is `fileDownload` or is a `resultPage` running for either PDF or CSV) the resulting contente type will be of the file itself. Otherwise will result in an `application/json` with the result object. \n" , response=RunOperationResult.class , authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The custom operation result, either as `RunOperationResult` or as\nthe file itself\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/marketplace/{ad:.*}/operations/{operation}/run-upload", produces = { "application/json", "text/plain", "text/html", "text/css", "text/yaml", "text/javascript", "text/csv", "image/jpeg", "image/gif", "image/png", "application/pdf", "application/zip", "image/svg+xml", "application/octet-stream", "*/*" }, consumes = {"multipart/form-data" }, method = RequestMethod.POST)
	public ResponseEntity<RunOperationResult> runAdOperationWithUpload(@ApiParam(value = "Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     \n",required=true ) @PathVariable("ad") String ad
,@ApiParam(value = "Either the id or internal name of the custom operation", required=true ) @PathVariable("operation") String operation
,@ApiParam(value = "file detail"  )  @RequestParam(value = "file", required=true) MultipartFile file
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
,@ApiParam(value = "The custom operation parameters, encoded as `RunOperation`. \n") @RequestParam(value = "params", required = false) RunOperation params
, HttpServletRequest request) throws Exception {
		// Records "POST /marketplace/{ad:.*}/operations/{operation}/run-upload".
		request.setAttribute("restOperation", "POST "+ RUN_AD_OPERATION_WITH_UPLOAD);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// By this point Spring has already bound the multipart parts, since argument binding
		// completes before the method body starts.
		ServletHelper.denyGuest(request);
		// The holder gets the file alongside the four other arguments.
		RunAdOperationWithUploadParams operationParams = new RunAdOperationWithUploadParams();
		operationParams.ad = ad;
		operationParams.operation = operation;
		// Stores the same MultipartFile reference Spring bound, not a copy of its bytes.
		operationParams.file = file;
		operationParams.fields = fields;
		operationParams.params = params;
		// The single holder goes to impl.runAdOperationWithUpload.
		return impl.runAdOperationWithUpload(operationParams);
	}

	// Holder for contact-information runs. The target field is "id", with constant ID, matching
	// the "{id}" path variable.
	public static class RunContactInfoOperationParams {
		public static final String ID = "id";
		/**
		 * Additional contact information identifier taken from the path.
		 */
		public String id;
		public static final String OPERATION = "operation";
		public String operation;
		public static final String FIELDS = "fields";
		/**
		 * Null when the fields query parameter is absent.
		 */
		public List<String> fields;
		public static final String PARAMS = "params";
		/**
		 * Parsed JSON body, or null for an empty request.
		 */
		public RunOperation params;
	}
	// Contact-information run template, POST only.
	public static final String RUN_CONTACT_INFO_OPERATION = "/contact-infos/{id}/operations/{operation}/run";
	// Runs an operation over an additional contact information with an optional JSON body. Like
	// the other run routes, its wide produces list lets the result be JSON or a file type.
	@ApiOperation(value = "Runs a custom operation over an additional contact information\n", notes = "Runs a specific custom operation over a given additional contact information. The operation scope must be `contactInfo`. If the operation resulted in a file download (either because the `resultType` is `fileDownload` or is a `resultPage` running for either PDF or CSV) the resulting contente type will be of the file itself. Otherwise will result in an `application/json` with the result object. \n" , response=RunOperationResult.class , authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The custom operation result, either as `RunOperationResult` or as\nthe file itself\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/contact-infos/{id}/operations/{operation}/run", produces = { "application/json", "text/plain", "text/html", "text/css", "text/yaml", "text/javascript", "text/csv", "image/jpeg", "image/gif", "image/png", "application/pdf", "application/zip", "image/svg+xml", "application/octet-stream", "*/*" }, method = RequestMethod.POST)
	public ResponseEntity<RunOperationResult> runContactInfoOperation(@ApiParam(value = "The object identification",required=true ) @PathVariable("id") String id
,@ApiParam(value = "Either the id or internal name of the custom operation", required=true ) @PathVariable("operation") String operation
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
,@ApiParam(value = "The custom operation parameters"  )  @RequestBody(required = false) RunOperation params
, HttpServletRequest request) throws Exception {
		// Records "POST /contact-infos/{id}/operations/{operation}/run".
		request.setAttribute("restOperation", "POST "+ RUN_CONTACT_INFO_OPERATION);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// The guest check comes before the holder exists.
		ServletHelper.denyGuest(request);
		// Holder created per request and filled field by field below.
		RunContactInfoOperationParams operationParams = new RunContactInfoOperationParams();
		operationParams.id = id;
		operationParams.operation = operation;
		operationParams.fields = fields;
		operationParams.params = params;
		// Delegates the filled holder.
		return impl.runContactInfoOperation(operationParams);
	}

	// Contact-information upload holder: the id, operation, fields and params of the plain holder,
	// plus the required file.
	public static class RunContactInfoOperationWithUploadParams {
		public static final String ID = "id";
		public String id;
		public static final String OPERATION = "operation";
		public String operation;
		public static final String FILE = "file";
		/**
		 * Uploaded part bound from the "file" form field.
		 */
		public MultipartFile file;
		public static final String FIELDS = "fields";
		public List<String> fields;
		public static final String PARAMS = "params";
		/**
		 * Operation parameters from the "params" form field.
		 */
		public RunOperation params;
	}
	// Multipart route for contact information, ending in "run-upload".
	public static final String RUN_CONTACT_INFO_OPERATION_WITH_UPLOAD = "/contact-infos/{id}/operations/{operation}/run-upload";
	// Runs an operation over an additional contact information from a multipart form. The file and
	// params arrive as form parts instead of a JSON body.
	@ApiOperation(value = "Runs a custom operation over an additional contact information while\nuploading a file\n", notes = "Runs a specific custom operation over a given additional contact information. The operation scope must be `contactInfo`. This path allows uploading a file, by using a `multipart-form-data` post. If the operation resulted in a file download (either because the `resultType` is `fileDownload` or is a `resultPage` running for either PDF or CSV) the resulting contente type will be of the file itself. Otherwise will result in an `application/json` with the result object. \n" , response=RunOperationResult.class , authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The custom operation result, either as `RunOperationResult` or as\nthe file itself\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/contact-infos/{id}/operations/{operation}/run-upload", produces = { "application/json", "text/plain", "text/html", "text/css", "text/yaml", "text/javascript", "text/csv", "image/jpeg", "image/gif", "image/png", "application/pdf", "application/zip", "image/svg+xml", "application/octet-stream", "*/*" }, consumes = {"multipart/form-data" }, method = RequestMethod.POST)
	public ResponseEntity<RunOperationResult> runContactInfoOperationWithUpload(@ApiParam(value = "The object identification",required=true ) @PathVariable("id") String id
,@ApiParam(value = "Either the id or internal name of the custom operation", required=true ) @PathVariable("operation") String operation
,@ApiParam(value = "file detail"  )  @RequestParam(value = "file", required=true) MultipartFile file
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
,@ApiParam(value = "The custom operation parameters, encoded as `RunOperation`. \n") @RequestParam(value = "params", required = false) RunOperation params
, HttpServletRequest request) throws Exception {
		// Records "POST /contact-infos/{id}/operations/{operation}/run-upload".
		request.setAttribute("restOperation", "POST "+ RUN_CONTACT_INFO_OPERATION_WITH_UPLOAD);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Rejection happens only after the upload has already been received and bound.
		ServletHelper.denyGuest(request);
		// Holder for this request only.
		RunContactInfoOperationWithUploadParams operationParams = new RunContactInfoOperationWithUploadParams();
		operationParams.id = id;
		operationParams.operation = operation;
		// File reference is copied into the holder unchanged.
		operationParams.file = file;
		operationParams.fields = fields;
		operationParams.params = params;
		// Delegates to impl.runContactInfoOperationWithUpload.
		return impl.runContactInfoOperationWithUpload(operationParams);
	}

	// Contact run holder. It has the same field set as the contact-information holder but is a
	// separate class, so impl.runContactOperation and impl.runContactInfoOperation each take their
	// own type.
	public static class RunContactOperationParams {
		public static final String ID = "id";
		/**
		 * Contact identifier from the "{id}" segment.
		 */
		public String id;
		public static final String OPERATION = "operation";
		public String operation;
		public static final String FIELDS = "fields";
		/**
		 * Optional property filter, possibly null.
		 */
		public List<String> fields;
		public static final String PARAMS = "params";
		/**
		 * Optional JSON body, possibly null.
		 */
		public RunOperation params;
	}
	// Contact run template under "/contact-list", POST only.
	public static final String RUN_CONTACT_OPERATION = "/contact-list/{id}/operations/{operation}/run";
	// Runs an operation over a contact, with parameters from an optional JSON body.
	@ApiOperation(value = "Runs a custom operation over a contact", notes = "Runs a specific custom operation over a given contact. The operation scope must be `contact`. If the operation resulted in a file download (either because the `resultType` is `fileDownload` or is a `resultPage` running for either PDF or CSV) the resulting contente type will be of the file itself. Otherwise will result in an `application/json` with the result object. \n" , response=RunOperationResult.class , authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The custom operation result, either as `RunOperationResult` or as\nthe file itself\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/contact-list/{id}/operations/{operation}/run", produces = { "application/json", "text/plain", "text/html", "text/css", "text/yaml", "text/javascript", "text/csv", "image/jpeg", "image/gif", "image/png", "application/pdf", "application/zip", "image/svg+xml", "application/octet-stream", "*/*" }, method = RequestMethod.POST)
	public ResponseEntity<RunOperationResult> runContactOperation(@ApiParam(value = "The object identification",required=true ) @PathVariable("id") String id
,@ApiParam(value = "Either the id or internal name of the custom operation", required=true ) @PathVariable("operation") String operation
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
,@ApiParam(value = "The custom operation parameters"  )  @RequestBody(required = false) RunOperation params
, HttpServletRequest request) throws Exception {
		// Records "POST /contact-list/{id}/operations/{operation}/run".
		request.setAttribute("restOperation", "POST "+ RUN_CONTACT_OPERATION);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Guest check before bundling.
		ServletHelper.denyGuest(request);
		// Fresh holder for this request.
		RunContactOperationParams operationParams = new RunContactOperationParams();
		operationParams.id = id;
		operationParams.operation = operation;
		operationParams.fields = fields;
		operationParams.params = params;
		// Delegates the holder to impl.runContactOperation.
		return impl.runContactOperation(operationParams);
	}

	// Contact upload holder, adding the required MultipartFile to the contact run arguments.
	public static class RunContactOperationWithUploadParams {
		public static final String ID = "id";
		public String id;
		public static final String OPERATION = "operation";
		public String operation;
		public static final String FILE = "file";
		/**
		 * Required form part, present whenever the handler runs.
		 */
		public MultipartFile file;
		public static final String FIELDS = "fields";
		public List<String> fields;
		public static final String PARAMS = "params";
		/**
		 * Parameters from the "params" form field, null if omitted.
		 */
		public RunOperation params;
	}
	// Multipart contact run route.
	public static final String RUN_CONTACT_OPERATION_WITH_UPLOAD = "/contact-list/{id}/operations/{operation}/run-upload";
	// Runs an operation over a contact while receiving an uploaded file; it accepts only
	// multipart/form-data.
	@ApiOperation(value = "Runs a custom operation over an contact while uploading a file\n", notes = "Runs a specific custom operation over a given contact. The operation scope must be `contact`. This path allows uploading a file, by using a `multipart-form-data` post. If the operation resulted in a file download (either because the `resultType` is `fileDownload` or is a `resultPage` running for either PDF or CSV) the resulting contente type will be of the file itself. Otherwise will result in an `application/json` with the result object. \n" , response=RunOperationResult.class , authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The custom operation result, either as `RunOperationResult` or as\nthe file itself\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/contact-list/{id}/operations/{operation}/run-upload", produces = { "application/json", "text/plain", "text/html", "text/css", "text/yaml", "text/javascript", "text/csv", "image/jpeg", "image/gif", "image/png", "application/pdf", "application/zip", "image/svg+xml", "application/octet-stream", "*/*" }, consumes = {"multipart/form-data" }, method = RequestMethod.POST)
	public ResponseEntity<RunOperationResult> runContactOperationWithUpload(@ApiParam(value = "The object identification",required=true ) @PathVariable("id") String id
,@ApiParam(value = "Either the id or internal name of the custom operation", required=true ) @PathVariable("operation") String operation
,@ApiParam(value = "file detail"  )  @RequestParam(value = "file", required=true) MultipartFile file
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
,@ApiParam(value = "The custom operation parameters, encoded as `RunOperation`. \n") @RequestParam(value = "params", required = false) RunOperation params
, HttpServletRequest request) throws Exception {
		// Records "POST /contact-list/{id}/operations/{operation}/run-upload".
		request.setAttribute("restOperation", "POST "+ RUN_CONTACT_OPERATION_WITH_UPLOAD);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Guest check after binding, before bundling.
		ServletHelper.denyGuest(request);
		// Holder for this upload request.
		RunContactOperationWithUploadParams operationParams = new RunContactOperationWithUploadParams();
		operationParams.id = id;
		operationParams.operation = operation;
		// The holder keeps the bound file reference.
		operationParams.file = file;
		operationParams.fields = fields;
		operationParams.params = params;
		// Delegates to impl.runContactOperationWithUpload.
		return impl.runContactOperationWithUpload(operationParams);
	}

	// Unscoped run template. Unlike every other run route, its handler builds no holder.
	public static final String RUN_OPERATION = "/operations/{operation}/run";
	// Runs an operation that needs no target, from an optional JSON body. There is no
	// RunOperationParams class, so this is the one run handler whose impl call takes separate
	// arguments.
	@ApiOperation(value = "Runs a custom operation without additional scope", notes = "Runs a specific custom operation without additional scope. Is suitable for operations with scope `system` or `internal`. If the operation resulted in a file download (either because the `resultType` is `fileDownload` or is a `resultPage` running for either PDF or CSV) the resulting contente type will be of the file itself. Otherwise will result in an `application/json` with the result object. \n" , response=RunOperationResult.class , authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The custom operation result, either as `RunOperationResult` or as\nthe file itself\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/operations/{operation}/run", produces = { "application/json", "text/plain", "text/html", "text/css", "text/yaml", "text/javascript", "text/csv", "image/jpeg", "image/gif", "image/png", "application/pdf", "application/zip", "image/svg+xml", "application/octet-stream", "*/*" }, method = RequestMethod.POST)
	public ResponseEntity<RunOperationResult> runOperation(@ApiParam(value = "Either the id or internal name of the custom operation", required=true ) @PathVariable("operation") String operation
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
,@ApiParam(value = "The custom operation parameters"  )  @RequestBody(required = false) RunOperation params
, HttpServletRequest request) throws Exception {
		// Records "POST /operations/{operation}/run".
		request.setAttribute("restOperation", "POST "+ RUN_OPERATION);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Guest check before the positional delegate call.
		ServletHelper.denyGuest(request);
		// Passes operation, fields and params in that order; params is null when no body was sent.
		return impl.runOperation(operation, fields, params);
	}

	// Holds only operation, file, fields and params, with no target field, matching the unscoped
	// route. It is the upload counterpart of runOperation, even though runOperation itself uses no
	// holder.
	public static class RunOperationWithUploadParams {
		public static final String OPERATION = "operation";
		/**
		 * Operation id or internal name from the path.
		 */
		public String operation;
		public static final String FILE = "file";
		/**
		 * Required upload part.
		 */
		public MultipartFile file;
		public static final String FIELDS = "fields";
		public List<String> fields;
		public static final String PARAMS = "params";
		/**
		 * Form-field parameters, null if absent.
		 */
		public RunOperation params;
	}
	// Unscoped multipart template of three segments.
	public static final String RUN_OPERATION_WITH_UPLOAD = "/operations/{operation}/run-upload";
	// Runs an operation with no target from a multipart form carrying a file.
	@ApiOperation(value = "Runs a custom operation without additional scope while uploading a file\n", notes = "Runs a specific custom operation without additional scope. Is suitable for operations with scope `system` or `internal`.  This path allows uploading a file, by using a `multipart-form-data` post. If the operation resulted in a file download (either because the `resultType` is `fileDownload` or is a `resultPage` running for either PDF or CSV) the resulting contente type will be of the file itself. Otherwise will result in an `application/json` with the result object. \n" , response=RunOperationResult.class , authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The custom operation result, either as `RunOperationResult` or as\nthe file itself\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/operations/{operation}/run-upload", produces = { "application/json", "text/plain", "text/html", "text/css", "text/yaml", "text/javascript", "text/csv", "image/jpeg", "image/gif", "image/png", "application/pdf", "application/zip", "image/svg+xml", "application/octet-stream", "*/*" }, consumes = {"multipart/form-data" }, method = RequestMethod.POST)
	public ResponseEntity<RunOperationResult> runOperationWithUpload(@ApiParam(value = "Either the id or internal name of the custom operation", required=true ) @PathVariable("operation") String operation
,@ApiParam(value = "file detail"  )  @RequestParam(value = "file", required=true) MultipartFile file
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
,@ApiParam(value = "The custom operation parameters, encoded as `RunOperation`. \n") @RequestParam(value = "params", required = false) RunOperation params
, HttpServletRequest request) throws Exception {
		// Records "POST /operations/{operation}/run-upload".
		request.setAttribute("restOperation", "POST "+ RUN_OPERATION_WITH_UPLOAD);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Guest check before the holder is built.
		ServletHelper.denyGuest(request);
		// Holder with no target field.
		RunOperationWithUploadParams operationParams = new RunOperationWithUploadParams();
		operationParams.operation = operation;
		// Uploaded file reference stored as bound.
		operationParams.file = file;
		operationParams.fields = fields;
		operationParams.params = params;
		// Delegates to impl.runOperationWithUpload.
		return impl.runOperationWithUpload(operationParams);
	}

	// Owner run holder. The owner field keeps the raw path value, whether a user identifier,
	// "self" or "system".
	public static class RunOwnerOperationParams {
		public static final String OWNER = "owner";
		/**
		 * Raw owner segment, for example "self" or "user.name".
		 */
		public String owner;
		public static final String OPERATION = "operation";
		public String operation;
		public static final String FIELDS = "fields";
		/**
		 * Optional property filter.
		 */
		public List<String> fields;
		public static final String PARAMS = "params";
		/**
		 * Optional JSON parameters.
		 */
		public RunOperation params;
	}
	// Owner run template of four segments. Because "{owner:.*}" takes any first segment,
	// "/records/operations/x/run" binds owner = "records" and operation = "x" here, since the
	// record run template needs five segments.
	public static final String RUN_OWNER_OPERATION = "/{owner:.*}/operations/{operation}/run";
	// Runs an operation over a user or the system, both named by the owner string, with parameters
	// from an optional JSON body.
	@ApiOperation(value = "Runs a custom operation either for system or user", notes = "Runs a specific custom operation over a given user or system if the `system` owner is used. The operation scope must match, being either `system` or `user`.  If the operation resulted in a file download (either because the `resultType` is `fileDownload` or is a `resultPage` running for either PDF or CSV) the resulting contente type will be of the file itself. Otherwise will result in an `application/json` with the result object. \n" , response=RunOperationResult.class , authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The custom operation result, either as `RunOperationResult` or as\nthe file itself\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/{owner:.*}/operations/{operation}/run", produces = { "application/json", "text/plain", "text/html", "text/css", "text/yaml", "text/javascript", "text/csv", "image/jpeg", "image/gif", "image/png", "application/pdf", "application/zip", "image/svg+xml", "application/octet-stream", "*/*" }, method = RequestMethod.POST)
	public ResponseEntity<RunOperationResult> runOwnerOperation(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user;\n* `system` for data that belongs to the system.\n",required=true ) @PathVariable("owner") String owner
,@ApiParam(value = "Either the id or internal name of the custom operation", required=true ) @PathVariable("operation") String operation
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
,@ApiParam(value = "The custom operation parameters"  )  @RequestBody(required = false) RunOperation params
, HttpServletRequest request) throws Exception {
		// Records "POST /{owner:.*}/operations/{operation}/run".
		request.setAttribute("restOperation", "POST "+ RUN_OWNER_OPERATION);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Guest check, whichever owner value was given.
		ServletHelper.denyGuest(request);
		// Holder for this request.
		RunOwnerOperationParams operationParams = new RunOwnerOperationParams();
		operationParams.owner = owner;
		operationParams.operation = operation;
		operationParams.fields = fields;
		operationParams.params = params;
		// Delegates to impl.runOwnerOperation.
		return impl.runOwnerOperation(operationParams);
	}

	// Owner upload holder: the owner run fields plus the required file.
	public static class RunOwnerOperationWithUploadParams {
		public static final String OWNER = "owner";
		public String owner;
		public static final String OPERATION = "operation";
		public String operation;
		public static final String FILE = "file";
		/**
		 * File part bound from the "file" field.
		 */
		public MultipartFile file;
		public static final String FIELDS = "fields";
		public List<String> fields;
		public static final String PARAMS = "params";
		/**
		 * Parameters from the "params" form field.
		 */
		public RunOperation params;
	}
	// Owner multipart template, matched like the owner run template but ending in "run-upload".
	public static final String RUN_OWNER_OPERATION_WITH_UPLOAD = "/{owner:.*}/operations/{operation}/run-upload";
	// Runs an operation over a user or the system from a multipart form with an uploaded file.
	@ApiOperation(value = "Runs a custom operation either for system or user while uploading a file\n", notes = "Runs a specific custom operation over a given user or system if the `system` owner is used. The operation scope must match, being either `system` or `user`.  This path allows uploading a file, by using a `multipart-form-data` post. If the operation resulted in a file download (either because the `resultType` is `fileDownload` or is a `resultPage` running for either PDF or CSV) the resulting contente type will be of the file itself. Otherwise will result in an `application/json` with the result object. \n" , response=RunOperationResult.class , authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The custom operation result, either as `RunOperationResult` or as\nthe file itself\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/{owner:.*}/operations/{operation}/run-upload", produces = { "application/json", "text/plain", "text/html", "text/css", "text/yaml", "text/javascript", "text/csv", "image/jpeg", "image/gif", "image/png", "application/pdf", "application/zip", "image/svg+xml", "application/octet-stream", "*/*" }, consumes = {"multipart/form-data" }, method = RequestMethod.POST)
	public ResponseEntity<RunOperationResult> runOwnerOperationWithUpload(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user;\n* `system` for data that belongs to the system.\n",required=true ) @PathVariable("owner") String owner
,@ApiParam(value = "Either the id or internal name of the custom operation", required=true ) @PathVariable("operation") String operation
,@ApiParam(value = "file detail"  )  @RequestParam(value = "file", required=true) MultipartFile file
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
,@ApiParam(value = "The custom operation parameters, encoded as `RunOperation`. \n") @RequestParam(value = "params", required = false) RunOperation params
, HttpServletRequest request) throws Exception {
		// Records "POST /{owner:.*}/operations/{operation}/run-upload".
		request.setAttribute("restOperation", "POST "+ RUN_OWNER_OPERATION_WITH_UPLOAD);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Guest check after multipart binding.
		ServletHelper.denyGuest(request);
		// Holder for this upload.
		RunOwnerOperationWithUploadParams operationParams = new RunOwnerOperationWithUploadParams();
		operationParams.owner = owner;
		operationParams.operation = operation;
		// Holder keeps the same file object.
		operationParams.file = file;
		operationParams.fields = fields;
		operationParams.params = params;
		// Delegates to impl.runOwnerOperationWithUpload.
		return impl.runOwnerOperationWithUpload(operationParams);
	}

	// Record run holder, with the target in the "id" field.
	public static class RunRecordOperationParams {
		public static final String ID = "id";
		/**
		 * Record identifier from the path.
		 */
		public String id;
		public static final String OPERATION = "operation";
		public String operation;
		public static final String FIELDS = "fields";
		/**
		 * Null when no filter was requested.
		 */
		public List<String> fields;
		public static final String PARAMS = "params";
		/**
		 * Null when no body was sent.
		 */
		public RunOperation params;
	}
	// Record run template, POST only.
	public static final String RUN_RECORD_OPERATION = "/records/{id}/operations/{operation}/run";
	// Runs an operation over a record, with parameters from an optional JSON body.
	@ApiOperation(value = "Runs a custom operation over a record", notes = "Runs a specific custom operation over a given record. The operation scope must be `record`. If the operation resulted in a file download (either because the `resultType` is `fileDownload` or is a `resultPage` running for either PDF or CSV) the resulting contente type will be of the file itself. Otherwise will result in an `application/json` with the result object. \n" , response=RunOperationResult.class , authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The custom operation result, either as `RunOperationResult` or as\nthe file itself\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/records/{id}/operations/{operation}/run", produces = { "application/json", "text/plain", "text/html", "text/css", "text/yaml", "text/javascript", "text/csv", "image/jpeg", "image/gif", "image/png", "application/pdf", "application/zip", "image/svg+xml", "application/octet-stream", "*/*" }, method = RequestMethod.POST)
	public ResponseEntity<RunOperationResult> runRecordOperation(@ApiParam(value = "The object identification",required=true ) @PathVariable("id") String id
,@ApiParam(value = "Either the id or internal name of the custom operation", required=true ) @PathVariable("operation") String operation
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
,@ApiParam(value = "The custom operation parameters"  )  @RequestBody(required = false) RunOperation params
, HttpServletRequest request) throws Exception {
		// Records "POST /records/{id}/operations/{operation}/run".
		request.setAttribute("restOperation", "POST "+ RUN_RECORD_OPERATION);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Guest check before bundling.
		ServletHelper.denyGuest(request);
		// Per-request holder.
		RunRecordOperationParams operationParams = new RunRecordOperationParams();
		operationParams.id = id;
		operationParams.operation = operation;
		operationParams.fields = fields;
		operationParams.params = params;
		// Delegates to impl.runRecordOperation.
		return impl.runRecordOperation(operationParams);
	}

	// Record upload holder, adding the required file to the record run fields.
	public static class RunRecordOperationWithUploadParams {
		public static final String ID = "id";
		public String id;
		public static final String OPERATION = "operation";
		public String operation;
		public static final String FILE = "file";
		/**
		 * Uploaded part for the record run.
		 */
		public MultipartFile file;
		public static final String FIELDS = "fields";
		public List<String> fields;
		public static final String PARAMS = "params";
		/**
		 * Form-field parameters.
		 */
		public RunOperation params;
	}
	// Record multipart template.
	public static final String RUN_RECORD_OPERATION_WITH_UPLOAD = "/records/{id}/operations/{operation}/run-upload";
	// Runs an operation over a record from a multipart form with a file; it accepts only
	// multipart/form-data.
	@ApiOperation(value = "Runs a custom operation over a record while uploading a file\n", notes = "Runs a specific custom operation over a given record. The operation scope must be `record`. This path allows uploading a file, by using a `multipart-form-data` post. If the operation resulted in a file download (either because the `resultType` is `fileDownload` or is a `resultPage` running for either PDF or CSV) the resulting contente type will be of the file itself. Otherwise will result in an `application/json` with the result object. \n" , response=RunOperationResult.class , authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The custom operation result, either as `RunOperationResult` or as\nthe file itself\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/records/{id}/operations/{operation}/run-upload", produces = { "application/json", "text/plain", "text/html", "text/css", "text/yaml", "text/javascript", "text/csv", "image/jpeg", "image/gif", "image/png", "application/pdf", "application/zip", "image/svg+xml", "application/octet-stream", "*/*" }, consumes = {"multipart/form-data" }, method = RequestMethod.POST)
	public ResponseEntity<RunOperationResult> runRecordOperationWithUpload(@ApiParam(value = "The object identification",required=true ) @PathVariable("id") String id
,@ApiParam(value = "Either the id or internal name of the custom operation", required=true ) @PathVariable("operation") String operation
,@ApiParam(value = "file detail"  )  @RequestParam(value = "file", required=true) MultipartFile file
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
,@ApiParam(value = "The custom operation parameters, encoded as `RunOperation`. \n") @RequestParam(value = "params", required = false) RunOperation params
, HttpServletRequest request) throws Exception {
		// Records "POST /records/{id}/operations/{operation}/run-upload".
		request.setAttribute("restOperation", "POST "+ RUN_RECORD_OPERATION_WITH_UPLOAD);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Guest check, as in every run handler.
		ServletHelper.denyGuest(request);
		// Holder for this request.
		RunRecordOperationWithUploadParams operationParams = new RunRecordOperationWithUploadParams();
		operationParams.id = id;
		operationParams.operation = operation;
		// File stored by reference.
		operationParams.file = file;
		operationParams.fields = fields;
		operationParams.params = params;
		// Delegates to impl.runRecordOperationWithUpload.
		return impl.runRecordOperationWithUpload(operationParams);
	}

	// Transfer run holder. The target field is "key", with constant KEY, matching the "{key}" path
	// variable rather than an "id".
	public static class RunTransferOperationParams {
		public static final String KEY = "key";
		/**
		 * Transfer id or transaction number, unparsed.
		 */
		public String key;
		public static final String OPERATION = "operation";
		public String operation;
		public static final String FIELDS = "fields";
		/**
		 * Optional filter list.
		 */
		public List<String> fields;
		public static final String PARAMS = "params";
		/**
		 * Optional JSON parameters.
		 */
		public RunOperation params;
	}
	// Transfer run template under "/transfers", POST only.
	public static final String RUN_TRANSFER_OPERATION = "/transfers/{key}/operations/{operation}/run";
	// Runs an operation over a transfer identified by key, with parameters from an optional JSON
	// body.
	@ApiOperation(value = "Runs a custom operation over a transfer", notes = "Runs a specific custom operation over a given transfer. The operation scope must be `transfer`. If the operation resulted in a file download (either because the `resultType` is `fileDownload` or is a `resultPage` running for either PDF or CSV) the resulting contente type will be of the file itself. Otherwise will result in an `application/json` with the result object. \n" , response=RunOperationResult.class , authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The custom operation result, either as `RunOperationResult` or as\nthe file itself\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/transfers/{key}/operations/{operation}/run", produces = { "application/json", "text/plain", "text/html", "text/css", "text/yaml", "text/javascript", "text/csv", "image/jpeg", "image/gif", "image/png", "application/pdf", "application/zip", "image/svg+xml", "application/octet-stream", "*/*" }, method = RequestMethod.POST)
	public ResponseEntity<RunOperationResult> runTransferOperation(@ApiParam(value = "Either the id or transaction number",required=true ) @PathVariable("key") String key
,@ApiParam(value = "Either the id or internal name of the custom operation", required=true ) @PathVariable("operation") String operation
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
,@ApiParam(value = "The custom operation parameters"  )  @RequestBody(required = false) RunOperation params
, HttpServletRequest request) throws Exception {
		// Records "POST /transfers/{key}/operations/{operation}/run".
		request.setAttribute("restOperation", "POST "+ RUN_TRANSFER_OPERATION);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Guest check before bundling.
		ServletHelper.denyGuest(request);
		// Fresh holder for this call.
		RunTransferOperationParams operationParams = new RunTransferOperationParams();
		operationParams.key = key;
		operationParams.operation = operation;
		operationParams.fields = fields;
		operationParams.params = params;
		// Delegates to impl.runTransferOperation.
		return impl.runTransferOperation(operationParams);
	}

	// Transfer upload holder: the key, operation, fields and params of the plain transfer holder,
	// plus the required file.
	public static class RunTransferOperationWithUploadParams {
		public static final String KEY = "key";
		public String key;
		public static final String OPERATION = "operation";
		public String operation;
		public static final String FILE = "file";
		/**
		 * Required uploaded part.
		 */
		public MultipartFile file;
		public static final String FIELDS = "fields";
		public List<String> fields;
		public static final String PARAMS = "params";
		/**
		 * Parameters from the "params" form field.
		 */
		public RunOperation params;
	}
	// Transfer multipart template ending in "run-upload".
	public static final String RUN_TRANSFER_OPERATION_WITH_UPLOAD = "/transfers/{key}/operations/{operation}/run-upload";
	// Runs an operation over a transfer from a multipart form carrying a file.
	@ApiOperation(value = "Runs a custom operation over a transfer while uploading a file\n", notes = "Runs a specific custom operation over a given transfer. The operation scope must be `transfer`. This path allows uploading a file, by using a `multipart-form-data` post. If the operation resulted in a file download (either because the `resultType` is `fileDownload` or is a `resultPage` running for either PDF or CSV) the resulting contente type will be of the file itself. Otherwise will result in an `application/json` with the result object. \n" , response=RunOperationResult.class , authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
    })
	@ApiResponses(value = {
		@ApiResponse(code = 200, message = "The custom operation result, either as `RunOperationResult` or as\nthe file itself\n"),
		@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
		@ApiResponse(code = 403, message = "Permission denied for such operation"),
		@ApiResponse(code = 404, message = "An expected data was not found"),
		@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = "/transfers/{key}/operations/{operation}/run-upload", produces = { "application/json", "text/plain", "text/html", "text/css", "text/yaml", "text/javascript", "text/csv", "image/jpeg", "image/gif", "image/png", "application/pdf", "application/zip", "image/svg+xml", "application/octet-stream", "*/*" }, consumes = {"multipart/form-data" }, method = RequestMethod.POST)
	public ResponseEntity<RunOperationResult> runTransferOperationWithUpload(@ApiParam(value = "Either the id or transaction number",required=true ) @PathVariable("key") String key
,@ApiParam(value = "Either the id or internal name of the custom operation", required=true ) @PathVariable("operation") String operation
,@ApiParam(value = "file detail"  )  @RequestParam(value = "file", required=true) MultipartFile file
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields
,@ApiParam(value = "The custom operation parameters, encoded as `RunOperation`. \n") @RequestParam(value = "params", required = false) RunOperation params
, HttpServletRequest request) throws Exception {
		// Records "POST /transfers/{key}/operations/{operation}/run-upload".
		request.setAttribute("restOperation", "POST "+ RUN_TRANSFER_OPERATION_WITH_UPLOAD);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Guest check after the form is bound.
		ServletHelper.denyGuest(request);
		// Holder for this upload request.
		RunTransferOperationWithUploadParams operationParams = new RunTransferOperationWithUploadParams();
		operationParams.key = key;
		operationParams.operation = operation;
		// Keeps the bound file reference.
		operationParams.file = file;
		operationParams.fields = fields;
		operationParams.params = params;
		// Delegates to impl.runTransferOperationWithUpload, the last step as in every handler.
		return impl.runTransferOperationWithUpload(operationParams);
	}
}
