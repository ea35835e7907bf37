/*
 * Exposes document operations as Spring MVC HTTP endpoints, where every handler runs the same
 * sequence. It puts the request itself, an operation label and the error model class on the
 * request as attributes, then calls ServletHelper.denyGuest, then passes the bound arguments to
 * the injected DocumentsApiImpl and returns its ResponseEntity unchanged. Route templates are
 * public constants, and several routes share one path and differ only by HTTP method. Three
 * handlers pack their inputs into nested holder classes before delegating. The controller keeps no
 * state besides the injected implementation.
 */
package org.alnovel.server.rest.api;

import java.io.InputStream;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.DataForDynamicDocument;
import org.alnovel.server.rest.model.Document;
import org.alnovel.server.rest.model.DocumentDataForEdit;
import org.alnovel.server.rest.model.DocumentDataForNew;
import org.alnovel.server.rest.model.DocumentDataForSearch;
import org.alnovel.server.rest.model.DocumentEdit;
import org.alnovel.server.rest.model.DocumentNew;
import org.alnovel.server.rest.model.DocumentRangeEnum;
import org.alnovel.server.rest.model.DocumentResult;
import org.alnovel.server.rest.model.DocumentView;
import org.alnovel.server.rest.model.ProcessDynamicDocument;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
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
@RequestMapping(produces = "application/json")
public class DocumentsApi
{

	/**
	 * Sole dependency, injected by field; all real work, the status code and the body come from
	 * this object, and no handler alters what it returns.
	 */
	@Autowired
	private DocumentsApiImpl impl;

	/**
	 * Shares its template with SEARCH_DOCUMENTS; POST creates and GET searches, so moving one path
	 * without the other splits two routes that clients reach at the same URL.
	 */
	public static final String CREATE_SHARED_DOCUMENT = "/documents";
	public static final String CREATE_SHARED_DOCUMENT_WITH_UPLOAD = "/documents/upload";
	/**
	 * Same template as LIST_USER_DOCUMENTS; POST creates and GET lists.
	 */
	public static final String CREATE_USER_DOCUMENT = "/{user}/documents";
	public static final String CREATE_USER_DOCUMENT_WITH_UPLOAD = "/{user}/documents/upload";
	/**
	 * Same template as UPDATE_DOCUMENT and VIEW_DOCUMENT; DELETE, PUT and GET each pick a
	 * different handler.
	 */
	public static final String DELETE_DOCUMENT = "/documents/{id}";
	/**
	 * Same template as UPLOAD_DOCUMENT_FILE; GET streams the file out and POST stores a new one.
	 */
	public static final String DOWNLOAD_DOCUMENT_FILE = "/documents/{id}/file";
	/**
	 * Same template as PROCESS_DYNAMIC_DOCUMENT; GET returns the data and POST submits it for
	 * processing.
	 */
	public static final String GET_DATA_FOR_DYNAMIC_DOCUMENT = "/documents/{id}/dynamic/{user}";
	public static final String GET_DOCUMENT_DATA_FOR_EDIT = "/documents/{id}/data-for-edit";
	/**
	 * A GET to /documents/data-for-search fits both this literal path and the VIEW_DOCUMENT
	 * template; Spring prefers the pattern with fewer variables, so this route wins and no
	 * document can be viewed under the id data-for-search.
	 */
	public static final String GET_DOCUMENTS_DATA_FOR_SEARCH = "/documents/data-for-search";
	/**
	 * Same precedence as data-for-search: the literal segment beats {id} for GET
	 * /documents/data-for-new.
	 */
	public static final String GET_SHARED_DOCUMENT_DATA_FOR_NEW = "/documents/data-for-new";
	public static final String GET_USER_DOCUMENT_DATA_FOR_NEW = "/{user}/documents/data-for-new";
	public static final String LIST_USER_DOCUMENTS = "/{user}/documents";
	public static final String PROCESS_DYNAMIC_DOCUMENT = "/documents/{id}/dynamic/{user}";
	public static final String SEARCH_DOCUMENTS = "/documents";
	public static final String UPDATE_DOCUMENT = "/documents/{id}";
	public static final String UPDATE_DOCUMENT_WITH_UPLOAD = "/documents/{id}/upload";
	public static final String UPLOAD_DOCUMENT_FILE = "/documents/{id}/file";
	public static final String VIEW_DOCUMENT = "/documents/{id}";

