/*
 * Exposes the raw-file REST endpoints as Spring MVC handlers that turn HTTP path, query and
 * multipart inputs into calls on the injected FilesApiImpl. Each handler first stores the request
 * itself, a "METHOD path" label and the Error model class as request attributes, then delegates
 * and returns whatever ResponseEntity the implementation produces. The list and upload handlers
 * pack their optional inputs into the nested ListTempFilesParams and UploadTempFileParams holders.
 * The string constants in those holders also serve as the request-parameter names in the
 * annotations. Apart from Spring's own binding, nothing is checked or converted here.
 */
package org.alnovel.server.rest.api;

/**
 * Registered as a controller whose handlers produce JSON unless a method-level mapping widens the
 * list, as the content and upload endpoints do.
 */
@org.springframework.stereotype.Controller
@org.springframework.web.bind.annotation.RequestMapping(produces = org.springframework.http.MediaType.APPLICATION_JSON_VALUE)
public class FilesApi {
    /**
     * Sole collaborator: every handler below forwards to it, so all behaviour beyond parameter
     * binding lives there.
     */
    @org.springframework.beans.factory.annotation.Autowired
    private FilesApiImpl impl;

    /**
     * DELETE_RAW_FILE and VIEW_RAW_FILE share one path, and LIST_TEMP_FILES and UPLOAD_TEMP_FILE
     * share another. Spring tells each pair apart only by the HTTP method in its mapping: DELETE
     * versus GET, and GET versus POST.
     */
    public static final String DELETE_RAW_FILE = "/files/{id}";
    public static final String GET_RAW_FILE_CONTENT = "/files/{id}/content";
    public static final String LIST_TEMP_FILES = "/files/temp";
    public static final String UPLOAD_TEMP_FILE = "/files/temp";
    public static final String VIEW_RAW_FILE = "/files/{id}";

    @org.springframework.web.bind.annotation.RequestMapping(value = DELETE_RAW_FILE, produces = org.springframework.http.MediaType.APPLICATION_JSON_VALUE, method = org.springframework.web.bind.annotation.RequestMethod.DELETE)
    public org.springframework.http.ResponseEntity<Void> deleteRawFile(@org.springframework.web.bind.annotation.PathVariable(value = "id") final java.lang.String id, final javax.servlet.http.HttpServletRequest _request_) throws java.lang.Exception {
        // These three attributes are written before delegating, so they are already on the request
        // if the implementation throws. Keep the label string in step with the mapping whenever a
        // route changes.
        _request_.setAttribute("request", _request_);
        _request_.setAttribute("restOperation", "DELETE /files/{id}");
        _request_.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.deleteRawFile(id);
    }

    /**
     * Lists any media type alongside JSON, so a request whose Accept header names the stored
     * file's own type still matches this handler.
     */
    @org.springframework.web.bind.annotation.RequestMapping(value = GET_RAW_FILE_CONTENT, produces = {org.springframework.http.MediaType.ALL_VALUE, org.springframework.http.MediaType.APPLICATION_JSON_VALUE}, method = org.springframework.web.bind.annotation.RequestMethod.GET)
    public org.springframework.http.ResponseEntity<java.io.InputStream> getRawFileContent(@org.springframework.web.bind.annotation.PathVariable(value = "id") final java.lang.String id, final javax.servlet.http.HttpServletRequest _request_) throws java.lang.Exception {
        _request_.setAttribute("request", _request_);
        _request_.setAttribute("restOperation", "GET /files/{id}/content");
        _request_.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.getRawFileContent(id);
    }

    /**
     * Holder for the optional query parameters of the temp-file listing. Each public field is
     * filled straight from the request parameter whose name is the constant beside it, and is null
     * when the client omits that parameter.
     */
    public static class ListTempFilesParams {
        /**
         * Requested field names, handed to the implementation together with the result list.
         */
        public java.util.List<java.lang.String> fields;
        public static final String FIELDS = "fields";

        /**
         * guestKey, customField and customFieldKind are forwarded unchanged; the implementation
         * merges the last two into one custom-field value before calling the service.
         */
        public java.lang.String guestKey;
        public static final String GUEST_KEY = "guestKey";

        public java.lang.String customField;
        public static final String CUSTOM_FIELD = "customField";

        public org.alnovel.server.rest.model.CustomFieldKind customFieldKind;
        public static final String CUSTOM_FIELD_KIND = "customFieldKind";
    }

