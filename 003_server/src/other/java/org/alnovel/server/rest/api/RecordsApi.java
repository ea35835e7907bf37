/*
 * Exposes the record endpoints of the REST layer as Spring MVC handlers that do no business work
 * themselves. Every handler follows the same sequence. It tags the servlet request with three
 * attributes: the request itself, an operation label made of the HTTP method and the path
 * template, and the Error model class. It then calls ServletHelper.denyGuest and passes its
 * arguments to the injected RecordsApiImpl, returning that object's ResponseEntity unchanged.
 * Handlers with many optional query parameters first copy them into a Params holder, so the
 * implementation receives one object instead of a long argument list. Owner-scoped routes map with
 * a regex path variable, while their template constants keep the plain form.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.GeneralRecordsDataForSearch;
import org.alnovel.server.rest.model.OwnerRecordData;
import org.alnovel.server.rest.model.RecordDataForEdit;
import org.alnovel.server.rest.model.RecordDataForNew;
import org.alnovel.server.rest.model.RecordDataForSearch;
import org.alnovel.server.rest.model.RecordEdit;
import org.alnovel.server.rest.model.RecordNew;
import org.alnovel.server.rest.model.RecordResult;
import org.alnovel.server.rest.model.RecordType;
import org.alnovel.server.rest.model.RecordView;
import org.alnovel.server.rest.model.RecordWithOwnerResult;
import org.alnovel.server.rest.model.SharedRecordsDataForSearch;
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
 * The class-level produces makes JSON the default response type. Each method mapping below
 * restates or widens it, and in Spring a method-level produces takes precedence over the
 * type-level one.
 */
@Controller
@RequestMapping(produces = "application/json")
public class RecordsApi {
    /**
     * This is the single delegate for every handler. The controller has no scope annotation, so it
     * is a Spring singleton and this one reference is used by all request threads.
     */
    @Autowired
    private RecordsApiImpl impl;

    /**
     * This template is used only in the restOperation label. The mapping below adds the {owner:.*}
     * regex, so a change to the route has to be made in both places. The same template is also the
     * GET route for owner record search, and only the HTTP method tells the two handlers apart.
     */
    public final static String CREATE_RECORD = "/{owner}/records/{type}";

    // The {owner:.*} pattern keeps dots in the owner path segment
    @RequestMapping(value = "/{owner:.*}/records/{type}", method = RequestMethod.POST,
            consumes = "application/json", produces = {"text/plain", "application/json"})
    public ResponseEntity<String> createRecord(@PathVariable("owner") String owner,
            @PathVariable("type") String type, @RequestBody(required = true) RecordNew recordNew,
            HttpServletRequest request) throws Exception {
        // The three attributes are set before denyGuest, so they are already on the request if
        // that call or the implementation throws. The label is built from the method and the
        // template constant, for example "POST /{owner}/records/{type}", and never from the
        // concrete URL.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST " + CREATE_RECORD);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // This runs before any delegation. The handler declares throws Exception, so anything
        // thrown here propagates out of the handler and impl is never called.
        ServletHelper.denyGuest(request);
        // owner and type arrive as raw path strings, with the owner's dots kept. recordNew is the
        // JSON-bound body; because the body is marked required, Spring rejects a request without
        // one before this method runs.
        return impl.createRecord(owner, type, recordNew);
    }

    /**
     * Delete, update and view all share this template, and only DELETE, PUT and GET tell them
     * apart. It has one segment after the literal records segment, while the owner record routes
     * start with a variable segment and have at least three, so the two families never match the
     * same URL.
     */
    public final static String DELETE_RECORD = "/records/{id}";