	/**
	 * The body is required, so a POST with no JSON body fails during argument binding and none of
	 * the steps below run.
	 */
	@RequestMapping(value = CREATE_SHARED_DOCUMENT, produces = {"text/plain", "application/json"}, consumes = {"application/json"}, method = RequestMethod.POST)
	public ResponseEntity<String> createSharedDocument(@RequestBody(required = true)
	DocumentNew documentNew, HttpServletRequest request) throws Exception
	{

		// Passes the original HTTP request
		request.setAttribute("request", request);

		// Passes current REST operation
		request.setAttribute("restOperation", "POST /documents");

		// Information necessary to transport Errors
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Deny guest
		ServletHelper.denyGuest(request);

		// The three attributes are set before the guest check, so they are already on the request
		// if that check throws. Only when denyGuest returns normally does control reach the
		// implementation.
		return impl.createSharedDocument(documentNew);

	}

	/**
	 * Only the file part is required; a missing document or fileName part binds as null. The
	 * document part becomes a DocumentNew through a message converter chosen by that part's own
	 * content type.
	 */
	@RequestMapping(value = CREATE_SHARED_DOCUMENT_WITH_UPLOAD, produces = {"text/plain", "application/json"}, consumes = {"multipart/form-data"}, method = RequestMethod.POST)
	public ResponseEntity<String> createSharedDocumentWithUpload(@RequestPart(value="file", required=true)
	MultipartFile file, @RequestPart(value="document", required=false)
	DocumentNew document, @RequestPart(value="fileName", required=false)
	String fileName, HttpServletRequest request) throws Exception
	{

		// Passes the original HTTP request
		request.setAttribute("request", request);

		// Passes current REST operation
		request.setAttribute("restOperation", "POST /documents/upload");

		// Information necessary to transport Errors
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Deny guest
		ServletHelper.denyGuest(request);

		// No defaults are applied here, so the implementation receives null for any optional part
		// the client left out.
		return impl.createSharedDocumentWithUpload(file, document, fileName);

	}

	/**
	 * The inline {user:.*} pattern lets the user segment keep its dots, which Spring's suffix
	 * pattern matching could otherwise strip as a file extension. For example, /team.one/documents
	 * binds user as team.one rather than team.
	 */
	@RequestMapping(value = "/{user:.*}/documents", produces = {"text/plain", "application/json"}, consumes = {"application/json"}, method = RequestMethod.POST)
	public ResponseEntity<String> createUserDocument(@PathVariable("user")
	String user, @RequestBody(required = true)
	DocumentNew documentNew, HttpServletRequest request) throws Exception
	{

		// Passes the original HTTP request
		request.setAttribute("request", request);

		// Passes current REST operation
		request.setAttribute("restOperation", "POST /{user}/documents");

		// Information necessary to transport Errors
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Deny guest
		ServletHelper.denyGuest(request);

		// The user value goes to the implementation exactly as bound from the path, dots included.
		return impl.createUserDocument(user, documentNew);

	}

	/** Container class for CREATE_USER_DOCUMENT_WITH_UPLOAD params */
	public static class CreateUserDocumentWithUploadParams
	{

		public String user;
		public static final String USER = "user";

		public MultipartFile file;
		public static final String FILE = "file";

		public DocumentNew document;
		public static final String DOCUMENT = "document";

		public String fileName;
		public static final String FILE_NAME = "fileName";

	}

