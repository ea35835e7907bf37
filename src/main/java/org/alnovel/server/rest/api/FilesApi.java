/*
 * Maps the file HTTP endpoints and hands each request to FilesApiImpl. Every handler first stores
 * two request attributes, the operation label under "restOperation" and the Error model class
 * under "errorType". It then returns the delegate's response unchanged. Because they are set
 * before delegation, both attributes are already on the request if the delegated call throws.
 * Paths live in public constants, and two pairs share a path: "/files/{id}" serves GET and DELETE,
 * and "/files/temp" serves GET and POST, with the HTTP method deciding which handler runs. Swagger
 * annotations only describe the operations and have no effect on dispatch.
 */
package org.alnovel.server.rest.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.StoredFile;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping(produces = "application/json")
@Api(value = "/Files", description = "the Files API")
public class FilesApi {
	
	/**
	 * Spring injects the FilesApiImpl component; every handler delegates to it, and the controller
	 * keeps no state of its own.
	 */
	@Autowired
	private FilesApiImpl impl;
	
	
	/**
	 * Same template as DELETE_RAW_FILE. Spring prefers the literal "/files/temp" mappings over
	 * this pattern, so GET /files/temp reaches listTempFiles rather than this handler with id
	 * "temp".
	 */
	public static final String VIEW_RAW_FILE = "/files/{id}";
	
