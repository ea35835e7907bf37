/*
 * Lets clients download and upload documents through POST requests. A download loads the
 * document's file description to set the response headers, then streams the stored content. An
 * upload stores the multipart file against a DocumentVO built from the owner id and answers with
 * the standard upload-success response.
 */
package org.alnovel.server.content.contentmanagement;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.utils.RawFileVO;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.contentmanagement.DocumentService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Controller
public class DocumentsController extends BaseContentController {

    @Autowired
    private DocumentService documentService;

    @RequestMapping(value = "downloadDocument", method = RequestMethod.POST)
    public void download(final HttpServletResponse response,
                         @RequestParam final Long id) throws EntityNotFoundException, IOException {
        final DocumentVO documentVO = new DocumentVO(id);
        final RawFileVO file = documentService.getDocumentFile(documentVO);
        // Headers are set from the file description before any content is written, since they can
        // no longer change once the response body has been committed.
        ServletHelper.setHeaders(response, file, true);
        ServletHelper.writeContents(response, documentService.readContent(documentVO));
    }

    @RequestMapping(value = "uploadDocument", method = RequestMethod.POST)
    public void upload(final HttpServletRequest request,
                       final HttpServletResponse response,
                       @RequestParam final MultipartFile file,
                       @RequestParam final Long ownerId) throws IOException {
        // The client's content type and original file name are passed on as given. The upload's
        // input stream is wrapped in SerializableInputStream before it reaches the service.
        documentService.saveFile(new DocumentVO(ownerId), file.getContentType(), file.getOriginalFilename(), new SerializableInputStream(file.getInputStream()));
        ServletHelper.writeUploadSuccess(request, response, null);
    }
}