	@RequestMapping(value = "/{user:.*}/documents/upload", produces = {"text/plain", "application/json"}, consumes = {"multipart/form-data"}, method = RequestMethod.POST)
	public ResponseEntity<String> createUserDocumentWithUpload(@PathVariable("user")
	String user, @RequestPart(value="file", required=true)
	MultipartFile file, @RequestPart(value="document", required=false)
	DocumentNew document, @RequestPart(value="fileName", required=false)
	String fileName, HttpServletRequest request) throws Exception
	{

		// Passes the original HTTP request
		request.setAttribute("request", request);

		// Passes current REST operation
		request.setAttribute("restOperation", "POST /{user}/documents/upload");

		// Information necessary to transport Errors
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Deny guest
		ServletHelper.denyGuest(request);

		// Create the container object
		CreateUserDocumentWithUploadParams params = new CreateUserDocumentWithUploadParams();
		// Fields are copied one to one, so the nulls of omitted optional parts pass through
		// unchanged.
		params.user = user;
		params.file = file;
		params.document = document;
		params.fileName = fileName;

		// The implementation takes the whole holder instead of four separate arguments.
		return impl.createUserDocumentWithUpload(params);

	}

	/**
	 * DELETE with a Void response: the handler itself adds no body or headers, and any outcome
	 * signal comes from the status the implementation sets.
	 */
	@RequestMapping(value = DELETE_DOCUMENT, produces = {"application/json"}, method = RequestMethod.DELETE)
	public ResponseEntity<Void> deleteDocument(@PathVariable("id")
	String id, HttpServletRequest request) throws Exception
	{

		// Passes the original HTTP request
		request.setAttribute("request", request);

		// Passes current REST operation
		request.setAttribute("restOperation", "DELETE /documents/{id}");

		// Information necessary to transport Errors
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Deny guest
		ServletHelper.denyGuest(request);

		// The implementation's entity, including its status, is returned untouched.
		return impl.deleteDocument(id);

	}

	@RequestMapping(value = DOWNLOAD_DOCUMENT_FILE, produces = {"*/*", "application/json"}, method = RequestMethod.GET)
	public ResponseEntity<InputStream> downloadDocumentFile(@PathVariable("id")
	String id, HttpServletRequest request) throws Exception
	{

		// Passes the original HTTP request
		request.setAttribute("request", request);

		// Passes current REST operation
		request.setAttribute("restOperation", "GET /documents/{id}/file");

		// Information necessary to transport Errors
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Deny guest
		ServletHelper.denyGuest(request);

		// The stream comes straight from the implementation, and this method neither reads it nor
		// closes it.
		return impl.downloadDocumentFile(id);

	}

	/**
	 * Shares its path with the POST handler for dynamic documents. The {user:.*} pattern keeps
	 * dots in the user segment, as in the user-scoped create route.
	 */
	@RequestMapping(value = "/documents/{id}/dynamic/{user:.*}", produces = {"application/json"}, method = RequestMethod.GET)
	public ResponseEntity<DataForDynamicDocument> getDataForDynamicDocument(@PathVariable("id")
	String id, @PathVariable("user")
	String user, @RequestParam(value = "fields", required = false)
	List<String> fields, HttpServletRequest request) throws Exception
	{

		// Passes the original HTTP request
		request.setAttribute("request", request);

		// Passes current REST operation
		request.setAttribute("restOperation", "GET /documents/{id}/dynamic/{user}");

		// Information necessary to transport Errors
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Deny guest
		ServletHelper.denyGuest(request);

		// The fields parameter binds from repeated parameters or from one comma-separated value:
		// ?fields=a,b and ?fields=a&fields=b both give [a, b], and leaving it out gives null
		// rather than an empty list.
		return impl.getDataForDynamicDocument(id, user, fields);

	}

	/**
	 * The fields parameter is optional, so the implementation may receive null here.
	 */
	@RequestMapping(value = GET_DOCUMENT_DATA_FOR_EDIT, produces = {"application/json"}, method = RequestMethod.GET)
	public ResponseEntity<DocumentDataForEdit> getDocumentDataForEdit(@PathVariable("id")
	String id, @RequestParam(value = "fields", required = false)
	List<String> fields, HttpServletRequest request) throws Exception
	{

		// Passes the original HTTP request
		request.setAttribute("request", request);

		// Passes current REST operation
		request.setAttribute("restOperation", "GET /documents/{id}/data-for-edit");

		// Information necessary to transport Errors
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Deny guest
		ServletHelper.denyGuest(request);

		// The id is passed as a raw string; no format check happens before the implementation.
		return impl.getDocumentDataForEdit(id, fields);

	}

