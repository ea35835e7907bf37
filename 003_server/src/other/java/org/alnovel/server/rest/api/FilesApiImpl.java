/*
 * Carries out the raw-file operations for FilesApi, calling RawFileService and mapping RawFileVO
 * results to the StoredFile REST model through FilesApiHelper. Methods that take an id first turn
 * the path string into a numeric key with the inherited apiHelper. Responses come from the
 * inherited ok and created helpers, except the content download, which writes its headers and
 * bytes straight to the servlet response.
 */
package org.alnovel.server.rest.api;

import org.alnovel.server.rest.helpers.FilesApiHelper;

/** 
* Files REST API methods
*/
@org.springframework.stereotype.Component
public class FilesApiImpl extends BaseApiImpl {

    @org.springframework.beans.factory.annotation.Autowired
    private FilesApiHelper filesApiHelper;

    @org.springframework.beans.factory.annotation.Autowired
    private org.alnovel.services.system.RawFileService rawFileService;

    public org.springframework.http.ResponseEntity<Void> deleteRawFile(final java.lang.String _idstr) {
        java.lang.Long _id;

        // apiHelper is inherited from BaseApiImpl; here it parses the path text into the Long key
        // the service expects.
        _id = apiHelper.fromId(_idstr);
        rawFileService.remove(_id);
        return null;
    }

    public org.springframework.http.ResponseEntity<java.io.InputStream> getRawFileContent(final java.lang.String _idStr)
            throws java.io.IOException {
        javax.servlet.http.HttpServletResponse _response;
        java.lang.Long _id;
        org.alnovel.model.utils.RawFileVO _vo;
        org.alnovel.server.utils.SerializableInputStream _content;

        _response = org.alnovel.server.utils.ServletHelper.getResponse();
        _id = apiHelper.fromId(_idStr);
        // Metadata is loaded before any byte is copied because name, content type and length must
        // all be set first: once a servlet response starts sending its body, its headers can no
        // longer change.
        _vo = rawFileService.load(_id);
        _content = rawFileService.readContent(_id);

        org.alnovel.server.utils.ServletHelper.setFileName(_response, _vo.getName(), false);
        _response.setContentType(_vo.getContentType());
        _response.setContentLength(_vo.getLength());
        // Copies the whole stream to the response and closes it; the null returned afterwards adds
        // no body of its own.
        org.alnovel.server.utils.IOHelper.copyAndClose(_content, _response.getOutputStream());
        return null;
    }

    public org.springframework.http.ResponseEntity<java.util.List<org.alnovel.server.rest.model.StoredFile>> listTempFiles(
            final FilesApi.ListTempFilesParams _params) {
        org.alnovel.model.system.fields.CustomFieldVO _customField;
        java.util.List<org.alnovel.model.utils.RawFileVO> _files;
        java.util.List<org.alnovel.server.rest.model.StoredFile> _result;

        // The custom-field name and kind are merged into one value object first, and the service
        // then receives it together with the guest key.
        _customField = apiHelper.toCustomFieldVO(_params.customField, _params.customFieldKind);
        _files = rawFileService.listTemp(_params.guestKey, _customField);
        // Each stored file becomes one StoredFile in the service's order, so an empty service list
        // gives an empty result list.
        _result = _files.stream().map(filesApiHelper::toStoredFile).collect(java.util.stream.Collectors.toList());
        return ok(_result, _params.fields);
    }

    public org.springframework.http.ResponseEntity<java.lang.String> uploadTempFile(
            final FilesApi.UploadTempFileParams _params) throws java.io.IOException {
        final org.springframework.web.multipart.MultipartFile _file;
        java.lang.String _name;
        org.alnovel.model.system.fields.CustomFieldVO _customField;

        _file = _params.file;
        _name = _params.name;
        _customField = apiHelper.toCustomFieldVO(_params.customField, _params.customFieldKind);
        // The try-with-resources closes the wrapped upload stream whether saveTemp returns or
        // throws.
        try (final org.alnovel.server.utils.SerializableInputStream _in = new org.alnovel.server.utils.SerializableInputStream(
                _file.getInputStream());) {

            // Use the original file name if one was not explicitly specified

            _name = (java.lang.String) org.alnovel.utils.ObjectHelper.defaultValue(org.alnovel.utils.StringHelper
                    .trimToNull(_name), _file.getOriginalFilename());
            final org.alnovel.model.utils.RawFileVO _vo = rawFileService.saveTemp(_params.guestKey, _customField, _name,
                    _file.getContentType(), _in);
            // Passes the new file's URI from FilesApiHelper and its id to created.
            return created(filesApiHelper.fileURI(_vo), _vo.getId());
        }
    }

    public org.springframework.http.ResponseEntity<org.alnovel.server.rest.model.StoredFile> viewRawFile(
            final java.lang.String _idstr, final java.util.List<java.lang.String> _fields) {
        java.lang.Long _id;
        org.alnovel.model.utils.RawFileVO _file;
        org.alnovel.server.rest.model.StoredFile _result;

        // Parses the id the same way as deleteRawFile, then hands the mapped file and the
        // requested field list to ok.
        _id = apiHelper.fromId(_idstr);
        _file = rawFileService.load(_id);
        _result = filesApiHelper.toStoredFile(_file);
        return ok(_result, _fields);
    }
}
