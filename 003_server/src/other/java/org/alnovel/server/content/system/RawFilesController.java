/*
 * Downloads stored raw files by id and saves uploaded files as temporary raw files. A download
 * loads the file record to set the response headers and then streams the stored content. An upload
 * builds an optional custom field and hands the name, content type and wrapped stream to
 * RawFileService.saveTemp.
 */
package org.alnovel.server.content.system;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.system.fields.CustomFieldNature;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.utils.RawFileVO;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.system.RawFileService;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Controller
public class RawFilesController extends BaseContentController {

    @Autowired
    private RawFileService rawFileService;

    /**
     * Answers both GET and POST. The record and the content are fetched in two separate service
     * calls with the same id, and the headers are set before any content is written.
     */
    @RequestMapping(value = "/rawFiles/{id:.*}", method = { RequestMethod.GET, RequestMethod.POST })
    public void download(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final Long id) throws Exception {
        final RawFileVO file = rawFileService.load(id);
        ServletHelper.setHeaders(response, file, true);
        ServletHelper.writeContents(response, rawFileService.readContent(id));
    }

    /**
     * There is no try/catch here, so a failure in saveTemp reaches the caller instead of being
     * written as a JSON error as the image uploads do.
     */
    @RequestMapping(value = "/rawFiles/temp", method = RequestMethod.POST)
    public void uploadTemp(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file, @RequestParam(required = false) final String name, @RequestParam(required = false) final String guestKey, @RequestParam(required = false) final Long customFieldId, @RequestParam(required = false) final CustomFieldNature customFieldNature) throws IOException {
        CustomFieldVO customField = null;
        // The custom field is built only when customFieldId is given; its nature may be null.
        if (customFieldId != null) {
            customField = new CustomFieldVO(customFieldId);
            customField.setNature(customFieldNature);
        }
        // When no name is sent, StringHelper.defaultValue falls back to the full original
        // filename, extension included.
        final RawFileVO vo = rawFileService.saveTemp(guestKey, customField, StringHelper.defaultValue(name, file.getOriginalFilename()), file.getContentType(), new SerializableInputStream(file.getInputStream()));
        ServletHelper.writeUploadSuccess(request, response, "result", vo);
    }

}