	/**
	 * Here user is an optional query parameter, not a path segment, so its value is not limited by
	 * path matching and is null when absent.
	 */
	@RequestMapping(value = GET_DOCUMENTS_DATA_FOR_SEARCH, produces = {"application/json"}, method = RequestMethod.GET)
	public ResponseEntity<DocumentDataForSearch> getDocumentsDataForSearch(@RequestParam(value = "fields", required = false)
	List<String> fields, @RequestParam(value = "user", required = false)
	String user, HttpServletRequest request) throws Exception
	{

		// Passes the original HTTP request
		request.setAttribute("request", request);

		// Passes current REST operation
		request.setAttribute("restOperation", "GET /documents/data-for-search");

		// Information necessary to transport Errors
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Deny guest
		ServletHelper.denyGuest(request);

		// The arguments are passed in the order fields then user, the reverse of the path-scoped
		// methods, which take user first.
		return impl.getDocumentsDataForSearch(fields, user);

	}

	/**
	 * Shared-scope counterpart of the user-scoped data-for-new route; it takes no user.
	 */
	@RequestMapping(value = GET_SHARED_DOCUMENT_DATA_FOR_NEW, produces = {"application/json"}, method = RequestMethod.GET)
	public ResponseEntity<DocumentDataForNew> getSharedDocumentDataForNew(@RequestParam(value = "fields", required = false)
	List<String> fields, HttpServletRequest request) throws Exception
	{

		// Passes the original HTTP request
		request.setAttribute("request", request);

		// Passes current REST operation
		request.setAttribute("restOperation", "GET /documents/data-for-new");

		// Information necessary to transport Errors
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Deny guest
		ServletHelper.denyGuest(request);

		// Only the optional fields list is forwarded.
		return impl.getSharedDocumentDataForNew(fields);

	}

	/**
	 * The {user:.*} pattern keeps dots in the user segment, in the same way as the other
	 * user-scoped routes.
	 */
	@RequestMapping(value = "/{user:.*}/documents/data-for-new", produces = {"application/json"}, method = RequestMethod.GET)
	public ResponseEntity<DocumentDataForNew> getUserDocumentDataForNew(@PathVariable("user")
	String user, @RequestParam(value = "fields", required = false)
	List<String> fields, HttpServletRequest request) throws Exception
	{

		// Passes the original HTTP request
		request.setAttribute("request", request);

		// Passes current REST operation
		request.setAttribute("restOperation", "GET /{user}/documents/data-for-new");

		// Information necessary to transport Errors
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Deny guest
		ServletHelper.denyGuest(request);

		// The user comes first, then fields, matching getDataForDynamicDocument's ordering.
		return impl.getUserDocumentDataForNew(user, fields);

	}

	/**
	 * GET on the same inline pattern that createUserDocument uses for POST; the HTTP method alone
	 * separates listing from creating.
	 */
	@RequestMapping(value = "/{user:.*}/documents", produces = {"application/json"}, method = RequestMethod.GET)
	public ResponseEntity<List<Document>> listUserDocuments(@PathVariable("user")
	String user, @RequestParam(value = "fields", required = false)
	List<String> fields, HttpServletRequest request) throws Exception
	{

		// Passes the original HTTP request
		request.setAttribute("request", request);

		// Passes current REST operation
		request.setAttribute("restOperation", "GET /{user}/documents");

		// Information necessary to transport Errors
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Deny guest
		ServletHelper.denyGuest(request);

		// A list is returned, so an empty result is still a JSON array inside the entity the
		// implementation builds.
		return impl.listUserDocuments(user, fields);

	}

	/**
	 * The body is optional here, unlike the create and update routes, so a POST with no body
	 * reaches the implementation with processDynamicDocument set to null. The produces list puts
	 * text/html first.
	 */
	@RequestMapping(value = "/documents/{id}/dynamic/{user:.*}", produces = {"text/html", "application/json"}, consumes = {"application/json"}, method = RequestMethod.POST)
	public ResponseEntity<String> processDynamicDocument(@PathVariable("id")
	String id, @PathVariable("user")
	String user, @RequestBody(required = false)
	ProcessDynamicDocument processDynamicDocument, HttpServletRequest request) throws Exception
	{

		// Passes the original HTTP request
		request.setAttribute("request", request);

		// Passes current REST operation
		request.setAttribute("restOperation", "POST /documents/{id}/dynamic/{user}");

		// Information necessary to transport Errors
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Deny guest
		ServletHelper.denyGuest(request);

		// Unlike the other handlers, this one passes the id, the user and a possibly null body
		// together.
		return impl.processDynamicDocument(id, user, processDynamicDocument);

	}