    /**
     * All four query parameters are optional, so a bare GET /files/temp reaches the implementation
     * with every field of the holder set to null.
     */
    @org.springframework.web.bind.annotation.RequestMapping(value = LIST_TEMP_FILES, produces = org.springframework.http.MediaType.APPLICATION_JSON_VALUE, method = org.springframework.web.bind.annotation.RequestMethod.GET)
    public org.springframework.http.ResponseEntity<java.util.List<org.alnovel.server.rest.model.StoredFile>> listTempFiles(@org.springframework.web.bind.annotation.RequestParam(value = ListTempFilesParams.FIELDS, required = false) final java.util.List<java.lang.String> fields, @org.springframework.web.bind.annotation.RequestParam(value = ListTempFilesParams.GUEST_KEY, required = false) final java.lang.String guestKey, @org.springframework.web.bind.annotation.RequestParam(value = ListTempFilesParams.CUSTOM_FIELD, required = false) final java.lang.String customField, @org.springframework.web.bind.annotation.RequestParam(value = ListTempFilesParams.CUSTOM_FIELD_KIND, required = false) final org.alnovel.server.rest.model.CustomFieldKind customFieldKind, final javax.servlet.http.HttpServletRequest _request_) throws java.lang.Exception {
        _request_.setAttribute("request", _request_);
        _request_.setAttribute("restOperation", "GET /files/temp");
        _request_.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // A new holder is built for each request, so no state is shared between calls.
        final FilesApi.ListTempFilesParams _params_ = new FilesApi.ListTempFilesParams();
        _params_.fields = fields;
        _params_.guestKey = guestKey;
        _params_.customField = customField;
        _params_.customFieldKind = customFieldKind;
        return impl.listTempFiles(_params_);
    }

    /**
     * Holder for the upload inputs, following the same pattern as ListTempFilesParams. Here name
     * can override the uploaded file's own name, and file is the multipart part itself.
     */
    public static class UploadTempFileParams {
        public java.lang.String name;
        public static final String NAME = "name";

        public java.lang.String guestKey;
        public static final String GUEST_KEY = "guestKey";

        public java.lang.String customField;
        public static final String CUSTOM_FIELD = "customField";

        public org.alnovel.server.rest.model.CustomFieldKind customFieldKind;
        public static final String CUSTOM_FIELD_KIND = "customFieldKind";

        public org.springframework.web.multipart.MultipartFile file;
        public static final String FILE = "file";
    }

    /**
     * Only multipart/form-data bodies match this mapping. The file arrives as a request part,
     * while the other values are ordinary request parameters, and all of them are marked optional.
     * The response may be plain text or JSON.
     */
    @org.springframework.web.bind.annotation.RequestMapping(value = UPLOAD_TEMP_FILE, produces = {org.springframework.http.MediaType.TEXT_PLAIN_VALUE, org.springframework.http.MediaType.APPLICATION_JSON_VALUE}, consumes = org.springframework.http.MediaType.MULTIPART_FORM_DATA_VALUE, method = org.springframework.web.bind.annotation.RequestMethod.POST)
    public org.springframework.http.ResponseEntity<java.lang.String> uploadTempFile(@org.springframework.web.bind.annotation.RequestParam(value = UploadTempFileParams.NAME, required = false) final java.lang.String name, @org.springframework.web.bind.annotation.RequestParam(value = UploadTempFileParams.GUEST_KEY, required = false) final java.lang.String guestKey, @org.springframework.web.bind.annotation.RequestParam(value = UploadTempFileParams.CUSTOM_FIELD, required = false) final java.lang.String customField, @org.springframework.web.bind.annotation.RequestParam(value = UploadTempFileParams.CUSTOM_FIELD_KIND, required = false) final org.alnovel.server.rest.model.CustomFieldKind customFieldKind, @org.springframework.web.bind.annotation.RequestPart(value = UploadTempFileParams.FILE, required = false) final org.springframework.web.multipart.MultipartFile file, final javax.servlet.http.HttpServletRequest _request_) throws java.lang.Exception {
        _request_.setAttribute("request", _request_);
        _request_.setAttribute("restOperation", "POST /files/temp");
        _request_.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        final FilesApi.UploadTempFileParams _params_ = new FilesApi.UploadTempFileParams();
        _params_.name = name;
        _params_.guestKey = guestKey;
        _params_.customField = customField;
        _params_.customFieldKind = customFieldKind;
        _params_.file = file;
        return impl.uploadTempFile(_params_);
    }

    /**
     * Reuses the listing holder's FIELDS constant, so the field selector has the same parameter
     * name here as on GET /files/temp.
     */
    @org.springframework.web.bind.annotation.RequestMapping(value = VIEW_RAW_FILE, produces = org.springframework.http.MediaType.APPLICATION_JSON_VALUE, method = org.springframework.web.bind.annotation.RequestMethod.GET)
    public org.springframework.http.ResponseEntity<org.alnovel.server.rest.model.StoredFile> viewRawFile(@org.springframework.web.bind.annotation.PathVariable(value = "id") final java.lang.String id, @org.springframework.web.bind.annotation.RequestParam(value = FilesApi.ListTempFilesParams.FIELDS, required = false) final java.util.List<java.lang.String> fields, final javax.servlet.http.HttpServletRequest _request_) throws java.lang.Exception {
        _request_.setAttribute("request", _request_);
        _request_.setAttribute("restOperation", "GET /files/{id}");
        _request_.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        return impl.viewRawFile(id, fields);
    }
}