	/**
	 * Metadata lookup. The optional fields list is null when the query parameter is absent and is
	 * passed through unchanged.
	 */
	@ApiOperation(value = "Returns a file details by id", notes = "Returns metadata about a file given its id", response = StoredFile.class)
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "The file details"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = VIEW_RAW_FILE,
			produces = { "application/json" }, 
			method = RequestMethod.GET)
	public ResponseEntity<StoredFile> viewRawFile(
			@ApiParam(value = "The object identification",required=true )  @PathVariable("id") String id, 
			@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n" )  @RequestParam(value = "fields", required = false) List<String> fields, 
			HttpServletRequest request) throws Exception {
		// The label is a fixed string naming the method and path template, not the concrete URL,
		// so every id gets the same value.
		request.setAttribute("restOperation", "GET /files/{id}");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		return impl.viewRawFile(id, fields);
	}
	
	
	/**
	 * Shares "/files/{id}" with VIEW_RAW_FILE; RequestMethod.DELETE keeps the two apart.
	 */
	public static final String DELETE_RAW_FILE = "/files/{id}";
	
	/**
	 * Delegates removal. The declared 204 is not built here; whatever the delegate returns is
	 * passed back as is.
	 */
	@ApiOperation(value = "Removes a file by id", notes = "Removes the file with id", response = Void.class)
	@ApiResponses(value = { 
			@ApiResponse(code = 204, message = "The file was deleted"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 409, message = "This operation expected an entity state, but it has resulted in a conflict"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = DELETE_RAW_FILE,
			produces = { "application/json" }, 
			method = RequestMethod.DELETE)
	public ResponseEntity<Void> deleteRawFile(
			@ApiParam(value = "The object identification",required=true)  @PathVariable("id") String id, 
			HttpServletRequest request) throws Exception {
		request.setAttribute("restOperation", "DELETE /files/{id}");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		return impl.deleteRawFile(id);
	}
	
	
	/**
	 * The extra "/content" segment keeps this path from matching VIEW_RAW_FILE, whose template
	 * covers a single segment.
	 */
	public static final String GET_RAW_FILE_CONTENT = "/files/{id}/content";
	
	@ApiOperation(value = "Returns the content of a raw file (temp or custom field value)", notes = "Returns the content of either a temporary or a custom field value file\n", response = Void.class)
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "The file content"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = GET_RAW_FILE_CONTENT,
			produces = { "application/json", "text/plain", "text/html", "text/css", "text/yaml", "text/javascript", "text/csv", "image/jpeg", "image/gif", "image/png", "application/pdf", "application/zip", "image/svg+xml", "application/octet-stream", "*/*" }, 
			method = RequestMethod.GET)
	public ResponseEntity<Void> getRawFileContent(
			@ApiParam(value = "The file identifier",required=true)  @PathVariable("id") String id, 
			HttpServletRequest request) throws Exception {
		request.setAttribute("restOperation", "GET /files/{id}/content");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		return impl.getRawFileContent(id);
	}
	
	
	/**
	 * Literal path that outranks the "/files/{id}" template for GET; UPLOAD_TEMP_FILE uses the
	 * same path with POST.
	 */
	public static final String LIST_TEMP_FILES = "/files/temp";
	
	/**
	 * Both query parameters are optional, so fields and guestKey may each arrive as null and are
	 * forwarded that way to listTempFiles.
	 */
	@ApiOperation(value = "Lists temporary files related to the currently authenticated user or guest\n", notes = "Returns all uploaded temporary files by the current user, or guest key.\nIf the current request is as guest and no guest key is given, the IP\naddress is used to match files. Using a key is recommended, because\nclients that move between WiFi and mobile connection or if the\nclient is in a network with multiple outbound IP addresses, files\nwon't be correctly matched without a key. \n", response = StoredFile.class, responseContainer = "List")
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "The list of files"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = LIST_TEMP_FILES,
			produces = { "application/json" }, 
			method = RequestMethod.GET)
	public ResponseEntity<List<StoredFile>> listTempFiles(
			@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n" )  @RequestParam(value = "fields", required = false) List<String> fields, 
			@ApiParam(value = "This parameter is only taken into account if the current request\nis running as guest. It is the key passed by the client when\nuploading files. If no key is given, files are matched by\nremote address. \n" )  @RequestParam(value = "guestKey", required = false) String guestKey, 
			HttpServletRequest request) throws Exception {
		request.setAttribute("restOperation", "GET /files/temp");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		return impl.listTempFiles(fields, guestKey);
	}
	
	
	/**
	 * Same path as LIST_TEMP_FILES; only POST with multipart/form-data is routed here.
	 */
	public static final String UPLOAD_TEMP_FILE = "/files/temp";
	
	@ApiOperation(value = "Adds a new temporary file for the currently authenticated user or guest.\n", notes = "Uploads a new temporary file. The returned id can later be used as value of a custom field of type file.\n", response = String.class)
	@ApiResponses(value = { 
			@ApiResponse(code = 201, message = "The file is saved, its id is returned in the body and the URL to get the content is returned in the `Location` header\n"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = UPLOAD_TEMP_FILE,
			produces = { "application/json", "text/plain" }, 
			consumes = { "multipart/form-data" }, 
			method = RequestMethod.POST)
	public ResponseEntity<String> uploadTempFile(
			@ApiParam(value = "file detail")  @RequestParam(value="file") MultipartFile file, 
			@ApiParam(value = "The name for the new file. If not informed will fall back to the\noriginal file name in the form data\n" )  @RequestParam(value = "name", required = false) String name, 
			@ApiParam(value = "This parameter is only taken into account if the current request\nis running as guest. It should be a reasonably unique key (for\nexample, an UUID, device identifier or a reasonably large random\nstring) which uniquely identifies the uploaded file as belonging\nto this \"session\". If no key is given, files uploaded as guest\nare matched by IP address. Using a key is recommended, because\nclients that move between WiFi and mobile connection or if the\nclient is in a network with multiple outbound IP addresses, files\nwon't be correctly matched without a key.  \n" )  @RequestParam(value = "guestKey", required = false) String guestKey, 
			HttpServletRequest request) throws Exception {
		// The operation label distinguishes this handler from listTempFiles even though both use
		// "/files/temp".
		request.setAttribute("restOperation", "POST /files/temp");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		return impl.uploadTempFile(file, name, guestKey);
	}
}
