/*
 * Serves stored raw files by id and takes single uploads as temporary raw files through
 * RawFileService. Downloads write headers from the file's metadata and then stream its content.
 * Uploads return the saved file's value object. Neither handler catches exceptions.
 */
package org.alnovel.server.content.system;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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

/**
 * Action to download raw files, and save temp files in multi upload forms
 */
@Controller
public class RawFilesController extends BaseContentController {

    @Autowired
    private RawFileService rawFileService;

    /**
     * Accepts GET and POST alike. Spring prefers the literal "/rawFiles/temp" mapping over this
     * pattern, so "temp" never reaches this handler as an id.
     */
    @RequestMapping(value = "/rawFiles/{id}", method = { RequestMethod.GET, RequestMethod.POST })
    public void download(HttpServletRequest request, HttpServletResponse response,
            @PathVariable Long id) throws Exception {
        // Metadata is loaded first for the headers; the content is then read separately by the
        // same id.
        RawFileVO file = rawFileService.load(id);
        ServletHelper.setHeaders(response, file, true);
        ServletHelper.writeContents(response, rawFileService.readContent(id));
    }

    /**
     * guestKey is optional and passed through as given, possibly null.
     */
    @RequestMapping(value = "/rawFiles/temp", method = RequestMethod.POST)
    public void uploadTemp(HttpServletRequest request, HttpServletResponse response,
            @RequestParam MultipartFile file,
            @RequestParam(required = false) String name,
            @RequestParam(required = false) String guestKey) throws IOException {
        // Uses the explicit name parameter, defaulting to the upload's original file name through
        // StringHelper.defaultValue.
        RawFileVO vo = rawFileService.saveTemp(guestKey, StringHelper.defaultValue(name, file.getOriginalFilename()),
                file.getContentType(), new SerializableInputStream(file.getInputStream()));
        ServletHelper.writeUploadSuccess(request, response, "result", vo);
    }

}