    /**
     * The response has no body type, so the status and headers the implementation puts on the
     * ResponseEntity are all the client receives.
     */
    @RequestMapping(value = DELETE_RECORD, method = RequestMethod.DELETE,
            produces = "application/json")
    public ResponseEntity<Void> deleteRecord(@PathVariable("id") String id, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "DELETE " + DELETE_RECORD);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.deleteRecord(id);
    }

    /**
     * General export takes the record type and the output format from the path. Every filter is an
     * optional query parameter.
     */
    public final static String EXPORT_GENERAL_RECORDS = "/general-records/{type}/export/{format}";
    public static class ExportGeneralRecordsParams {
        public String type;
        public static final String TYPE = "type";
        public String format;
        public static final String FORMAT = "format";
        public java.util.List<String> brokers;
        public static final String BROKERS = "brokers";
        public String createdBy;
        public static final String CREATED_BY = "createdBy";
        /**
         * Each element is converted from its request string into the shared DateTime type. If a
         * value fails to convert, Spring ends the request before the handler is invoked.
         */
        public java.util.List<org.alnovel.utils.DateTime> creationPeriod;
        public static final String CREATION_PERIOD = "creationPeriod";
        public java.util.List<String> customFields;
        public static final String CUSTOM_FIELDS = "customFields";
        public java.util.List<String> groups;
        public static final String GROUPS = "groups";
        public String keywords;
        public static final String KEYWORDS = "keywords";
        /**
         * page, pageSize and skipTotalCount are boxed types, so an omitted query parameter arrives
         * as null rather than 0 or false. The implementation must supply its own defaults.
         */
        public Integer page;
        public static final String PAGE = "page";
        public Integer pageSize;
        public static final String PAGE_SIZE = "pageSize";
        public java.util.List<String> profileFields;
        public static final String PROFILE_FIELDS = "profileFields";
        public Boolean skipTotalCount;
        public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
        public String user;
        public static final String USER = "user";
    }
    @RequestMapping(value = EXPORT_GENERAL_RECORDS, method = RequestMethod.GET,
            produces = {"*/*", "application/json"})
    public ResponseEntity<java.io.InputStream> exportGeneralRecords(
            @PathVariable("type") String type,
            @PathVariable("format") String format,
            @RequestParam(value = "brokers", required = false) java.util.List<String> brokers,
            @RequestParam(value = "createdBy", required = false) String createdBy,
            @RequestParam(value = "creationPeriod", required = false) java.util.List<org.alnovel.utils.DateTime> creationPeriod,
            @RequestParam(value = "customFields", required = false) java.util.List<String> customFields,
            @RequestParam(value = "groups", required = false) java.util.List<String> groups,
            @RequestParam(value = "keywords", required = false) String keywords,
            @RequestParam(value = "page", required = false) Integer page,
            @RequestParam(value = "pageSize", required = false) Integer pageSize,
            @RequestParam(value = "profileFields", required = false) java.util.List<String> profileFields,
            @RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount,
            @RequestParam(value = "user", required = false) String user,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET " + EXPORT_GENERAL_RECORDS);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // Every argument is copied verbatim, including nulls for parameters the client left out.
        // No validation or defaulting happens at this layer.
        ExportGeneralRecordsParams $params = new ExportGeneralRecordsParams();
        $params.type = type;
        $params.format = format;
        $params.brokers = brokers;
        $params.createdBy = createdBy;
        $params.creationPeriod = creationPeriod;
        $params.customFields = customFields;
        $params.groups = groups;
        $params.keywords = keywords;
        $params.page = page;
        $params.pageSize = pageSize;
        $params.profileFields = profileFields;
        $params.skipTotalCount = skipTotalCount;
        $params.user = user;
        return impl.exportGeneralRecords($params);
    }

    /**
     * This is the owner export route. The constant lacks the {owner:.*} regex that the mapping
     * uses, so only the label uses this form.
     */
    public final static String EXPORT_OWNER_RECORDS = "/{owner}/records/{type}/export/{format}";
    /**
     * The owner-scoped export holder adds owner and has no brokers, groups or user fields,
     * matching the narrower parameter set of the handler below.
     */
    public static class ExportOwnerRecordsParams {
        public String owner;
        public static final String OWNER = "owner";
        public String type;
        public static final String TYPE = "type";
        public String format;
        public static final String FORMAT = "format";
        public String createdBy;
        public static final String CREATED_BY = "createdBy";
        public java.util.List<org.alnovel.utils.DateTime> creationPeriod;
        public static final String CREATION_PERIOD = "creationPeriod";
        public java.util.List<String> customFields;
        public static final String CUSTOM_FIELDS = "customFields";
        public String keywords;
        public static final String KEYWORDS = "keywords";
        public Integer page;
        public static final String PAGE = "page";
        public Integer pageSize;
        public static final String PAGE_SIZE = "pageSize";
        public java.util.List<String> profileFields;
        public static final String PROFILE_FIELDS = "profileFields";
        public Boolean skipTotalCount;
        public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
    }
    /**
     * This route has five segments, with the literal export segment fourth. That keeps it apart
     * from the four-segment data-for-new and data-for-search routes under the same owner prefix.
     */
    @RequestMapping(value = "/{owner:.*}/records/{type}/export/{format}", method = RequestMethod.GET,
            produces = {"*/*", "application/json"})
    public ResponseEntity<java.io.InputStream> exportOwnerRecords(
            @PathVariable("owner") String owner,
            @PathVariable("type") String type,
            @PathVariable("format") String format,
            @RequestParam(value = "createdBy", required = false) String createdBy,
            @RequestParam(value = "creationPeriod", required = false) java.util.List<org.alnovel.utils.DateTime> creationPeriod,
            @RequestParam(value = "customFields", required = false) java.util.List<String> customFields,
            @RequestParam(value = "keywords", required = false) String keywords,
            @RequestParam(value = "page", required = false) Integer page,
            @RequestParam(value = "pageSize", required = false) Integer pageSize,
            @RequestParam(value = "profileFields", required = false) java.util.List<String> profileFields,
            @RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        // The label uses the regex-free EXPORT_OWNER_RECORDS, not the string written in the
        // mapping annotation.
        request.setAttribute("restOperation", "GET " + EXPORT_OWNER_RECORDS);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        ExportOwnerRecordsParams $params = new ExportOwnerRecordsParams();
        $params.owner = owner;
        $params.type = type;
        $params.format = format;
        $params.createdBy = createdBy;
        $params.creationPeriod = creationPeriod;
        $params.customFields = customFields;
        $params.keywords = keywords;
        $params.page = page;
        $params.pageSize = pageSize;
        $params.profileFields = profileFields;
        $params.skipTotalCount = skipTotalCount;
        // The implementation receives the owner exactly as it appeared in the path, dots included.
        return impl.exportOwnerRecords($params);
    }

    /**
     * Shared export has no type in the path. Types come in instead as an optional multi-valued
     * query parameter.
     */
    public final static String EXPORT_SHARED_RECORDS = "/shared-records/export/{format}";
    /**
     * The shared export holder has all the general export filters, with a types list in place of
     * the single path type.
     */
    public static class ExportSharedRecordsParams {
        public String format;
        public static final String FORMAT = "format";
        public java.util.List<String> brokers;
        public static final String BROKERS = "brokers";
        public String createdBy;
        public static final String CREATED_BY = "createdBy";
        public java.util.List<org.alnovel.utils.DateTime> creationPeriod;
        public static final String CREATION_PERIOD = "creationPeriod";
        public java.util.List<String> customFields;
        public static final String CUSTOM_FIELDS = "customFields";
        public java.util.List<String> groups;
        public static final String GROUPS = "groups";
        public String keywords;
        public static final String KEYWORDS = "keywords";
        public Integer page;
        public static final String PAGE = "page";
        public Integer pageSize;
        public static final String PAGE_SIZE = "pageSize";
        public java.util.List<String> profileFields;
        public static final String PROFILE_FIELDS = "profileFields";
        public Boolean skipTotalCount;
        public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
        /**
         * Spring binds this from repeated or comma-separated types parameters. It is null when the
         * parameter is absent.
         */
        public java.util.List<String> types;
        public static final String TYPES = "types";
        public String user;
        public static final String USER = "user";
    }
    /**
     * The response is a stream, as for the other exports. The format path variable is the only
     * required input.
     */
    @RequestMapping(value = EXPORT_SHARED_RECORDS, method = RequestMethod.GET,
            produces = {"*/*", "application/json"})
    public ResponseEntity<java.io.InputStream> exportSharedRecords(
            @PathVariable("format") String format,
            @RequestParam(value = "brokers", required = false) java.util.List<String> brokers,
            @RequestParam(value = "createdBy", required = false) String createdBy,
            @RequestParam(value = "creationPeriod", required = false) java.util.List<org.alnovel.utils.DateTime> creationPeriod,
            @RequestParam(value = "customFields", required = false) java.util.List<String> customFields,
            @RequestParam(value = "groups", required = false) java.util.List<String> groups,
            @RequestParam(value = "keywords", required = false) String keywords,
            @RequestParam(value = "page", required = false) Integer page,
            @RequestParam(value = "pageSize", required = false) Integer pageSize,
            @RequestParam(value = "profileFields", required = false) java.util.List<String> profileFields,
            @RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount,
            @RequestParam(value = "types", required = false) java.util.List<String> types,
            @RequestParam(value = "user", required = false) String user,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET " + EXPORT_SHARED_RECORDS);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        ExportSharedRecordsParams $params = new ExportSharedRecordsParams();
        $params.format = format;
        $params.brokers = brokers;
        $params.createdBy = createdBy;
        $params.creationPeriod = creationPeriod;
        $params.customFields = customFields;
        $params.groups = groups;
        $params.keywords = keywords;
        $params.page = page;
        $params.pageSize = pageSize;
        $params.profileFields = profileFields;
        $params.skipTotalCount = skipTotalCount;
        // Assigning types is what carries the type filter into the implementation, because this
        // route has no type path variable.
        $params.types = types;
        $params.user = user;
        return impl.exportSharedRecords($params);
    }

    /**
     * Record-scoped reads address the record by id alone, with no owner or type in the path.
     */
    public final static String GET_RECORD_DATA_FOR_EDIT = "/records/{id}/data-for-edit";

    /**
     * fields is an optional list passed through unchanged. It is null when absent, and the
     * implementation decides what that means.
     */
    @RequestMapping(value = GET_RECORD_DATA_FOR_EDIT, method = RequestMethod.GET,
            produces = "application/json")
    public ResponseEntity<RecordDataForEdit> getRecordDataForEdit(@PathVariable("id") String id,
            @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET " + GET_RECORD_DATA_FOR_EDIT);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.getRecordDataForEdit(id, fields);
    }

    /**
     * This route has the general search path as its prefix, and the literal data-for-search
     * segment separates the two mappings.
     */
    public final static String GET_RECORD_DATA_FOR_GENERAL_SEARCH = "/general-records/{type}/data-for-search";

    @RequestMapping(value = GET_RECORD_DATA_FOR_GENERAL_SEARCH, method = RequestMethod.GET,
            produces = "application/json")
    public ResponseEntity<GeneralRecordsDataForSearch> getRecordDataForGeneralSearch(
            @PathVariable("type") String type, @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET " + GET_RECORD_DATA_FOR_GENERAL_SEARCH);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.getRecordDataForGeneralSearch(type, fields);
    }

    /**
     * This template is regex-free while the mapping below is not, as with CREATE_RECORD.
     */
    public final static String GET_RECORD_DATA_FOR_NEW = "/{owner}/records/{type}/data-for-new";

    /**
     * owner keeps any dots because of the regex variable. type and fields go straight to the
     * implementation.
     */
    @RequestMapping(value = "/{owner:.*}/records/{type}/data-for-new", method = RequestMethod.GET,
            produces = "application/json")
    public ResponseEntity<RecordDataForNew> getRecordDataForNew(@PathVariable("owner") String owner,
            @PathVariable("type") String type, @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET " + GET_RECORD_DATA_FOR_NEW);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.getRecordDataForNew(owner, type, fields);
    }

    /**
     * Owner search metadata differs from GET_RECORD_DATA_FOR_NEW only in the final literal
     * segment.
     */
    public final static String GET_RECORD_DATA_FOR_OWNER_SEARCH = "/{owner}/records/{type}/data-for-search";

    /**
     * This mapping and the owner search route share their first three segments. The extra literal
     * segment makes this one the match for its own URL.
     */
    @RequestMapping(value = "/{owner:.*}/records/{type}/data-for-search", method = RequestMethod.GET,
            produces = "application/json")
    public ResponseEntity<RecordDataForSearch> getRecordDataForOwnerSearch(@PathVariable("owner") String owner,
            @PathVariable("type") String type, @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET " + GET_RECORD_DATA_FOR_OWNER_SEARCH);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.getRecordDataForOwnerSearch(owner, type, fields);
    }

    /**
     * Shared search metadata takes no type, like the shared search and export routes.
     */
    public final static String GET_RECORD_DATA_FOR_SHARED_SEARCH = "/shared-records/data-for-search";

    /**
     * The only input is the optional fields list, so a bare GET reaches the implementation with
     * fields set to null.
     */
    @RequestMapping(value = GET_RECORD_DATA_FOR_SHARED_SEARCH, method = RequestMethod.GET,
            produces = "application/json")
    public ResponseEntity<SharedRecordsDataForSearch> getRecordDataForSharedSearch(
            @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET " + GET_RECORD_DATA_FOR_SHARED_SEARCH);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.getRecordDataForSharedSearch(fields);
    }

    /**
     * The path uses record-types rather than records as its second segment, so it never matches a
     * URL meant for the owner record routes.
     */
    public final static String GET_RECORD_TYPE_BY_OWNER = "/{owner}/record-types/{type}";

    /**
     * The regex owner variable lets owner names that contain dots reach this handler whole.
     */
    @RequestMapping(value = "/{owner:.*}/record-types/{type}", method = RequestMethod.GET,
            produces = "application/json")
    public ResponseEntity<OwnerRecordData> getRecordTypeByOwner(@PathVariable("owner") String owner,
            @PathVariable("type") String type, @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET " + GET_RECORD_TYPE_BY_OWNER);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.getRecordTypeByOwner(owner, type, fields);
    }

    /**
     * A GET to /general-records/record-types fits this template with owner set to general-records.
     * It also fits the general search template with type set to record-types. Spring resolves the
     * tie in favour of LIST_RECORD_TYPES_FOR_GENERAL_SEARCH, because a pattern with no variables
     * is the most specific.
     */
    public final static String LIST_RECORD_TYPES_BY_OWNER = "/{owner}/record-types";

    /**
     * The implementation returns a list; an owner with no types still yields a ResponseEntity from
     * impl, whatever it contains.
     */
    @RequestMapping(value = "/{owner:.*}/record-types", method = RequestMethod.GET,
            produces = "application/json")
    public ResponseEntity<List<OwnerRecordData>> listRecordTypesByOwner(@PathVariable("owner") String owner,
            @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET " + LIST_RECORD_TYPES_BY_OWNER);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.listRecordTypesByOwner(owner, fields);
    }

    /**
     * This template is an exact literal, which is what makes it win the overlap described for the
     * owner record-types route.
     */
    public final static String LIST_RECORD_TYPES_FOR_GENERAL_SEARCH = "/general-records/record-types";

    /**
     * The only input is the optional fields list, passed through as null when absent.
     */
    @RequestMapping(value = LIST_RECORD_TYPES_FOR_GENERAL_SEARCH, method = RequestMethod.GET,
            produces = "application/json")
    public ResponseEntity<List<RecordType>> listRecordTypesForGeneralSearch(
            @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET " + LIST_RECORD_TYPES_FOR_GENERAL_SEARCH);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.listRecordTypesForGeneralSearch(fields);
    }

    /**
     * This is the general search route. The same path followed by data-for-search serves its
     * metadata, and followed by export and a format serves its export.
     */
    public final static String SEARCH_GENERAL_RECORDS = "/general-records/{type}";
    /**
     * The general search holder has all the general export filters plus fields, since search
     * returns model objects rather than a stream.
     */
    public static class SearchGeneralRecordsParams {
        public String type;
        public static final String TYPE = "type";
        public java.util.List<String> fields;
        public static final String FIELDS = "fields";
        public java.util.List<String> brokers;
        public static final String BROKERS = "brokers";
        public String createdBy;
        public static final String CREATED_BY = "createdBy";
        public java.util.List<org.alnovel.utils.DateTime> creationPeriod;
        public static final String CREATION_PERIOD = "creationPeriod";
        public java.util.List<String> customFields;
        public static final String CUSTOM_FIELDS = "customFields";
        public java.util.List<String> groups;
        public static final String GROUPS = "groups";
        public String keywords;
        public static final String KEYWORDS = "keywords";
        public Integer page;
        public static final String PAGE = "page";
        public Integer pageSize;
        public static final String PAGE_SIZE = "pageSize";
        public java.util.List<String> profileFields;
        public static final String PROFILE_FIELDS = "profileFields";
        public Boolean skipTotalCount;
        public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
        public String user;
        public static final String USER = "user";
    }
    /**
     * The element type is RecordWithOwnerResult, unlike owner search, which returns plain
     * RecordResult items.
     */
    @RequestMapping(value = SEARCH_GENERAL_RECORDS, method = RequestMethod.GET,
            produces = "application/json")
    public ResponseEntity<List<RecordWithOwnerResult>> searchGeneralRecords(
            @PathVariable("type") String type,
            @RequestParam(value = "fields", required = false) java.util.List<String> fields,
            @RequestParam(value = "brokers", required = false) java.util.List<String> brokers,
            @RequestParam(value = "createdBy", required = false) String createdBy,
            @RequestParam(value = "creationPeriod", required = false) java.util.List<org.alnovel.utils.DateTime> creationPeriod,
            @RequestParam(value = "customFields", required = false) java.util.List<String> customFields,
            @RequestParam(value = "groups", required = false) java.util.List<String> groups,
            @RequestParam(value = "keywords", required = false) String keywords,
            @RequestParam(value = "page", required = false) Integer page,
            @RequestParam(value = "pageSize", required = false) Integer pageSize,
            @RequestParam(value = "profileFields", required = false) java.util.List<String> profileFields,
            @RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount,
            @RequestParam(value = "user", required = false) String user,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET " + SEARCH_GENERAL_RECORDS);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // A new holder is built for each call, so no two requests share one.
        SearchGeneralRecordsParams $params = new SearchGeneralRecordsParams();
        $params.type = type;
        $params.fields = fields;
        $params.brokers = brokers;
        $params.createdBy = createdBy;
        $params.creationPeriod = creationPeriod;
        $params.customFields = customFields;
        $params.groups = groups;
        $params.keywords = keywords;
        $params.page = page;
        $params.pageSize = pageSize;
        $params.profileFields = profileFields;
        $params.skipTotalCount = skipTotalCount;
        $params.user = user;
        return impl.searchGeneralRecords($params);
    }

    /**
     * This is the same template as CREATE_RECORD; GET here searches, while POST there creates.
     */
    public final static String SEARCH_OWNER_RECORDS = "/{owner}/records/{type}";
    /**
     * The owner search holder has the owner search filters without brokers, groups or user, plus
     * the fields list.
     */
    public static class SearchOwnerRecordsParams {
        public String owner;
        public static final String OWNER = "owner";
        public String type;
        public static final String TYPE = "type";
        public java.util.List<String> fields;
        public static final String FIELDS = "fields";
        public String createdBy;
        public static final String CREATED_BY = "createdBy";
        public java.util.List<org.alnovel.utils.DateTime> creationPeriod;
        public static final String CREATION_PERIOD = "creationPeriod";
        public java.util.List<String> customFields;
        public static final String CUSTOM_FIELDS = "customFields";
        public String keywords;
        public static final String KEYWORDS = "keywords";
        public Integer page;
        public static final String PAGE = "page";
        public Integer pageSize;
        public static final String PAGE_SIZE = "pageSize";
        public java.util.List<String> profileFields;
        public static final String PROFILE_FIELDS = "profileFields";
        public Boolean skipTotalCount;
        public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
    }
    /**
     * All filters are optional query parameters. Only owner and type must be present, and they
     * come from the path.
     */
    @RequestMapping(value = "/{owner:.*}/records/{type}", method = RequestMethod.GET,
            produces = "application/json")
    public ResponseEntity<List<RecordResult>> searchOwnerRecords(
            @PathVariable("owner") String owner,
            @PathVariable("type") String type,
            @RequestParam(value = "fields", required = false) java.util.List<String> fields,
            @RequestParam(value = "createdBy", required = false) String createdBy,
            @RequestParam(value = "creationPeriod", required = false) java.util.List<org.alnovel.utils.DateTime> creationPeriod,
            @RequestParam(value = "customFields", required = false) java.util.List<String> customFields,
            @RequestParam(value = "keywords", required = false) String keywords,
            @RequestParam(value = "page", required = false) Integer page,
            @RequestParam(value = "pageSize", required = false) Integer pageSize,
            @RequestParam(value = "profileFields", required = false) java.util.List<String> profileFields,
            @RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET " + SEARCH_OWNER_RECORDS);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // The holder gets owner and type from the path and every other field from the query, with
        // nulls where parameters were omitted.
        SearchOwnerRecordsParams $params = new SearchOwnerRecordsParams();
        $params.owner = owner;
        $params.type = type;
        $params.fields = fields;
        $params.createdBy = createdBy;
        $params.creationPeriod = creationPeriod;
        $params.customFields = customFields;
        $params.keywords = keywords;
        $params.page = page;
        $params.pageSize = pageSize;
        $params.profileFields = profileFields;
        $params.skipTotalCount = skipTotalCount;
        return impl.searchOwnerRecords($params);
    }

    /**
     * Shared search has no path variables, so every input is an optional query parameter. A bare
     * GET /shared-records reaches the handler with all of them null.
     */
    public final static String SEARCH_SHARED_RECORDS = "/shared-records";
    /**
     * This is the widest holder: it has all the general search filters plus types.
     */
    public static class SearchSharedRecordsParams {
        public java.util.List<String> fields;
        public static final String FIELDS = "fields";
        public java.util.List<String> brokers;
        public static final String BROKERS = "brokers";
        public String createdBy;
        public static final String CREATED_BY = "createdBy";
        public java.util.List<org.alnovel.utils.DateTime> creationPeriod;
        public static final String CREATION_PERIOD = "creationPeriod";
        public java.util.List<String> customFields;
        public static final String CUSTOM_FIELDS = "customFields";
        public java.util.List<String> groups;
        public static final String GROUPS = "groups";
        public String keywords;
        public static final String KEYWORDS = "keywords";
        public Integer page;
        public static final String PAGE = "page";
        public Integer pageSize;
        public static final String PAGE_SIZE = "pageSize";
        public java.util.List<String> profileFields;
        public static final String PROFILE_FIELDS = "profileFields";
        public Boolean skipTotalCount;
        public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
        public java.util.List<String> types;
        public static final String TYPES = "types";
        public String user;
        public static final String USER = "user";
    }
    /**
     * Like general search, it returns RecordWithOwnerResult items.
     */
    @RequestMapping(value = SEARCH_SHARED_RECORDS, method = RequestMethod.GET,
            produces = "application/json")
    public ResponseEntity<List<RecordWithOwnerResult>> searchSharedRecords(
            @RequestParam(value = "fields", required = false) java.util.List<String> fields,
            @RequestParam(value = "brokers", required = false) java.util.List<String> brokers,
            @RequestParam(value = "createdBy", required = false) String createdBy,
            @RequestParam(value = "creationPeriod", required = false) java.util.List<org.alnovel.utils.DateTime> creationPeriod,
            @RequestParam(value = "customFields", required = false) java.util.List<String> customFields,
            @RequestParam(value = "groups", required = false) java.util.List<String> groups,
            @RequestParam(value = "keywords", required = false) String keywords,
            @RequestParam(value = "page", required = false) Integer page,
            @RequestParam(value = "pageSize", required = false) Integer pageSize,
            @RequestParam(value = "profileFields", required = false) java.util.List<String> profileFields,
            @RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount,
            @RequestParam(value = "types", required = false) java.util.List<String> types,
            @RequestParam(value = "user", required = false) String user,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET " + SEARCH_SHARED_RECORDS);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // Every bound argument, including types and user, is assigned before delegating. A field
        // missed here would reach the implementation as null without any error.
        SearchSharedRecordsParams $params = new SearchSharedRecordsParams();
        $params.fields = fields;
        $params.brokers = brokers;
        $params.createdBy = createdBy;
        $params.creationPeriod = creationPeriod;
        $params.customFields = customFields;
        $params.groups = groups;
        $params.keywords = keywords;
        $params.page = page;
        $params.pageSize = pageSize;
        $params.profileFields = profileFields;
        $params.skipTotalCount = skipTotalCount;
        $params.types = types;
        $params.user = user;
        return impl.searchSharedRecords($params);
    }

    /**
     * This shares its template with DELETE_RECORD and VIEW_RECORD; the PUT method selects this
     * handler.
     */
    public final static String UPDATE_RECORD = "/records/{id}";

    /**
     * consumes limits this handler to JSON request bodies, so Spring turns away other content
     * types before the handler runs. The body is also required.
     */
    @RequestMapping(value = UPDATE_RECORD, method = RequestMethod.PUT,
            consumes = "application/json", produces = "application/json")
    public ResponseEntity<Void> updateRecord(@PathVariable("id") String id,
            @RequestBody(required = true) RecordEdit recordEdit, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "PUT " + UPDATE_RECORD);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // As with delete, no body is returned, and the status comes entirely from the
        // implementation.
        return impl.updateRecord(id, recordEdit);
    }

    /**
     * View shares its template with delete and update; the GET method separates it from them.
     */
    public final static String VIEW_RECORD = "/records/{id}";

    /**
     * fields is optional and null when absent. The id is passed on as the raw path string.
     */
    @RequestMapping(value = VIEW_RECORD, method = RequestMethod.GET,
            produces = "application/json")
    public ResponseEntity<RecordView> viewRecord(@PathVariable("id") String id,
            @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET " + VIEW_RECORD);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // The RecordView the implementation builds is returned as JSON through the class-level
        // produces.
        return impl.viewRecord(id, fields);
    }

}
