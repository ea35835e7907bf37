/*
 * Serves a single download: the code of a custom script, packed as a ZIP for debugging. The code
 * is fetched from the script service by the id in the URL and streamed to the response under the
 * file name from the URL.
 */
package org.alnovel.server.content.system;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.system.CustomScriptService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
public class CustomScriptsController extends BaseContentController {

    @Autowired
    private CustomScriptService customScriptService;

    /**
     * The {name:.*} pattern lets the last path segment keep its dots, such as a name ending in
     * .zip, instead of losing them to extension matching.
     */
    @RequestMapping(value = "/customScripts/codeForDebug/{id}/{name:.*}", method = RequestMethod.POST)
    public void exportTheme(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final Long id, @PathVariable final String name) throws IOException {
        final SerializableInputStream zip = customScriptService.getCodeForDebug(new CustomScriptVO(id));
        // The content type and file name headers are set before the body is copied, because
        // headers must be in place before any output is written.
        response.setContentType(ContentType.ZIP.getMimeType());
        ServletHelper.setFileName(response, name, true);
        IOHelper.copyAndClose(zip, response.getOutputStream());
    }

}
