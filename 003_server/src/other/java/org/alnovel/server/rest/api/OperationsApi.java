/*
 * Exposes the operation endpoints as Spring MVC handlers. They list the operations available on an
 * ad, contact, contact info, owner, record or transfer, fetch the data needed before running one,
 * and run one from either a JSON body or a multipart upload. Every handler first stores the
 * request itself, a "METHOD /path" label and the Error class as request attributes, then hands the
 * bound path variables, query fields and body to the injected OperationsApiImpl and returns its
 * ResponseEntity unchanged. Some handlers call ServletHelper.denyGuest before delegating and the
 * rest go straight to the implementation. Most run handlers pack their arguments into a fresh
 * per-call holder of public fields, while the menu, plain and callback run handlers pass them one
 * by one.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.Error;
import org.alnovel.server.rest.model.HttpRequestData;
import org.alnovel.server.rest.model.Operation;
import org.alnovel.server.rest.model.OperationDataForRun;
import org.alnovel.server.rest.model.RunOperation;
import org.alnovel.server.rest.model.RunOperationResult;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping(produces = MediaType.APPLICATION_JSON_VALUE)
public class OperationsApi {

    /**
     * Filled by Spring field injection. Every handler delegates its real work here, so apart from
     * the path constants this reference is the only state the controller holds.
     */
    @Autowired
    private OperationsApiImpl impl;

    /**
     * Path templates used as mapping values. The ad and owner handlers map literal strings with an
     * inline .* pattern instead, so a change to one of those paths has to be made here, in the
     * handler's annotation and in its restOperation label alike.
     */
    public static final String GET_AD_OPERATION_DATA_FOR_RUN = "/marketplace/{ad}/operations/{operation}/data-for-run";
    public static final String GET_CONTACT_INFO_OPERATION_DATA_FOR_RUN = "/contact-infos/{id}/operations/{operation}/data-for-run";
    public static final String GET_CONTACT_OPERATION_DATA_FOR_RUN = "/contact-list/{id}/operations/{operation}/data-for-run";
    public static final String GET_MENU_OPERATION_DATA_FOR_RUN = "/menu/{menu}/operations/data-for-run";
    public static final String GET_OPERATION_DATA_FOR_RUN = "/operations/{operation}/data-for-run";
    public static final String GET_OWNER_OPERATION_DATA_FOR_RUN = "/{owner}/operations/{operation}/data-for-run";
    public static final String GET_RECORD_OPERATION_DATA_FOR_RUN = "/records/{id}/operations/{operation}/data-for-run";
    /**
     * Starts with /transfer (singular), and the matching handler maps exactly this value, so
     * clients reach transfer run data under that prefix. The transfer list and run paths below
     * start with /transfers.
     */
    public static final String GET_TRANSFER_OPERATION_DATA_FOR_RUN = "/transfer/{key}/operations/{operation}/data-for-run";
    public static final String LIST_OPERATIONS_BY_AD = "/marketplace/{ad}/operations";
    public static final String LIST_OPERATIONS_BY_CONTACT = "/contact-list/{id}/operations";
    public static final String LIST_OPERATIONS_BY_CONTACT_INFO = "/contact-infos/{id}/operations";
    /**
     * Has a free first segment, so any two-segment path ending in /operations fits this template,
     * with that segment taken as the owner.
     */
    public static final String LIST_OPERATIONS_BY_OWNER = "/{owner}/operations";
    public static final String LIST_OPERATIONS_BY_RECORD = "/records/{id}/operations";
    public static final String LIST_OPERATIONS_BY_TRANSFER = "/transfers/{key}/operations";
    public static final String RUN_AD_OPERATION = "/marketplace/{ad}/operations/{operation}/run";
    public static final String RUN_AD_OPERATION_WITH_UPLOAD = "/marketplace/{ad}/operations/{operation}/run-upload";
    public static final String RUN_CONTACT_INFO_OPERATION = "/contact-infos/{id}/operations/{operation}/run";
    public static final String RUN_CONTACT_INFO_OPERATION_WITH_UPLOAD = "/contact-infos/{id}/operations/{operation}/run-upload";
    public static final String RUN_CONTACT_OPERATION = "/contact-list/{id}/operations/{operation}/run";
    public static final String RUN_CONTACT_OPERATION_WITH_UPLOAD = "/contact-list/{id}/operations/{operation}/run-upload";
    /**
     * The only path here with neither an owning segment nor a run or data-for-run suffix; its id
     * selects the callback.
     */
    public static final String RUN_CUSTOM_OPERATION_CALLBACK = "/operations/callback/{id}";
    public static final String RUN_MENU_OPERATION = "/menu/{menu}/operations/run";
    public static final String RUN_MENU_OPERATION_WITH_UPLOAD = "/menu/{menu}/operations/run-upload";
    public static final String RUN_OPERATION = "/operations/{operation}/run";
    public static final String RUN_OPERATION_WITH_UPLOAD = "/operations/{operation}/run-upload";
    public static final String RUN_OWNER_OPERATION = "/{owner}/operations/{operation}/run";
    public static final String RUN_OWNER_OPERATION_WITH_UPLOAD = "/{owner}/operations/{operation}/run-upload";
    public static final String RUN_RECORD_OPERATION = "/records/{id}/operations/{operation}/run";
    public static final String RUN_RECORD_OPERATION_WITH_UPLOAD = "/records/{id}/operations/{operation}/run-upload";
    public static final String RUN_TRANSFER_OPERATION = "/transfers/{key}/operations/{operation}/run";
    public static final String RUN_TRANSFER_OPERATION_WITH_UPLOAD = "/transfers/{key}/operations/{operation}/run-upload";

    /**
     * Returns the data needed before running an operation on an ad. The {ad:.*} form gives the ad
     * variable an explicit regular-expression pattern, and the label below drops that pattern so
     * it reads like the constant. When fields is absent, null is passed on; a query such as
     * fields=name,id is bound by Spring as the list [name, id].
     */
    @RequestMapping(value = "/marketplace/{ad:.*}/operations/{operation}/data-for-run", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<OperationDataForRun> getAdOperationDataForRun(@PathVariable("ad") String ad, @PathVariable("operation") String operation, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception
    {
        // Stores the request under the attribute name "request", so anything that reads request
        // attributes can reach the request object itself.
        request.setAttribute("request", request);
        // Hand-written label of HTTP method plus path template. It is not derived from the
        // mapping, so it has to be edited along with it.
        request.setAttribute("restOperation", "GET /marketplace/{ad}/operations/{operation}/data-for-run");
        // Stored as a Class object, not an instance. All three attributes are set before any check
        // or delegation, so they are already on the request if a later step throws.
        request.setAttribute("errorType", Error.class);
        // The implementation below is only reached if this call returns normally, because any
        // exception it throws leaves the method before delegation.
        ServletHelper.denyGuest(request);
        return impl.getAdOperationDataForRun(ad, operation, fields);
    }

    /**
     * Same flow as the ad variant for a contact info id under /contact-infos, including the guest
     * check. The id is forwarded as a raw string without parsing.
     */
    @RequestMapping(value = GET_CONTACT_INFO_OPERATION_DATA_FOR_RUN, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<OperationDataForRun> getContactInfoOperationDataForRun(@PathVariable("id") String id, @PathVariable("operation") String operation, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /contact-infos/{id}/operations/{operation}/data-for-run");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);
        return impl.getContactInfoOperationDataForRun(id, operation, fields);
    }

    /**
     * Contact variant rooted at /contact-list rather than /contact-infos. The two prefixes lead to
     * separate implementation methods, and both pass through the guest check first.
     */
    @RequestMapping(value = GET_CONTACT_OPERATION_DATA_FOR_RUN, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<OperationDataForRun> getContactOperationDataForRun(@PathVariable("id") String id, @PathVariable("operation") String operation, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /contact-list/{id}/operations/{operation}/data-for-run");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);
        return impl.getContactOperationDataForRun(id, operation, fields);
    }

    /**
     * Has no operation segment, so the menu id alone selects what to load. Unlike the ad, contact,
     * contact info, owner, record and transfer data handlers, it calls implementation directly
     * without denyGuest.
     */
    @RequestMapping(value = GET_MENU_OPERATION_DATA_FOR_RUN, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<OperationDataForRun> getMenuOperationDataForRun(@PathVariable("menu") String menu, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /menu/{menu}/operations/data-for-run");
        request.setAttribute("errorType", Error.class);
        return impl.getMenuOperationDataForRun(menu, fields);
    }

    /**
     * Looks up run data by operation name alone, with no owning object in the path. Like the menu
     * variant, it calls no guest check before delegating.
     */
    @RequestMapping(value = GET_OPERATION_DATA_FOR_RUN, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<OperationDataForRun> getOperationDataForRun(@PathVariable("operation") String operation, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /operations/{operation}/data-for-run");
        request.setAttribute("errorType", Error.class);
        return impl.getOperationDataForRun(operation, fields);
    }

    /**
     * The first segment is a free variable, so any path shaped /X/operations/Y/data-for-run fits
     * this pattern with X bound as the owner. The owner string is passed on unparsed, and the
     * label omits the .* pattern.
     */
    @RequestMapping(value = "/{owner:.*}/operations/{operation}/data-for-run", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<OperationDataForRun> getOwnerOperationDataForRun(@PathVariable("owner") String owner, @PathVariable("operation") String operation, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{owner}/operations/{operation}/data-for-run");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);
        return impl.getOwnerOperationDataForRun(owner, operation, fields);
    }

    /**
     * Record variant keyed by an id string. The guest check runs before impl sees the id and
     * operation.
     */
    @RequestMapping(value = GET_RECORD_OPERATION_DATA_FOR_RUN, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<OperationDataForRun> getRecordOperationDataForRun(@PathVariable("id") String id, @PathVariable("operation") String operation, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /records/{id}/operations/{operation}/data-for-run");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);
        return impl.getRecordOperationDataForRun(id, operation, fields);
    }

    /**
     * Transfer variant keyed by a string key instead of an id. Its mapping and label both use the
     * singular /transfer prefix taken from the constant.
     */
    @RequestMapping(value = GET_TRANSFER_OPERATION_DATA_FOR_RUN, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<OperationDataForRun> getTransferOperationDataForRun(@PathVariable("key") String key, @PathVariable("operation") String operation, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /transfer/{key}/operations/{operation}/data-for-run");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);
        return impl.getTransferOperationDataForRun(key, operation, fields);
    }

    /**
     * Lists the operations available on an ad as a JSON array, with status and body produced
     * entirely by impl. Each of the six list handlers calls denyGuest before delegating.
     */
    @RequestMapping(value = "/marketplace/{ad:.*}/operations", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<List<Operation>> listOperationsByAd(@PathVariable("ad") String ad, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /marketplace/{ad}/operations");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);
        return impl.listOperationsByAd(ad, fields);
    }

    /**
     * Lists operations for a contact under /contact-list, forwarding the id and optional fields
     * list unchanged.
     */
    @RequestMapping(value = LIST_OPERATIONS_BY_CONTACT, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<List<Operation>> listOperationsByContact(@PathVariable("id") String id, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /contact-list/{id}/operations");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);
        return impl.listOperationsByContact(id, fields);
    }

    /**
     * Lists operations for a contact info under /contact-infos. The id travels to a different
     * implementation method from the contact-list variant even when the strings are equal.
     */
    @RequestMapping(value = LIST_OPERATIONS_BY_CONTACT_INFO, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<List<Operation>> listOperationsByContactInfo(@PathVariable("id") String id, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /contact-infos/{id}/operations");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);
        return impl.listOperationsByContactInfo(id, fields);
    }

    /**
     * Any two-segment path ending in /operations fits this pattern, with the first segment as
     * owner. The mapping uses a literal with {owner:.*} rather than the constant, so both must
     * change together.
     */
    @RequestMapping(value = "/{owner:.*}/operations", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<List<Operation>> listOperationsByOwner(@PathVariable("owner") String owner, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{owner}/operations");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);
        return impl.listOperationsByOwner(owner, fields);
    }

    /**
     * Lists operations for a record id. The fields list, when present, is passed through without
     * filtering here.
     */
    @RequestMapping(value = LIST_OPERATIONS_BY_RECORD, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<List<Operation>> listOperationsByRecord(@PathVariable("id") String id, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /records/{id}/operations");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);
        return impl.listOperationsByRecord(id, fields);
    }

    /**
     * Lists operations for a transfer key under /transfers, the plural prefix also used by the
     * transfer run paths.
     */
    @RequestMapping(value = LIST_OPERATIONS_BY_TRANSFER, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<List<Operation>> listOperationsByTransfer(@PathVariable("key") String key, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /transfers/{key}/operations");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);
        return impl.listOperationsByTransfer(key, fields);
    }

    /**
     * Per-call holder for a JSON ad run: one public field per bound argument, each paired with a
     * constant holding that field's name. A new instance is built on every request, so no call
     * sees another call's values.
     */
    public static class RunAdOperationParams {
        public String ad;
        /**
         * The constants for ad, operation and fields equal both the field names and the HTTP names
         * used in the handler's annotations.
         */
        public static final String AD = "ad";
        public String operation;
        public static final String OPERATION = "operation";
        public List<String> fields;
        public static final String FIELDS = "fields";
        /**
         * Null when the request carries no body, because the handler declares the body optional.
         */
        public RunOperation runOperation;
        /**
         * Names the field only. The JSON body has no request name of its own.
         */
        public static final String RUN_OPERATION = "runOperation";
    }

    @RequestMapping(value = "/marketplace/{ad:.*}/operations/{operation}/run", produces = {MediaType.APPLICATION_JSON_VALUE, "*/*"}, consumes = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public ResponseEntity<RunOperationResult> runAdOperation(@PathVariable("ad") String ad, @PathVariable("operation") String operation, @RequestParam(value = "fields", required = false) List<String> fields, @RequestBody(required = false) RunOperation runOperation, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /marketplace/{ad}/operations/{operation}/run");
        request.setAttribute("errorType", Error.class);
        // Copies every bound argument into a fresh holder so impl receives a single object. The
        // holder's fields line up one for one with the handler's parameters.
        RunAdOperationParams callParams = new RunAdOperationParams();
        callParams.ad = ad;
        callParams.operation = operation;
        callParams.fields = fields;
        callParams.runOperation = runOperation;
        return impl.runAdOperation(callParams);
    }

    /**
     * Upload counterpart of the ad holder. The run settings arrive in the multipart part named
     * params instead of a request body, and file holds the uploaded part. Either may be null
     * because both parts are optional.
     */
    public static class RunAdOperationWithUploadParams {
        public String ad;
        public static final String AD = "ad";
        public String operation;
        public static final String OPERATION = "operation";
        public List<String> fields;
        public static final String FIELDS = "fields";
        public RunOperation params;
        public static final String PARAMS = "params";
        public MultipartFile file;
        public static final String FILE = "file";
    }

    /**
     * Accepts only multipart/form-data. Spring converts the params part into a RunOperation and
     * binds the file part as a MultipartFile, while fields is still read as a request parameter.
     */
    @RequestMapping(value = "/marketplace/{ad:.*}/operations/{operation}/run-upload", produces = {MediaType.APPLICATION_JSON_VALUE, "*/*"}, consumes = MediaType.MULTIPART_FORM_DATA_VALUE, method = RequestMethod.POST)
    public ResponseEntity<RunOperationResult> runAdOperationWithUpload(@PathVariable("ad") String ad, @PathVariable("operation") String operation, @RequestParam(value = "fields", required = false) List<String> fields, @RequestPart(value = "params", required = false) RunOperation params, @RequestPart(value = "file", required = false) MultipartFile file, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /marketplace/{ad}/operations/{operation}/run-upload");
        request.setAttribute("errorType", Error.class);
        RunAdOperationWithUploadParams callParams = new RunAdOperationWithUploadParams();
        callParams.ad = ad;
        callParams.operation = operation;
        callParams.fields = fields;
        // Stored under params, not runOperation, so code reading the holder finds the run settings
        // under this name on the upload path.
        callParams.params = params;
        // Null when the form has no part named file. The handler passes that on without checking.
        callParams.file = file;
        return impl.runAdOperationWithUpload(callParams);
    }

    /**
     * Holder for a JSON contact info run, with the same field layout as the ad holder but keyed by
     * id.
     */
    public static class RunContactInfoOperationParams {
        public String id;
        public static final String ID = "id";
        public String operation;
        public static final String OPERATION = "operation";
        public List<String> fields;
        public static final String FIELDS = "fields";
        public RunOperation runOperation;
        public static final String RUN_OPERATION = "runOperation";
    }

    /**
     * Runs an operation on a contact info from an optional JSON body, without a guest check, and
     * delegates through a fresh holder.
     */
    @RequestMapping(value = RUN_CONTACT_INFO_OPERATION, produces = {MediaType.APPLICATION_JSON_VALUE, "*/*"}, consumes = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public ResponseEntity<RunOperationResult> runContactInfoOperation(@PathVariable("id") String id, @PathVariable("operation") String operation, @RequestParam(value = "fields", required = false) List<String> fields, @RequestBody(required = false) RunOperation runOperation, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /contact-infos/{id}/operations/{operation}/run");
        request.setAttribute("errorType", Error.class);
        // A new holder per call keeps the arguments of concurrent requests apart, since the
        // controller itself is shared.
        RunContactInfoOperationParams callParams = new RunContactInfoOperationParams();
        callParams.id = id;
        callParams.operation = operation;
        callParams.fields = fields;
        callParams.runOperation = runOperation;
        return impl.runContactInfoOperation(callParams);
    }

    /**
     * Upload holder for contact infos. Both params and file can be null when the corresponding
     * multipart parts are missing.
     */
    public static class RunContactInfoOperationWithUploadParams {
        public String id;
        public static final String ID = "id";
        public String operation;
        public static final String OPERATION = "operation";
        public List<String> fields;
        public static final String FIELDS = "fields";
        public RunOperation params;
        public static final String PARAMS = "params";
        public MultipartFile file;
        public static final String FILE = "file";
    }

    /**
     * Multipart run for a contact info. The params part is converted to RunOperation and the file
     * part is bound as a MultipartFile before the holder is filled.
     */
    @RequestMapping(value = RUN_CONTACT_INFO_OPERATION_WITH_UPLOAD, produces = {MediaType.APPLICATION_JSON_VALUE, "*/*"}, consumes = MediaType.MULTIPART_FORM_DATA_VALUE, method = RequestMethod.POST)
    public ResponseEntity<RunOperationResult> runContactInfoOperationWithUpload(@PathVariable("id") String id, @PathVariable("operation") String operation, @RequestParam(value = "fields", required = false) List<String> fields, @RequestPart(value = "params", required = false) RunOperation params, @RequestPart(value = "file", required = false) MultipartFile file, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /contact-infos/{id}/operations/{operation}/run-upload");
        request.setAttribute("errorType", Error.class);
        RunContactInfoOperationWithUploadParams callParams = new RunContactInfoOperationWithUploadParams();
        callParams.id = id;
        callParams.operation = operation;
        callParams.fields = fields;
        callParams.params = params;
        callParams.file = file;
        return impl.runContactInfoOperationWithUpload(callParams);
    }

    /**
     * Holder for a JSON contact-list run. Its layout matches the contact info holder, but it is a
     * distinct type, so impl overloads or methods cannot confuse the two.
     */
    public static class RunContactOperationParams {
        public String id;
        public static final String ID = "id";
        public String operation;
        public static final String OPERATION = "operation";
        public List<String> fields;
        public static final String FIELDS = "fields";
        public RunOperation runOperation;
        public static final String RUN_OPERATION = "runOperation";
    }

    /**
     * Runs an operation on a contact from the /contact-list prefix. The body is optional, so impl
     * may receive a null runOperation.
     */
    @RequestMapping(value = RUN_CONTACT_OPERATION, produces = {MediaType.APPLICATION_JSON_VALUE, "*/*"}, consumes = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public ResponseEntity<RunOperationResult> runContactOperation(@PathVariable("id") String id, @PathVariable("operation") String operation, @RequestParam(value = "fields", required = false) List<String> fields, @RequestBody(required = false) RunOperation runOperation, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /contact-list/{id}/operations/{operation}/run");
        request.setAttribute("errorType", Error.class);
        RunContactOperationParams callParams = new RunContactOperationParams();
        callParams.id = id;
        callParams.operation = operation;
        callParams.fields = fields;
        callParams.runOperation = runOperation;
        return impl.runContactOperation(callParams);
    }

    /**
     * Upload holder for contacts under /contact-list, carrying the params part and the file part
     * separately.
     */
    public static class RunContactOperationWithUploadParams {
        public String id;
        public static final String ID = "id";
        public String operation;
        public static final String OPERATION = "operation";
        public List<String> fields;
        public static final String FIELDS = "fields";
        public RunOperation params;
        public static final String PARAMS = "params";
        public MultipartFile file;
        public static final String FILE = "file";
    }

    /**
     * Multipart run for a contact. Like the other upload handlers, it calls no guest check and
     * forwards the holder unchanged.
     */
    @RequestMapping(value = RUN_CONTACT_OPERATION_WITH_UPLOAD, produces = {MediaType.APPLICATION_JSON_VALUE, "*/*"}, consumes = MediaType.MULTIPART_FORM_DATA_VALUE, method = RequestMethod.POST)
    public ResponseEntity<RunOperationResult> runContactOperationWithUpload(@PathVariable("id") String id, @PathVariable("operation") String operation, @RequestParam(value = "fields", required = false) List<String> fields, @RequestPart(value = "params", required = false) RunOperation params, @RequestPart(value = "file", required = false) MultipartFile file, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /contact-list/{id}/operations/{operation}/run-upload");
        request.setAttribute("errorType", Error.class);
        RunContactOperationWithUploadParams callParams = new RunContactOperationWithUploadParams();
        callParams.id = id;
        callParams.operation = operation;
        callParams.fields = fields;
        callParams.params = params;
        callParams.file = file;
        return impl.runContactOperationWithUpload(callParams);
    }

    @RequestMapping(value = RUN_CUSTOM_OPERATION_CALLBACK, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public ResponseEntity<RunOperationResult> runCustomOperationCallback(@PathVariable("id") String id, @RequestParam(value = "token", required = false) String token, @RequestBody(required = false) HttpRequestData httpRequestData, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /operations/callback/{id}");
        request.setAttribute("errorType", Error.class);
        return impl.runCustomOperationCallback(id, token, httpRequestData);
    }

    /**
     * The menu run has no operation segment and passes menu, fields and the optional body as
     * separate arguments instead of a holder.
     */
    @RequestMapping(value = RUN_MENU_OPERATION, produces = {MediaType.APPLICATION_JSON_VALUE, "*/*"}, consumes = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public ResponseEntity<RunOperationResult> runMenuOperation(@PathVariable("menu") String menu, @RequestParam(value = "fields", required = false) List<String> fields, @RequestBody(required = false) RunOperation runOperation, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /menu/{menu}/operations/run");
        request.setAttribute("errorType", Error.class);
        return impl.runMenuOperation(menu, fields, runOperation);
    }

    /**
     * Upload holder for menus. It has no operation field because the menu path selects by menu id
     * alone.
     */
    public static class RunMenuOperationWithUploadParams {
        public String menu;
        public static final String MENU = "menu";
        public List<String> fields;
        public static final String FIELDS = "fields";
        public RunOperation params;
        public static final String PARAMS = "params";
        public MultipartFile file;
        public static final String FILE = "file";
    }

    /**
     * Multipart menu run. The params and file parts are both optional and reach impl as null when
     * absent.
     */
    @RequestMapping(value = RUN_MENU_OPERATION_WITH_UPLOAD, produces = {MediaType.APPLICATION_JSON_VALUE, "*/*"}, consumes = MediaType.MULTIPART_FORM_DATA_VALUE, method = RequestMethod.POST)
    public ResponseEntity<RunOperationResult> runMenuOperationWithUpload(@PathVariable("menu") String menu, @RequestParam(value = "fields", required = false) List<String> fields, @RequestPart(value = "params", required = false) RunOperation params, @RequestPart(value = "file", required = false) MultipartFile file, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /menu/{menu}/operations/run-upload");
        request.setAttribute("errorType", Error.class);
        RunMenuOperationWithUploadParams callParams = new RunMenuOperationWithUploadParams();
        callParams.menu = menu;
        callParams.fields = fields;
        callParams.params = params;
        callParams.file = file;
        return impl.runMenuOperationWithUpload(callParams);
    }

    /**
     * Runs an operation named only by the path, with no owning object. Like the menu run, it
     * passes its three arguments directly rather than through a holder.
     */
    @RequestMapping(value = RUN_OPERATION, produces = {MediaType.APPLICATION_JSON_VALUE, "*/*"}, consumes = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public ResponseEntity<RunOperationResult> runOperation(@PathVariable("operation") String operation, @RequestParam(value = "fields", required = false) List<String> fields, @RequestBody(required = false) RunOperation runOperation, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /operations/{operation}/run");
        request.setAttribute("errorType", Error.class);
        return impl.runOperation(operation, fields, runOperation);
    }

    /**
     * Upload holder for the plain operation path. It has no owner or id field, matching the
     * /operations/{operation} path.
     */
    public static class RunOperationWithUploadParams {
        public String operation;
        public static final String OPERATION = "operation";
        public List<String> fields;
        public static final String FIELDS = "fields";
        public RunOperation params;
        public static final String PARAMS = "params";
        public MultipartFile file;
        public static final String FILE = "file";
    }

    /**
     * Multipart run for a bare operation name. The holder gathers the operation, fields, params
     * part and file part for impl.
     */
    @RequestMapping(value = RUN_OPERATION_WITH_UPLOAD, produces = {MediaType.APPLICATION_JSON_VALUE, "*/*"}, consumes = MediaType.MULTIPART_FORM_DATA_VALUE, method = RequestMethod.POST)
    public ResponseEntity<RunOperationResult> runOperationWithUpload(@PathVariable("operation") String operation, @RequestParam(value = "fields", required = false) List<String> fields, @RequestPart(value = "params", required = false) RunOperation params, @RequestPart(value = "file", required = false) MultipartFile file, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /operations/{operation}/run-upload");
        request.setAttribute("errorType", Error.class);
        RunOperationWithUploadParams callParams = new RunOperationWithUploadParams();
        callParams.operation = operation;
        callParams.fields = fields;
        callParams.params = params;
        callParams.file = file;
        return impl.runOperationWithUpload(callParams);
    }

    /**
     * Holder for a JSON owner run. The owner field takes whatever the free first path segment
     * contained.
     */
    public static class RunOwnerOperationParams {
        public String owner;
        public static final String OWNER = "owner";
        public String operation;
        public static final String OPERATION = "operation";
        public List<String> fields;
        public static final String FIELDS = "fields";
        public RunOperation runOperation;
        public static final String RUN_OPERATION = "runOperation";
    }

    /**
     * Any path shaped /X/operations/Y/run fits this pattern, with X as the owner. This is the only
     * run handler here that calls denyGuest before delegating.
     */
    @RequestMapping(value = "/{owner:.*}/operations/{operation}/run", produces = {MediaType.APPLICATION_JSON_VALUE, "*/*"}, consumes = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public ResponseEntity<RunOperationResult> runOwnerOperation(@PathVariable("owner") String owner, @PathVariable("operation") String operation, @RequestParam(value = "fields", required = false) List<String> fields, @RequestBody(required = false) RunOperation runOperation, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /{owner}/operations/{operation}/run");
        request.setAttribute("errorType", Error.class);
        // Runs after the three attributes are set and before the holder is built, so a failed
        // check throws before any arguments are packed.
        ServletHelper.denyGuest(request);
        RunOwnerOperationParams callParams = new RunOwnerOperationParams();
        callParams.owner = owner;
        callParams.operation = operation;
        callParams.fields = fields;
        callParams.runOperation = runOperation;
        return impl.runOwnerOperation(callParams);
    }

    /**
     * Upload holder for owners, with the same params and file layout as the other upload holders.
     */
    public static class RunOwnerOperationWithUploadParams {
        public String owner;
        public static final String OWNER = "owner";
        public String operation;
        public static final String OPERATION = "operation";
        public List<String> fields;
        public static final String FIELDS = "fields";
        public RunOperation params;
        public static final String PARAMS = "params";
        public MultipartFile file;
        public static final String FILE = "file";
    }

    /**
     * Multipart owner run mapped by a literal {owner:.*} pattern. Unlike the JSON owner run, it
     * does not call denyGuest.
     */
    @RequestMapping(value = "/{owner:.*}/operations/{operation}/run-upload", produces = {MediaType.APPLICATION_JSON_VALUE, "*/*"}, consumes = MediaType.MULTIPART_FORM_DATA_VALUE, method = RequestMethod.POST)
    public ResponseEntity<RunOperationResult> runOwnerOperationWithUpload(@PathVariable("owner") String owner, @PathVariable("operation") String operation, @RequestParam(value = "fields", required = false) List<String> fields, @RequestPart(value = "params", required = false) RunOperation params, @RequestPart(value = "file", required = false) MultipartFile file, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /{owner}/operations/{operation}/run-upload");
        request.setAttribute("errorType", Error.class);
        RunOwnerOperationWithUploadParams callParams = new RunOwnerOperationWithUploadParams();
        callParams.owner = owner;
        callParams.operation = operation;
        callParams.fields = fields;
        callParams.params = params;
        callParams.file = file;
        return impl.runOwnerOperationWithUpload(callParams);
    }

    /**
     * Holder for a JSON record run, keyed by the record id string.
     */
    public static class RunRecordOperationParams {
        public String id;
        public static final String ID = "id";
        public String operation;
        public static final String OPERATION = "operation";
        public List<String> fields;
        public static final String FIELDS = "fields";
        public RunOperation runOperation;
        public static final String RUN_OPERATION = "runOperation";
    }

    /**
     * Runs an operation on a record. An absent body leaves runOperation null in the holder.
     */
    @RequestMapping(value = RUN_RECORD_OPERATION, produces = {MediaType.APPLICATION_JSON_VALUE, "*/*"}, consumes = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public ResponseEntity<RunOperationResult> runRecordOperation(@PathVariable("id") String id, @PathVariable("operation") String operation, @RequestParam(value = "fields", required = false) List<String> fields, @RequestBody(required = false) RunOperation runOperation, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /records/{id}/operations/{operation}/run");
        request.setAttribute("errorType", Error.class);
        RunRecordOperationParams callParams = new RunRecordOperationParams();
        callParams.id = id;
        callParams.operation = operation;
        callParams.fields = fields;
        callParams.runOperation = runOperation;
        return impl.runRecordOperation(callParams);
    }

    /**
     * Upload holder for records. params carries the run settings and file the uploaded part.
     */
    public static class RunRecordOperationWithUploadParams {
        public String id;
        public static final String ID = "id";
        public String operation;
        public static final String OPERATION = "operation";
        public List<String> fields;
        public static final String FIELDS = "fields";
        public RunOperation params;
        public static final String PARAMS = "params";
        public MultipartFile file;
        public static final String FILE = "file";
    }

    /**
     * Multipart record run. The path id and operation name are forwarded as raw strings inside the
     * holder.
     */
    @RequestMapping(value = RUN_RECORD_OPERATION_WITH_UPLOAD, produces = {MediaType.APPLICATION_JSON_VALUE, "*/*"}, consumes = MediaType.MULTIPART_FORM_DATA_VALUE, method = RequestMethod.POST)
    public ResponseEntity<RunOperationResult> runRecordOperationWithUpload(@PathVariable("id") String id, @PathVariable("operation") String operation, @RequestParam(value = "fields", required = false) List<String> fields, @RequestPart(value = "params", required = false) RunOperation params, @RequestPart(value = "file", required = false) MultipartFile file, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /records/{id}/operations/{operation}/run-upload");
        request.setAttribute("errorType", Error.class);
        RunRecordOperationWithUploadParams callParams = new RunRecordOperationWithUploadParams();
        callParams.id = id;
        callParams.operation = operation;
        callParams.fields = fields;
        callParams.params = params;
        callParams.file = file;
        return impl.runRecordOperationWithUpload(callParams);
    }

    /**
     * Holder for a JSON transfer run, keyed by the transfer key rather than an id.
     */
    public static class RunTransferOperationParams {
        public String key;
        public static final String KEY = "key";
        public String operation;
        public static final String OPERATION = "operation";
        public List<String> fields;
        public static final String FIELDS = "fields";
        public RunOperation runOperation;
        public static final String RUN_OPERATION = "runOperation";
    }

    /**
     * Runs an operation on a transfer under the plural /transfers prefix, without a guest check.
     */
    @RequestMapping(value = RUN_TRANSFER_OPERATION, produces = {MediaType.APPLICATION_JSON_VALUE, "*/*"}, consumes = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public ResponseEntity<RunOperationResult> runTransferOperation(@PathVariable("key") String key, @PathVariable("operation") String operation, @RequestParam(value = "fields", required = false) List<String> fields, @RequestBody(required = false) RunOperation runOperation, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /transfers/{key}/operations/{operation}/run");
        request.setAttribute("errorType", Error.class);
        RunTransferOperationParams callParams = new RunTransferOperationParams();
        callParams.key = key;
        callParams.operation = operation;
        callParams.fields = fields;
        callParams.runOperation = runOperation;
        return impl.runTransferOperation(callParams);
    }

    /**
     * Upload holder for transfers, with the key in place of the id used by the record and contact
     * holders.
     */
    public static class RunTransferOperationWithUploadParams {
        public String key;
        public static final String KEY = "key";
        public String operation;
        public static final String OPERATION = "operation";
        public List<String> fields;
        public static final String FIELDS = "fields";
        public RunOperation params;
        public static final String PARAMS = "params";
        public MultipartFile file;
        public static final String FILE = "file";
    }

    /**
     * Multipart transfer run. It fills a fresh holder from the key, operation, fields, params part
     * and file part, then returns impl's response as is.
     */
    @RequestMapping(value = RUN_TRANSFER_OPERATION_WITH_UPLOAD, produces = {MediaType.APPLICATION_JSON_VALUE, "*/*"}, consumes = MediaType.MULTIPART_FORM_DATA_VALUE, method = RequestMethod.POST)
    public ResponseEntity<RunOperationResult> runTransferOperationWithUpload(@PathVariable("key") String key, @PathVariable("operation") String operation, @RequestParam(value = "fields", required = false) List<String> fields, @RequestPart(value = "params", required = false) RunOperation params, @RequestPart(value = "file", required = false) MultipartFile file, HttpServletRequest request) throws Exception
    {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /transfers/{key}/operations/{operation}/run-upload");
        request.setAttribute("errorType", Error.class);
        RunTransferOperationWithUploadParams callParams = new RunTransferOperationWithUploadParams();
        callParams.key = key;
        callParams.operation = operation;
        callParams.fields = fields;
        callParams.params = params;
        callParams.file = file;
        return impl.runTransferOperationWithUpload(callParams);
    }

}
