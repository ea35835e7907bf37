/*
 * Streams a custom script's debug code to the client as a ZIP attachment. The id from the path
 * fetches the archive from the script service, and the name from the path becomes the download
 * file name.
 */
package org.alnovel.server.content.system;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.system.CustomScriptService;
import org.alnovel.utils.ContentType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Controller to manipulate custom scripts
 * 
 * 
 */
@Controller
public class CustomScriptsController extends BaseContentController {

    @Autowired
    private CustomScriptService customScriptService;

    @RequestMapping(value = "/customScripts/codeForDebug/{id}/{name:.*}", method = RequestMethod.POST)
    public void exportTheme(final HttpServletRequest request,
            final HttpServletResponse response, @PathVariable final Long id,
            @PathVariable final String name) throws IOException {
        // The returned stream is consumed and closed by copyAndClose below, so nothing else may
        // read it afterwards.
        final SerializableInputStream zip = this.customScriptService.getCodeForDebug(new CustomScriptVO(id));
        // The content type and file name are set before the body is copied, because response
        // headers can no longer change once the output stream has committed the response.
        response.setContentType(ContentType.ZIP.getMimeType());
        ServletHelper.setFileName(response, name, true);
        IOHelper.copyAndClose(zip, response.getOutputStream());
    }

}