	/** Container class for SEARCH_DOCUMENTS params */
	public static class SearchDocumentsParams
	{

		/**
		 * All fields use reference types, so an omitted parameter stays null and the
		 * implementation can tell it apart from 0 or false.
		 */
		public List<String> fields;
		public static final String FIELDS = "fields";

		public List<String> brokers;
		public static final String BROKERS = "brokers";

		public List<String> categories;
		public static final String CATEGORIES = "categories";

		public Boolean enabled;
		public static final String ENABLED = "enabled";

		public List<String> groups;
		public static final String GROUPS = "groups";

		public String keywords;
		public static final String KEYWORDS = "keywords";

		/**
		 * Both page and pageSize are null when omitted; no defaults or bounds are applied before
		 * the implementation sees them.
		 */
		public Integer page;
		public static final String PAGE = "page";

		public Integer pageSize;
		public static final String PAGE_SIZE = "pageSize";

		/**
		 * The enum binds from the parameter's text. A value that names no DocumentRangeEnum
		 * constant fails conversion before the handler runs.
		 */
		public DocumentRangeEnum range;
		public static final String RANGE = "range";

		/**
		 * A Boolean binds from text such as true or false; null means the client did not send it.
		 */
		public Boolean skipTotalCount;
		public static final String SKIP_TOTAL_COUNT = "skipTotalCount";

		public String user;
		public static final String USER = "user";

	}

	/**
	 * All eleven query parameters are optional, so GET /documents with no query string is valid
	 * and binds every value as null.
	 */
	@RequestMapping(value = SEARCH_DOCUMENTS, produces = {"application/json"}, method = RequestMethod.GET)
	public ResponseEntity<List<DocumentResult>> searchDocuments(@RequestParam(value = "fields", required = false)
	List<String> fields, @RequestParam(value = "brokers", required = false)
	List<String> brokers, @RequestParam(value = "categories", required = false)
	List<String> categories, @RequestParam(value = "enabled", required = false)
	Boolean enabled, @RequestParam(value = "groups", required = false)
	List<String> groups, @RequestParam(value = "keywords", required = false)
	String keywords, @RequestParam(value = "page", required = false)
	Integer page, @RequestParam(value = "pageSize", required = false)
	Integer pageSize, @RequestParam(value = "range", required = false)
	DocumentRangeEnum range, @RequestParam(value = "skipTotalCount", required = false)
	Boolean skipTotalCount, @RequestParam(value = "user", required = false)
	String user, HttpServletRequest request) throws Exception
	{

		// Passes the original HTTP request
		request.setAttribute("request", request);

		// Passes current REST operation
		request.setAttribute("restOperation", "GET /documents");

		// Information necessary to transport Errors
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Deny guest
		ServletHelper.denyGuest(request);

		// Create the container object
		SearchDocumentsParams params = new SearchDocumentsParams();
		// Each argument is copied into the field of the same name; the constants in
		// SearchDocumentsParams repeat the names bound in the annotations above.
		params.fields = fields;
		params.brokers = brokers;
		params.categories = categories;
		params.enabled = enabled;
		params.groups = groups;
		params.keywords = keywords;
		params.page = page;
		params.pageSize = pageSize;
		params.range = range;
		params.skipTotalCount = skipTotalCount;
		params.user = user;

		// The holder is passed as one object, so adding a search filter means changing the
		// annotations, the holder and this copy block together.
		return impl.searchDocuments(params);

	}

