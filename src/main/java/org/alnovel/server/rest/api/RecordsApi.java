/*
 * Exposes record operations as Spring MVC REST endpoints and hands each one to an injected
 * RecordsApiImpl. Every handler runs the same sequence. It stores its HTTP method and path pattern
 * and the Error model class as request attributes, calls ServletHelper.denyGuest on the request,
 * and only then delegates, returning the impl's ResponseEntity unchanged. The three search
 * handlers first copy their path and query values into a fresh nested params object, so the impl
 * gets one argument instead of up to ten. Several path constants share the same text, and the HTTP
 * method alone picks the handler; the Swagger annotations only feed generated documentation and
 * take no part in dispatch.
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

import org.alnovel.server.rest.model.GeneralRecordsDataForSearch;
import org.alnovel.server.rest.model.OwnerRecordPermissions;
import org.alnovel.server.rest.model.RecordDataForEdit;
import org.alnovel.server.rest.model.RecordDataForNew;
import org.alnovel.server.rest.model.RecordDataForSearch;
import org.alnovel.server.rest.model.RecordEdit;
import org.alnovel.server.rest.model.RecordNew;
import org.alnovel.server.rest.model.RecordResult;
import org.alnovel.server.rest.model.RecordTypeWithMenu;
import org.alnovel.server.rest.model.RecordView;
import org.alnovel.server.rest.model.RecordWithOwnerResult;
import org.alnovel.server.rest.model.SharedRecordsDataForSearch;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.utils.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(produces = MediaType.APPLICATION_JSON_VALUE)
@Api(value = "/Records", description = "the Records API")
public class RecordsApi {

	/**
	 * The only collaborator, and the controller holds no other state, so request data travels only
	 * through method arguments and the params objects. Because it is field-injected, a test that
	 * builds this class with new must set the field itself, or every handler throws a
	 * NullPointerException at its delegation call.
	 */
	@Autowired
	private RecordsApiImpl impl;

	/**
	 * Same text as SEARCH_OWNER_RECORDS, so Spring separates the two only by HTTP method: POST
	 * here, GET there. The `.*` regex on owner lets that segment take any characters, so values
	 * such as an e-mail containing dots, `self`, `system` or a quote-prefixed value like
	 * `'1234567890` all bind to the owner variable.
	 */
	public static final String CREATE_RECORD = "/{owner:.*}/records/{type}";
	/**
	 * Same text as UPDATE_RECORD and VIEW_RECORD; DELETE, PUT and GET choose among the three
	 * handlers. The id segment is bound as a plain String and passed on unparsed, so this class
	 * applies no format rule to ids.
	 */
	public static final String DELETE_RECORD = "/records/{id}";
	/**
	 * The literal data-for-edit segment keeps a three-segment GET from matching the two-segment
	 * records/{id} pattern of VIEW_RECORD.
	 */
	public static final String GET_RECORD_DATA_FOR_EDIT = "/records/{id}/data-for-edit";
	/**
	 * Has no owner segment; the general-records prefix alone marks a search spanning owners. A
	 * path such as /general-records/record-types/data-for-search also fits
	 * GET_RECORD_TYPE_BY_OWNER, but Spring's pattern comparison prefers this pattern, which has
	 * one URI variable instead of two, so that request reaches getRecordDataForGeneralSearch with
	 * type `record-types`.
	 */
	public static final String GET_RECORD_DATA_FOR_GENERAL_SEARCH = "/general-records/{type}/data-for-search";
	/**
	 * Only GET is mapped here. The extra data-for-new segment separates it from CREATE_RECORD,
	 * which shares the owner/records/type prefix.
	 */
	public static final String GET_RECORD_DATA_FOR_NEW = "/{owner:.*}/records/{type}/data-for-new";
	/**
	 * Four segments ending in a literal, so it never meets SEARCH_OWNER_RECORDS, which ends at the
	 * type segment.
	 */
	public static final String GET_RECORD_DATA_FOR_OWNER_SEARCH = "/{owner:.*}/records/{type}/data-for-search";
	/**
	 * No path variables at all; getRecordDataForSharedSearch receives only the optional fields
	 * selector.
	 */
	public static final String GET_RECORD_DATA_FOR_SHARED_SEARCH = "/shared-records/data-for-search";
	/**
	 * One type under one owner. LIST_RECORD_TYPES_BY_OWNER is this same path without the trailing
	 * type segment.
	 */
	public static final String GET_RECORD_TYPE_BY_OWNER = "/{owner:.*}/record-types/{type}";
	/**
	 * A GET to /general-records/record-types fits this pattern with owner `general-records`, and
	 * it also fits LIST_RECORD_TYPES_FOR_GENERAL_SEARCH. Spring picks the latter because it has no
	 * URI variables, so an owner written exactly as `general-records` never reaches
	 * listRecordTypesByOwner through this path.
	 */
	public static final String LIST_RECORD_TYPES_BY_OWNER = "/{owner:.*}/record-types";
	/**
	 * Fully literal, which gives it priority over the owner pattern whenever both fit the same
	 * request.
	 */
	public static final String LIST_RECORD_TYPES_FOR_GENERAL_SEARCH = "/general-records/record-types";
	/**
	 * Two segments, so it cannot collide with the three-segment owner search. The type segment is
	 * the only path input of searchGeneralRecords; every other filter comes from the query string.
	 */
	public static final String SEARCH_GENERAL_RECORDS = "/general-records/{type}";
	/**
	 * GET goes to searchOwnerRecords. A POST to the very same path goes to createRecord instead.
	 */
	public static final String SEARCH_OWNER_RECORDS = "/{owner:.*}/records/{type}";
	/**
	 * The only search path without a type segment. The record types for this search come from the
	 * optional types query parameter, which may be absent and then arrives as null.
	 */
	public static final String SEARCH_SHARED_RECORDS = "/shared-records";
	/**
	 * PUT goes to updateRecord. Changing the method attribute on any of the three records/{id}
	 * mappings changes which handler a given request reaches.
	 */
	public static final String UPDATE_RECORD = "/records/{id}";
	/**
	 * GET goes to viewRecord. The order of these constants has no effect on matching; Spring
	 * decides by the pattern and method conditions on each mapping.
	 */
	public static final String VIEW_RECORD = "/records/{id}";

	/**
	 * Creates a new record for the given owner and type
	 */
	@ApiOperation(value = "Creates a new record for the given owner and type", notes = "Creates a new record for the given owner and type.\n"
			+ "If the owner is `system` will be a system\n"
			+ "record. Otherwise will be a user record.\n", response = String.class, authorizations = {
					@Authorization(value = "session"), @Authorization(value = "basic"),
					@Authorization(value = "accessClient") })
	@ApiResponses(value = { @ApiResponse(code = 201, message = "Returns the identifier of the new record"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = CREATE_RECORD, produces = { MediaType.APPLICATION_JSON_VALUE,
			MediaType.TEXT_PLAIN_VALUE }, method = RequestMethod.POST)
	public ResponseEntity<String> createRecord(
			@ApiParam(value = "Can be one of:\n"
					+ "* a user identification value, such as id, username, e-mail, phone, etc.\n"
					+ "  Id is always allowed, others depend on Alnovel configuration. Note that\n"
					+ "  a valid numeric value is always considered as id. For example, when\n"
					+ "  using another identification method that can be numeric only, prefix\n"
					+ "  the value with a single quote (like in Excel spreadsheets), for\n"
					+ "  example, `'1234567890`;\n"
					+ "   \n"
					+ "* `self` for the currently authenticated user;\n"
					+ "* `system` for data that belongs to the system.\n", required = true) @PathVariable("owner") String owner,
			@ApiParam(value = "Either the identifier or internal name of the record type", required = true) @PathVariable("type") String type,
			@ApiParam(value = "The record to be created", required = true) @RequestBody RecordNew record,
			HttpServletRequest request) throws Exception {
		// The value is a literal copy of the HTTP method and the mapping pattern and is not built
		// from CREATE_RECORD, so editing the constant means editing this string too. It is set
		// first, so it is already on the request if the guest check or the impl throws. A body or
		// path that fails to bind is rejected before this line runs, so such failures see no
		// attribute.
		request.setAttribute("restOperation", "POST /{owner:.*}/records/{type}");
		// Stores the Error model class itself, not an instance. Every handler stores the same
		// class, so operations differ on the request only through the restOperation value.
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Runs after both attributes are set and before any delegation. If it throws,
		// impl.createRecord is never called, so nothing is created.
		ServletHelper.denyGuest(request);
		// owner and type are passed exactly as bound from the path, so resolving `self`, `system`,
		// ids or other identification forms is not done in this class. record cannot be null here:
		// @RequestBody defaults to required, and Spring rejects a request with a missing body
		// before this method runs. The impl's ResponseEntity, including its status and String
		// body, is returned untouched.
		return impl.createRecord(owner, type, record);
	}

	/**
	 * Removes a record
	 */
	@ApiOperation(value = "Removes a record", notes = "Removes a record", response = Void.class, authorizations = {
			@Authorization(value = "session"), @Authorization(value = "basic"),
			@Authorization(value = "accessClient") })
	@ApiResponses(value = { @ApiResponse(code = 204, message = "The record was deleted"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 409, message = "This operation expected an entity state, but it has resulted in a conflict"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = DELETE_RECORD, produces = { MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.DELETE)
	public ResponseEntity<Void> deleteRecord(
			@ApiParam(value = "The object identification", required = true) @PathVariable("id") String id,
			HttpServletRequest request) throws Exception {
		// Mirrors DELETE_RECORD with its method. Each of the fifteen handlers uses a different
		// method-plus-pattern string, so this attribute alone identifies the operation on the
		// request.
		request.setAttribute("restOperation", "DELETE /records/{id}");
		// Declared per handler rather than once, so each operation sets its own error class before
		// anything can fail.
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// A request stopped here never reaches the delete call below.
		ServletHelper.denyGuest(request);
		// The body type is Void, so the outcome reaches the client only through the status and
		// headers the impl puts on the ResponseEntity.
		return impl.deleteRecord(id);
	}

	/**
	 * Returns data to edit an existing record
	 */
	@ApiOperation(value = "Returns data to edit an existing record", notes = "Returns configuration data for editing a record, plus the current `RecordEdit` object that can be altered and sent back\n", response = RecordDataForEdit.class, authorizations = {
			@Authorization(value = "session"), @Authorization(value = "basic"),
			@Authorization(value = "accessClient") })
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "The data for editing a record"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = GET_RECORD_DATA_FOR_EDIT, produces = { MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.GET)
	public ResponseEntity<RecordDataForEdit> getRecordDataForEdit(
			@ApiParam(value = "The object identification", required = true) @PathVariable("id") String id,
			@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
			HttpServletRequest request) throws Exception {
		// Literal copy of GET_RECORD_DATA_FOR_EDIT with its method; keep both in step when the
		// path changes.
		request.setAttribute("restOperation", "GET /records/{id}/data-for-edit");
		// Set before the guest check, so an exception from that check already finds the Error
		// class on the request.
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Guards the read as strictly as the write handlers; in this class, read operations pass
		// the same check as create, update and delete.
		ServletHelper.denyGuest(request);
		// fields is null when the query omits it. A value such as `fields=a,b.b1,c.-c1` arrives
		// through Spring's comma splitting as the three entries a, b.b1 and c.-c1. This class does
		// no whitelist or blacklist filtering; it only hands the list on.
		return impl.getRecordDataForEdit(id, fields);
	}

	/**
	 * Returns data for searching records of a type over any owner
	 */
	@ApiOperation(value = "Returns data for searching records of a type over any owner", notes = "Returns data for searching records of a specific type over any owner. Is not tied to a particular owner (user or system), hence, is considered a general search. \n", response = GeneralRecordsDataForSearch.class, authorizations = {
			@Authorization(value = "session"), @Authorization(value = "basic"),
			@Authorization(value = "accessClient") })
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "The configuration data for searching records of this type\n"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = GET_RECORD_DATA_FOR_GENERAL_SEARCH, produces = { MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.GET)
	public ResponseEntity<GeneralRecordsDataForSearch> getRecordDataForGeneralSearch(
			@ApiParam(value = "Either the identifier or internal name of the record type", required = true) @PathVariable("type") String type,
			@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
			HttpServletRequest request) throws Exception {
		// Holds the pattern with its single type variable and no owner, in line with
		// GET_RECORD_DATA_FOR_GENERAL_SEARCH.
		request.setAttribute("restOperation", "GET /general-records/{type}/data-for-search");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Same order as every handler: attributes, then the guest check, then delegation.
		ServletHelper.denyGuest(request);
		// Only type and fields are passed. The missing owner argument is what sets this call apart
		// from getRecordDataForOwnerSearch, which sends owner, type and fields.
		return impl.getRecordDataForGeneralSearch(type, fields);
	}

	/**
	 * Returns data to create a new record
	 */
	@ApiOperation(value = "Returns data to create a new record", notes = "Returns configuration data for creating a record for the given owner\n" + "and type. If the owner is `system` will be a system\n"
			+ "record. Otherwise will be a user record. \n", response = RecordDataForNew.class, authorizations = {
					@Authorization(value = "session"), @Authorization(value = "basic"),
					@Authorization(value = "accessClient") })
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "The data for creating a record"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = GET_RECORD_DATA_FOR_NEW, produces = { MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.GET)
	public ResponseEntity<RecordDataForNew> getRecordDataForNew(
			@ApiParam(value = "Can be one of:\n"
					+ "* a user identification value, such as id, username, e-mail, phone, etc.\n"
					+ "  Id is always allowed, others depend on Alnovel configuration. Note that\n"
					+ "  a valid numeric value is always considered as id. For example, when\n"
					+ "  using another identification method that can be numeric only, prefix\n"
					+ "  the value with a single quote (like in Excel spreadsheets), for\n"
					+ "  example, `'1234567890`;\n" + "   \n"
					+ "* `self` for the currently authenticated user;\n"
					+ "* `system` for data that belongs to the system.\n", required = true) @PathVariable("owner") String owner,
			@ApiParam(value = "The record type to be created", required = true) @PathVariable("type") String type,
			@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
			HttpServletRequest request) throws Exception {
		// Holds the data-for-new pattern, which differs from the create operation's string by its
		// method and the extra segment.
		request.setAttribute("restOperation", "GET /{owner:.*}/records/{type}/data-for-new");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Runs before the impl builds any creation data, so a rejected request causes no lookup of
		// owner or type.
		ServletHelper.denyGuest(request);
		// The parameter order is owner, type, fields. The same three strings from the path go
		// unchanged to the impl, which decides how `self`, `system` or a quoted identifier is
		// read.
		return impl.getRecordDataForNew(owner, type, fields);
	}

	/**
	 * Returns data for searching records of a specific type and owner
	 */
	@ApiOperation(value = "Returns data for searching records of a specific type and owner", notes = "Returns data for searching records of a specific type, either for system or user records, depending on the `owner` parameter. \n", response = RecordDataForSearch.class, authorizations = {
			@Authorization(value = "session"), @Authorization(value = "basic"),
			@Authorization(value = "accessClient") })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "The configuration data for searching records\n"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = GET_RECORD_DATA_FOR_OWNER_SEARCH, produces = { MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.GET)
	public ResponseEntity<RecordDataForSearch> getRecordDataForOwnerSearch(
			@ApiParam(value = "Can be one of:\n"
					+ "* a user identification value, such as id, username, e-mail, phone, etc.\n"
					+ "  Id is always allowed, others depend on Alnovel configuration. Note that\n"
					+ "  a valid numeric value is always considered as id. For example, when\n"
					+ "  using another identification method that can be numeric only, prefix\n"
					+ "  the value with a single quote (like in Excel spreadsheets), for\n"
					+ "  example, `'1234567890`;\n" + "   \n"
					+ "* `self` for the currently authenticated user;\n"
					+ "* `system` for data that belongs to the system.\n", required = true) @PathVariable("owner") String owner,
			@ApiParam(value = "Either the identifier or internal name of the record type", required = true) @PathVariable("type") String type,
			@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
			HttpServletRequest request) throws Exception {
		// Differs from the owner search's restOperation by the trailing data-for-search segment,
		// though both are GET requests under the same owner and type.
		request.setAttribute("restOperation", "GET /{owner:.*}/records/{type}/data-for-search");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// The check sits between the attributes and the delegation, the same order used by every
		// handler in this class.
		ServletHelper.denyGuest(request);
		// Returns only search configuration, not records; the actual records for the same owner
		// and type come from searchOwnerRecords.
		return impl.getRecordDataForOwnerSearch(owner, type, fields);
	}

	/**
	 * Returns data for searching records with shared fields
	 */
	@ApiOperation(value = "Returns data for searching records with shared fields", notes = "Returns data for searching records from multiple types, using shared fields. Only user records can be shared this way. \n", response = SharedRecordsDataForSearch.class, authorizations = {
			@Authorization(value = "session"), @Authorization(value = "basic"),
			@Authorization(value = "accessClient") })
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "The configuration data for searching records with shared fields\n"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = GET_RECORD_DATA_FOR_SHARED_SEARCH, produces = { MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.GET)
	public ResponseEntity<SharedRecordsDataForSearch> getRecordDataForSharedSearch(
			@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
			HttpServletRequest request) throws Exception {
		// The only data-for-search operation without path variables, so its string contains no
		// braces.
		request.setAttribute("restOperation", "GET /shared-records/data-for-search");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Applied even though this endpoint takes no owner, so the check does not depend on path
		// content.
		ServletHelper.denyGuest(request);
		// fields is the only argument; no type or owner exists for this request, and null is
		// passed when the query omits fields.
		return impl.getRecordDataForSharedSearch(fields);
	}

	/**
	 * Returns a single record type over a user or system
	 */
	@ApiOperation(value = "Returns a single record type over a user or system", notes = "Returns the a specific record type the authenticated user can view over the\n"
			+ "given user or system if the `system` owner is used. \n", response = OwnerRecordPermissions.class, authorizations = {
					@Authorization(value = "session"), @Authorization(value = "basic"),
					@Authorization(value = "accessClient") })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "The record type details\n"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = GET_RECORD_TYPE_BY_OWNER, produces = { MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.GET)
	public ResponseEntity<OwnerRecordPermissions> getRecordTypeByOwner(
			@ApiParam(value = "Can be one of:\n"
					+ "* a user identification value, such as id, username, e-mail, phone, etc.\n"
					+ "  Id is always allowed, others depend on Alnovel configuration. Note that\n"
					+ "  a valid numeric value is always considered as id. For example, when\n"
					+ "  using another identification method that can be numeric only, prefix\n"
					+ "  the value with a single quote (like in Excel spreadsheets), for\n"
					+ "  example, `'1234567890`;\n" + "   \n"
					+ "* `self` for the currently authenticated user;\n"
					+ "* `system` for data that belongs to the system.\n", required = true) @PathVariable("owner") String owner,
			@ApiParam(value = "Either the identifier or internal name of the record type", required = true) @PathVariable("type") String type,
			@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
			HttpServletRequest request) throws Exception {
		// Mirrors GET_RECORD_TYPE_BY_OWNER, the single-type form of the listing operation.
		request.setAttribute("restOperation", "GET /{owner:.*}/record-types/{type}");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Precedes the lookup, so the type is never resolved for a rejected request.
		ServletHelper.denyGuest(request);
		// Same argument order as getRecordDataForNew and getRecordDataForOwnerSearch: owner, type,
		// fields, all passed as bound.
		return impl.getRecordTypeByOwner(owner, type, fields);
	}

	/**
	 * Lists the record types over a user or system
	 */
	@ApiOperation(value = "Lists the record types over a user or system", notes = "Returns the record types the authenticated user can view over the\n"
			+ "given user or system if the `system` owner is used. \n", response = OwnerRecordPermissions.class, responseContainer = "List", authorizations = {
					@Authorization(value = "session"), @Authorization(value = "basic"),
					@Authorization(value = "accessClient") })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "The list of visible record types\n"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = LIST_RECORD_TYPES_BY_OWNER, produces = { MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.GET)
	public ResponseEntity<List<OwnerRecordPermissions>> listRecordTypesByOwner(
			@ApiParam(value = "Can be one of:\n"
					+ "* a user identification value, such as id, username, e-mail, phone, etc.\n"
					+ "  Id is always allowed, others depend on Alnovel configuration. Note that\n"
					+ "  a valid numeric value is always considered as id. For example, when\n"
					+ "  using another identification method that can be numeric only, prefix\n"
					+ "  the value with a single quote (like in Excel spreadsheets), for\n"
					+ "  example, `'1234567890`;\n" + "   \n"
					+ "* `self` for the currently authenticated user;\n"
					+ "* `system` for data that belongs to the system.\n", required = true) @PathVariable("owner") String owner,
			@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
			HttpServletRequest request) throws Exception {
		// Mirrors LIST_RECORD_TYPES_BY_OWNER. A request for the owner `general-records` is routed
		// to the general listing instead, so it never sets this value.
		request.setAttribute("restOperation", "GET /{owner:.*}/record-types");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Same guard as the single-type variant, so listing and single lookup are guarded alike.
		ServletHelper.denyGuest(request);
		// The ResponseEntity wraps a List of OwnerRecordPermissions; this handler passes it on
		// without checking whether the list is empty or null.
		return impl.listRecordTypesByOwner(owner, fields);
	}

	/**
	 * Lists the record types for general search
	 */
	@ApiOperation(value = "Lists the record types for general search", notes = "Returns the record types the authenticated user can use to search records\n"
			+ "in general, that is, without being of a particular user, but any managed\n"
			+ "user. \n", response = RecordTypeWithMenu.class, responseContainer = "List", authorizations = {
					@Authorization(value = "session"), @Authorization(value = "basic"),
					@Authorization(value = "accessClient") })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "The list of visible record types\n"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = LIST_RECORD_TYPES_FOR_GENERAL_SEARCH, produces = {
			MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.GET)
	public ResponseEntity<List<RecordTypeWithMenu>> listRecordTypesForGeneralSearch(
			@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
			HttpServletRequest request) throws Exception {
		// Fully literal string, matching the fully literal mapping.
		request.setAttribute("restOperation", "GET /general-records/record-types");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Runs before the impl assembles the type list.
		ServletHelper.denyGuest(request);
		// Only fields is passed. The result type differs from the owner listing:
		// RecordTypeWithMenu elements instead of OwnerRecordPermissions.
		return impl.listRecordTypesForGeneralSearch(fields);
	}

	public static class SearchGeneralRecordsParams {
		/**
		 * Bound from the path, so it is never null when filled by the handler.
		 */
		public String type;
		public static final String TYPE = "type";
		/**
		 * Same selector list as the data-for-search handlers; null when absent.
		 */
		public List<String> fields;
		public static final String FIELDS = "fields";
		/**
		 * Bound from a comma-separated query value, so `brokers=12,'555` becomes the two entries
		 * 12 and '555. Repeating the parameter also adds entries.
		 */
		public List<String> brokers;
		public static final String BROKERS = "brokers";
		/**
		 * Each element must convert from its query text to DateTime, and a failed conversion stops
		 * the request during binding, before the handler body runs. The list length is not checked
		 * here; one, two or more elements can arrive.
		 */
		public List<DateTime> creationPeriod;
		public static final String CREATION_PERIOD = "creationPeriod";
		/**
		 * `customFields=tradeType:offer|search,extraDate:|2001-12-31` is split only on the comma,
		 * giving the two entries `tradeType:offer|search` and `extraDate:|2001-12-31`. Colons and
		 * pipes stay inside each entry for the consumer to parse.
		 */
		public List<String> customFields;
		public static final String CUSTOM_FIELDS = "customFields";
		/**
		 * Comma-split like brokers; null when the query has no groups parameter.
		 */
		public List<String> groups;
		public static final String GROUPS = "groups";
		/**
		 * A single String, not a list, so commas in the keywords are kept as typed rather than
		 * split.
		 */
		public String keywords;
		public static final String KEYWORDS = "keywords";
		/**
		 * Null when omitted. Neither this class nor the handler applies the zero default stated in
		 * the API notes.
		 */
		public Integer page;
		public static final String PAGE = "page";
		/**
		 * Null when omitted. The default of 40 and the configured upper limit stated in the API
		 * notes are not applied in this class.
		 */
		public Integer pageSize;
		public static final String PAGE_SIZE = "pageSize";
		/**
		 * Split on commas like customFields.
		 * `profileFields=rank:bronze|silver,birthDate:2000-01-01|2001-12-31` yields the two
		 * entries `rank:bronze|silver` and `birthDate:2000-01-01|2001-12-31`.
		 */
		public List<String> profileFields;
		public static final String PROFILE_FIELDS = "profileFields";
	}

	/**
	 * Searches for records of a specific type over any owner
	 */
	@ApiOperation(value = "Searches for records of a specific type over any owner", notes = "Returns records matching the search criteria, for a specific type. The custom fields returned on each record depend on the field configuration, which needs to be enabled to return on list. The profile fields available as search filters for records are assigned in the products (or admin group permissions).\n", response = RecordWithOwnerResult.class, responseContainer = "List", authorizations = {
			@Authorization(value = "session"), @Authorization(value = "basic"),
			@Authorization(value = "accessClient") })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "The configuration data for searching records\n"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = SEARCH_GENERAL_RECORDS, produces = { MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.GET)
	public ResponseEntity<List<RecordWithOwnerResult>> searchGeneralRecords(
			@ApiParam(value = "Either the identifier or internal name of the record type", required = true) @PathVariable("type") String type,
			@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
			@ApiParam(value = "Either the ids or identification methods of record owners' brokers\n") @RequestParam(value = "brokers", required = false) List<String> brokers,
			@ApiParam(value = "The minimum / maximum record creation date\n") @RequestParam(value = "creationPeriod", required = false) List<DateTime> creationPeriod,
			@ApiParam(value = "Record custom field values used as filters. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon).  For example, `customFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, customFields=field1:valueA|valueB. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `customFields=tradeType:offer|search,extraDate:2000-01-01|2001-12-31` would match results whose custom field with internal name `tradeType` is either `offer` or `search`, and whose `extraDate` is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `customFields=extraDate:|2001-12-31`.\n"
					+ "A note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `customFields=dynamic:a|b|c`. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: `customFields=dynamic:'business`.\n") @RequestParam(value = "customFields", required = false) List<String> customFields,
			@ApiParam(value = "Either the ids or internal names of record owners' groups\n") @RequestParam(value = "groups", required = false) List<String> groups,
			@ApiParam(value = "Textual search keywords. Sometimes, like in user search, the fields matched depends on what is configured on the products.\n") @RequestParam(value = "keywords", required = false) String keywords,
			@ApiParam(value = "The page number (zero-based) of the search. The default value is zero.\n") @RequestParam(value = "page", required = false) Integer page,
			@ApiParam(value = "The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.\n") @RequestParam(value = "pageSize", required = false) Integer pageSize,
			@ApiParam(value = "User profile fields, both basic (full name, login name, phone, e-mail, etc) and custom fields, that are used for search. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon). For example, `profileFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, `profileFields=field1:valueA|valueB`. The accepted fields depend on the products the authenticated user has. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `profileFields=rank:bronze|silver,birthDate:2000-01-01|2001-12-31` would match results whose custom field with internal name 'rank' is either bronze or silver, and whose 'birthDate' is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `profileFields=birthDate:|2001-12-31`.\n"
					+ "The basic profile fields have one of the following identifiers:\n" + "* `name` or `fullName`: Full name;\n"
					+ "* `username`, `loginName` or `login`: Login name;\n" + "* `email`: E-mail;\n" + "* `phone`: Phone;\n"
					+ "* `accountNumber`, `account`: Account number;\n" + "* `image`: Image (accepts a boolean value, indicating that either it\n"
					+ "  is required that users either have images or not).\n" + "\n"
					+ "If address is an allowed profile field for search, specific address fields may be searched. The allowed ones are normally returned as the `addressFieldsInSearch` field in the corresponding result from a data-for-search request. \n"
					+ "The specific address fields are:\n" + "* `address`: Searches on any address field (not a specific field);\n"
					+ "* `address.address`: Searches on the fields that represent the\n" + "  street address, which are `addressLine1`, \n"
					+ "  `addressLine2`,\n" + "  `street`,\n" + "  `buildingNumber` and\n" + "  `complement`. Note that normally only a\n"
					+ "  subset of them should be enabled in the configuration (either line\n" + "  1 / 2 or street + number + complement);\n" + "\n"
					+ "* `address.zip`: Searches for matching zip (postal) code;\n" + "* `address.poBox`: Searches for matching postal box;\n"
					+ "* `address.neighborhood`: Searches by neighborhood;\n"
					+ "* `address.city`: Searches by city;\n" + "* `address.region`: Searches by region (or state);\n"
					+ "* `address.country`: Searches by ISO 3166-1 alpha-2 country code.\n" + "\n"
					+ "A note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `profileFields=dynamic:a|b|c`. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: `profileFields=dynamic:'business`.\n") @RequestParam(value = "profileFields", required = false) List<String> profileFields,
			HttpServletRequest request) throws Exception {
		// Mirrors SEARCH_GENERAL_RECORDS. Binding of all ten arguments, including DateTime
		// conversion, has already finished when this runs.
		request.setAttribute("restOperation", "GET /general-records/{type}");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Runs before the params object is built, so a rejected request allocates nothing further.
		ServletHelper.denyGuest(request);
		// A new object for each call, so concurrent searches never share parameter state. The impl
		// gets this object rather than ten separate arguments.
		SearchGeneralRecordsParams params = new SearchGeneralRecordsParams();
		// Each assignment copies one bound argument into the field of the same name. A new query
		// parameter needs a handler argument, a field with its name constant and an assignment
		// here; without the assignment it never reaches the impl.
		params.type = type;
		params.fields = fields;
		params.brokers = brokers;
		// The list reference is stored as bound, with no copy or length check.
		params.creationPeriod = creationPeriod;
		params.customFields = customFields;
		params.groups = groups;
		params.keywords = keywords;
		// page and pageSize keep their null when the query omits them, since they are boxed
		// Integers and no default is set here.
		params.page = page;
		params.pageSize = pageSize;
		params.profileFields = profileFields;
		// The whole search, including paging and field parsing, happens behind this call; its
		// ResponseEntity is returned unchanged.
		return impl.searchGeneralRecords(params);
	}

	/**
	 * Same shape as SearchGeneralRecordsParams, but with an owner field and no brokers or groups,
	 * matching the query parameters searchOwnerRecords accepts. The name constants follow the same
	 * rule: each equals the bound parameter's name.
	 */
	public static class SearchOwnerRecordsParams {
		/**
		 * From the owner path segment, so it can hold an id, `self`, `system` or a quote-prefixed
		 * identifier exactly as sent.
		 */
		public String owner;
		public static final String OWNER = "owner";
		/**
		 * From the path, like owner, so never null when the handler fills it.
		 */
		public String type;
		public static final String TYPE = "type";
		public List<String> fields;
		public static final String FIELDS = "fields";
		/**
		 * Same binding rule as in the general search: elements are converted to DateTime during
		 * binding, and the length is not checked.
		 */
		public List<DateTime> creationPeriod;
		public static final String CREATION_PERIOD = "creationPeriod";
		/**
		 * Comma-split entries, each still holding its name, colon, and pipe-separated values or
		 * range.
		 */
		public List<String> customFields;
		public static final String CUSTOM_FIELDS = "customFields";
		/**
		 * Single string, passed without splitting.
		 */
		public String keywords;
		public static final String KEYWORDS = "keywords";
		/**
		 * Null unless the query sets page; no default is applied in this class.
		 */
		public Integer page;
		public static final String PAGE = "page";
		/**
		 * Null unless the query sets pageSize; any cap is applied beyond this class.
		 */
		public Integer pageSize;
		public static final String PAGE_SIZE = "pageSize";
		/**
		 * Comma-split profile filter entries such as `birthDate:|2001-12-31`, where the empty side
		 * of the pipe leaves one range bound open.
		 */
		public List<String> profileFields;
		public static final String PROFILE_FIELDS = "profileFields";
	}

	/**
	 * Searches for records of a specific type and owner
	 */
	@ApiOperation(value = "Searches for records of a specific type and owner", notes = "Returns records matching the search criteria, for a specific type,  either for system or user records, depending on the `owner` parameter. The custom fields returned on each record depend on the field configuration, which needs to be enabled to return on list. The profile fields available as search filters for records are assigned in the products (or admin group permissions).\n", response = RecordResult.class, responseContainer = "List", authorizations = {
			@Authorization(value = "session"), @Authorization(value = "basic"),
			@Authorization(value = "accessClient") })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "The configuration data for searching records\n"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = SEARCH_OWNER_RECORDS, produces = { MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.GET)
	public ResponseEntity<List<RecordResult>> searchOwnerRecords(
			@ApiParam(value = "Can be one of:\n" + "* a user identification value, such as id, username, e-mail, phone, etc.\n"
					+ "  Id is always allowed, others depend on Alnovel configuration. Note that\n"
					+ "  a valid numeric value is always considered as id. For example, when\n"
					+ "  using another identification method that can be numeric only, prefix\n"
					+ "  the value with a single quote (like in Excel spreadsheets), for\n"
					+ "  example, `'1234567890`;\n" + "   \n"
					+ "* `self` for the currently authenticated user;\n"
					+ "* `system` for data that belongs to the system.\n", required = true) @PathVariable("owner") String owner,
			@ApiParam(value = "Either the identifier or internal name of the record type", required = true) @PathVariable("type") String type,
			@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
			@ApiParam(value = "The minimum / maximum record creation date\n") @RequestParam(value = "creationPeriod", required = false) List<DateTime> creationPeriod,
			@ApiParam(value = "Record custom field values used as filters. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon).  For example, `customFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, customFields=field1:valueA|valueB. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `customFields=tradeType:offer|search,extraDate:2000-01-01|2001-12-31` would match results whose custom field with internal name `tradeType` is either `offer` or `search`, and whose `extraDate` is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `customFields=extraDate:|2001-12-31`.\n"
					+ "A note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `customFields=dynamic:a|b|c`. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: `customFields=dynamic:'business`.\n") @RequestParam(value = "customFields", required = false) List<String> customFields,
			@ApiParam(value = "Textual search keywords. Sometimes, like in user search, the fields matched depends on what is configured on the products.\n") @RequestParam(value = "keywords", required = false) String keywords,
			@ApiParam(value = "The page number (zero-based) of the search. The default value is zero.\n") @RequestParam(value = "page", required = false) Integer page,
			@ApiParam(value = "The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.\n") @RequestParam(value = "pageSize", required = false) Integer pageSize,
			@ApiParam(value = "User profile fields, both basic (full name, login name, phone, e-mail, etc) and custom fields, that are used for search. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon). For example, `profileFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, `profileFields=field1:valueA|valueB`. The accepted fields depend on the products the authenticated user has. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `profileFields=rank:bronze|silver,birthDate:2000-01-01|2001-12-31` would match results whose custom field with internal name 'rank' is either bronze or silver, and whose 'birthDate' is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `profileFields=birthDate:|2001-12-31`.\n"
					+ "The basic profile fields have one of the following identifiers:\n" + "* `name` or `fullName`: Full name;\n"
					+ "* `username`, `loginName` or `login`: Login name;\n" + "* `email`: E-mail;\n" + "* `phone`: Phone;\n"
					+ "* `accountNumber`, `account`: Account number;\n" + "* `image`: Image (accepts a boolean value, indicating that either it\n"
					+ "  is required that users either have images or not).\n" + "\n"
					+ "If address is an allowed profile field for search, specific address fields may be searched. The allowed ones are normally returned as the `addressFieldsInSearch` field in the corresponding result from a data-for-search request. \n"
					+ "The specific address fields are:\n" + "* `address`: Searches on any address field (not a specific field);\n"
					+ "* `address.address`: Searches on the fields that represent the\n" + "  street address, which are `addressLine1`, \n"
					+ "  `addressLine2`,\n" + "  `street`,\n" + "  `buildingNumber` and\n" + "  `complement`. Note that normally only a\n"
					+ "  subset of them should be enabled in the configuration (either line\n" + "  1 / 2 or street + number + complement);\n" + "\n"
					+ "* `address.zip`: Searches for matching zip (postal) code;\n" + "* `address.poBox`: Searches for matching postal box;\n"
					+ "* `address.neighborhood`: Searches by neighborhood;\n"
					+ "* `address.city`: Searches by city;\n" + "* `address.region`: Searches by region (or state);\n"
					+ "* `address.country`: Searches by ISO 3166-1 alpha-2 country code.\n" + "\n"
					+ "A note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `profileFields=dynamic:a|b|c`. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: `profileFields=dynamic:'business`.\n") @RequestParam(value = "profileFields", required = false) List<String> profileFields,
			HttpServletRequest request) throws Exception {
		// Shares its pattern with the create operation's string; only the GET prefix differs.
		request.setAttribute("restOperation", "GET /{owner:.*}/records/{type}");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Placed before the copy into params, as in the other search handlers.
		ServletHelper.denyGuest(request);
		// Fresh for each request; it carries owner and type from the path together with the seven
		// optional query values.
		SearchOwnerRecordsParams params = new SearchOwnerRecordsParams();
		// owner and type come first because they are the path inputs; the rest mirror the query
		// parameters in declaration order.
		params.owner = owner;
		params.type = type;
		params.fields = fields;
		// No brokers or groups are copied, since this handler accepts neither parameter and the
		// params class has no fields for them.
		params.creationPeriod = creationPeriod;
		params.customFields = customFields;
		params.keywords = keywords;
		// Both paging values may still be null at this point.
		params.page = page;
		params.pageSize = pageSize;
		params.profileFields = profileFields;
		// Returns a list of RecordResult, not RecordWithOwnerResult as the general and shared
		// searches do.
		return impl.searchOwnerRecords(params);
	}

	/**
	 * Carrier for searchSharedRecords. It has no owner and no single type field; a types list
	 * takes their place, and all other filters match the general search. Every field is null when
	 * its query parameter is absent.
	 */
	public static class SearchSharedRecordsParams {
		/**
		 * Field selector for the returned records; null when absent.
		 */
		public List<String> fields;
		public static final String FIELDS = "fields";
		/**
		 * Comma-split, like the general search's brokers.
		 */
		public List<String> brokers;
		public static final String BROKERS = "brokers";
		/**
		 * Converted to DateTime during binding; its length is not checked.
		 */
		public List<DateTime> creationPeriod;
		public static final String CREATION_PERIOD = "creationPeriod";
		/**
		 * Comma-split filter entries, each kept whole with its colon and pipes.
		 */
		public List<String> customFields;
		public static final String CUSTOM_FIELDS = "customFields";
		/**
		 * Comma-split group values; null when absent.
		 */
		public List<String> groups;
		public static final String GROUPS = "groups";
		/**
		 * Single keywords string, unsplit.
		 */
		public String keywords;
		public static final String KEYWORDS = "keywords";
		/**
		 * Null when omitted, with no default set here.
		 */
		public Integer page;
		public static final String PAGE = "page";
		/**
		 * Null when omitted, with no default or cap set here.
		 */
		public Integer pageSize;
		public static final String PAGE_SIZE = "pageSize";
		/**
		 * Comma-split profile filter entries, the same format as in the other two searches.
		 */
		public List<String> profileFields;
		public static final String PROFILE_FIELDS = "profileFields";
		/**
		 * Optional and comma-split, so `types=a,b` gives the two entries a and b. When it is
		 * absent the field is null, and the types to search are left for the impl to decide.
		 */
		public List<String> types;
		public static final String TYPES = "types";
	}

	/**
	 * Searches for records with shared fields
	 */
	@ApiOperation(value = "Searches for records with shared fields", notes = "Returns records matching the search criteria, using shared fields. This allows searching over multiple record types that use shared fields. The custom fields returned on each record depend on the field configuration, which needs to be enabled to return on list. The profile fields available as search filters for records are assigned in the products (or admin group permissions).\n", response = RecordWithOwnerResult.class, responseContainer = "List", authorizations = {
			@Authorization(value = "session"), @Authorization(value = "basic"),
			@Authorization(value = "accessClient") })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "The configuration data for searching records\n"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = SEARCH_SHARED_RECORDS, produces = { MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.GET)
	public ResponseEntity<List<RecordWithOwnerResult>> searchSharedRecords(
			@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
			@ApiParam(value = "Either the ids or identification methods of record owners' brokers\n") @RequestParam(value = "brokers", required = false) List<String> brokers,
			@ApiParam(value = "The minimum / maximum record creation date\n") @RequestParam(value = "creationPeriod", required = false) List<DateTime> creationPeriod,
			@ApiParam(value = "Record custom field values used as filters. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon).  For example, `customFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, customFields=field1:valueA|valueB. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `customFields=tradeType:offer|search,extraDate:2000-01-01|2001-12-31` would match results whose custom field with internal name `tradeType` is either `offer` or `search`, and whose `extraDate` is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `customFields=extraDate:|2001-12-31`.\n"
					+ "A note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `customFields=dynamic:a|b|c`. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: `customFields=dynamic:'business`.\n") @RequestParam(value = "customFields", required = false) List<String> customFields,
			@ApiParam(value = "Either the ids or internal names of record owners' groups\n") @RequestParam(value = "groups", required = false) List<String> groups,
			@ApiParam(value = "Textual search keywords. Sometimes, like in user search, the fields matched depends on what is configured on the products.\n") @RequestParam(value = "keywords", required = false) String keywords,
			@ApiParam(value = "The page number (zero-based) of the search. The default value is zero.\n") @RequestParam(value = "page", required = false) Integer page,
			@ApiParam(value = "The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.\n") @RequestParam(value = "pageSize", required = false) Integer pageSize,
			@ApiParam(value = "User profile fields, both basic (full name, login name, phone, e-mail, etc) and custom fields, that are used for search. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon). For example, `profileFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, `profileFields=field1:valueA|valueB`. The accepted fields depend on the products the authenticated user has. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `profileFields=rank:bronze|silver,birthDate:2000-01-01|2001-12-31` would match results whose custom field with internal name 'rank' is either bronze or silver, and whose 'birthDate' is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `profileFields=birthDate:|2001-12-31`.\n"
					+ "The basic profile fields have one of the following identifiers:\n" + "* `name` or `fullName`: Full name;\n"
					+ "* `username`, `loginName` or `login`: Login name;\n" + "* `email`: E-mail;\n" + "* `phone`: Phone;\n"
					+ "* `accountNumber`, `account`: Account number;\n" + "* `image`: Image (accepts a boolean value, indicating that either it\n"
					+ "  is required that users either have images or not).\n" + "\n"
					+ "If address is an allowed profile field for search, specific address fields may be searched. The allowed ones are normally returned as the `addressFieldsInSearch` field in the corresponding result from a data-for-search request. \n"
					+ "The specific address fields are:\n" + "* `address`: Searches on any address field (not a specific field);\n"
					+ "* `address.address`: Searches on the fields that represent the\n" + "  street address, which are `addressLine1`, \n"
					+ "  `addressLine2`,\n" + "  `street`,\n" + "  `buildingNumber` and\n" + "  `complement`. Note that normally only a\n"
					+ "  subset of them should be enabled in the configuration (either line\n" + "  1 / 2 or street + number + complement);\n" + "\n"
					+ "* `address.zip`: Searches for matching zip (postal) code;\n" + "* `address.poBox`: Searches for matching postal box;\n"
					+ "* `address.neighborhood`: Searches by neighborhood;\n"
					+ "* `address.city`: Searches by city;\n" + "* `address.region`: Searches by region (or state);\n"
					+ "* `address.country`: Searches by ISO 3166-1 alpha-2 country code.\n" + "\n"
					+ "A note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `profileFields=dynamic:a|b|c`. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: `profileFields=dynamic:'business`.\n") @RequestParam(value = "profileFields", required = false) List<String> profileFields,
			@ApiParam(value = "Either the ids or identification methods of record types\n") @RequestParam(value = "types", required = false) List<String> types,
			HttpServletRequest request) throws Exception {
		// Fully literal, like SEARCH_SHARED_RECORDS, since this operation has no path variables.
		request.setAttribute("restOperation", "GET /shared-records");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Precedes building the params, so a rejected request never allocates them.
		ServletHelper.denyGuest(request);
		// A new object for each request; nothing from a previous search can leak into it.
		SearchSharedRecordsParams params = new SearchSharedRecordsParams();
		// Every one of the ten query arguments is copied. types is the one field not present in
		// the general search's params.
		params.fields = fields;
		params.brokers = brokers;
		params.creationPeriod = creationPeriod;
		params.customFields = customFields;
		params.groups = groups;
		params.keywords = keywords;
		// page and pageSize may be null, and they are copied as they are.
		params.page = page;
		params.pageSize = pageSize;
		params.profileFields = profileFields;
		// Copied last; it may be null when the query names no types.
		params.types = types;
		// Returns RecordWithOwnerResult elements, the same element type as the general search.
		return impl.searchSharedRecords(params);
	}

	/**
	 * Updates an existing record
	 */
	@ApiOperation(value = "Updates an existing record", notes = "Updates an existing record", response = Void.class, authorizations = {
			@Authorization(value = "session"), @Authorization(value = "basic"),
			@Authorization(value = "accessClient") })
	@ApiResponses(value = { @ApiResponse(code = 204, message = "The record was updated"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 409, message = "This operation expected an entity state, but it has resulted in a conflict"),
			@ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = UPDATE_RECORD, produces = { MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.PUT)
	public ResponseEntity<Void> updateRecord(
			@ApiParam(value = "The object identification", required = true) @PathVariable("id") String id,
			@ApiParam(value = "The record to be edited", required = true) @RequestBody RecordEdit record,
			HttpServletRequest request) throws Exception {
		// Shares its pattern with the delete and view operations; the PUT prefix keeps the value
		// unique.
		request.setAttribute("restOperation", "PUT /records/{id}");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Runs before the update call, so a rejected request leaves the record untouched.
		ServletHelper.denyGuest(request);
		// record cannot be null, because @RequestBody defaults to required and Spring rejects an
		// empty body before this method runs. The impl's Void ResponseEntity carries the outcome
		// through its status alone.
		return impl.updateRecord(id, record);
	}

	/**
	 * Returns details of a specific record
	 */
	@ApiOperation(value = "Returns details of a specific record", notes = "Returns information about a record, located by id", response = RecordView.class, authorizations = {
			@Authorization(value = "session"), @Authorization(value = "basic"),
			@Authorization(value = "accessClient") })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "The record data"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = VIEW_RECORD, produces = { MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.GET)
	public ResponseEntity<RecordView> viewRecord(
			@ApiParam(value = "The object identification", required = true) @PathVariable("id") String id,
			@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
			HttpServletRequest request) throws Exception {
		// Same pattern as the update and delete operations; the GET prefix keeps the value unique.
		request.setAttribute("restOperation", "GET /records/{id}");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// A read request is checked just as the write operations are.
		ServletHelper.denyGuest(request);
		// id is passed unparsed and fields may be null. This class does no field filtering, so the
		// returned RecordView body is whatever the impl builds.
		return impl.viewRecord(id, fields);
	}

}