	/**
	 * PUT with a required JSON body; a missing body fails binding before the guest check.
	 */
	@RequestMapping(value = UPDATE_DOCUMENT, produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.PUT)
	public ResponseEntity<Void> updateDocument(@PathVariable("id")
	String id, @RequestBody(required = true)
	DocumentEdit documentEdit, HttpServletRequest request) throws Exception
	{

		// Passes the original HTTP request
		request.setAttribute("request", request);

		// Passes current REST operation
		request.setAttribute("restOperation", "PUT /documents/{id}");

		// Information necessary to transport Errors
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Deny guest
		ServletHelper.denyGuest(request);

		// Void response: the implementation decides the status and this method adds nothing.
		return impl.updateDocument(id, documentEdit);

	}

	/** Container class for UPDATE_DOCUMENT_WITH_UPLOAD params */
	public static class UpdateDocumentWithUploadParams
	{

		/**
		 * Mirrors CreateUserDocumentWithUploadParams, but is keyed by document id and carries a
		 * DocumentEdit instead of a DocumentNew.
		 */
		public String id;
		public static final String ID = "id";

		public MultipartFile file;
		public static final String FILE = "file";

		public DocumentEdit document;
		public static final String DOCUMENT = "document";

		public String fileName;
		public static final String FILE_NAME = "fileName";

	}

	/**
	 * The update-with-file route uses POST rather than PUT, and the document part is optional, so
	 * a client can replace only the file.
	 */
	@RequestMapping(value = UPDATE_DOCUMENT_WITH_UPLOAD, produces = {"application/json"}, consumes = {"multipart/form-data"}, method = RequestMethod.POST)
	public ResponseEntity<Void> updateDocumentWithUpload(@PathVariable("id")
	String id, @RequestPart(value="file", required=true)
	MultipartFile file, @RequestPart(value="document", required=false)
	DocumentEdit document, @RequestPart(value="fileName", required=false)
	String fileName, HttpServletRequest request) throws Exception
	{

		// Passes the original HTTP request
		request.setAttribute("request", request);

		// Passes current REST operation
		request.setAttribute("restOperation", "POST /documents/{id}/upload");

		// Information necessary to transport Errors
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Deny guest
		ServletHelper.denyGuest(request);

		// Create the container object
		UpdateDocumentWithUploadParams params = new UpdateDocumentWithUploadParams();
		// The id comes from the path, while the other three fields come from multipart parts.
		params.id = id;
		params.file = file;
		params.document = document;
		params.fileName = fileName;

		// Missing optional parts reach the implementation as null inside the holder.
		return impl.updateDocumentWithUpload(params);

	}

	@RequestMapping(value = UPLOAD_DOCUMENT_FILE, produces = {"application/json"}, consumes = {"multipart/form-data"}, method = RequestMethod.POST)
	public ResponseEntity<Void> uploadDocumentFile(@PathVariable("id")
	String id, @RequestPart(value="file", required=true)
	MultipartFile file, @RequestParam(value = "name", required = false)
	String name, HttpServletRequest request) throws Exception
	{

		// Passes the original HTTP request
		request.setAttribute("request", request);

		// Passes current REST operation
		request.setAttribute("restOperation", "POST /documents/{id}/file");

		// Information necessary to transport Errors
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Deny guest
		ServletHelper.denyGuest(request);

		// The name is null when the client sends none; this method passes it along without
		// substituting the uploaded file's own name.
		return impl.uploadDocumentFile(id, file, name);

	}

	/**
	 * Same path as DELETE_DOCUMENT and UPDATE_DOCUMENT, but GET reaches this handler, and the
	 * literal data-for-search and data-for-new paths take priority over it.
	 */
	@RequestMapping(value = VIEW_DOCUMENT, produces = {"application/json"}, method = RequestMethod.GET)
	public ResponseEntity<DocumentView> viewDocument(@PathVariable("id")
	String id, @RequestParam(value = "fields", required = false)
	List<String> fields, HttpServletRequest request) throws Exception
	{

		// Passes the original HTTP request
		request.setAttribute("request", request);

		// Passes current REST operation
		request.setAttribute("restOperation", "GET /documents/{id}");

		// Information necessary to transport Errors
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

		// Deny guest
		ServletHelper.denyGuest(request);

		// The optional fields list is forwarded with the id.
		return impl.viewDocument(id, fields);

	}

}
