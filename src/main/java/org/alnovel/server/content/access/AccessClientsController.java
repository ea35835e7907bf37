/*
 * Handles activation of an access client. The POST body carries an activation code, optionally
 * followed by a colon and a prefix. The code is normalized, split and passed to the access client
 * service, and the resulting token is sent back as one line of plain text. Failures inside the try
 * block are reported only through the HTTP status chosen by the shared RPC status resolver, with
 * no body.
 */
package org.alnovel.server.content.access;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.spring.webrpc.WebRpcRequestHandler;
import org.alnovel.services.access.AccessClientService;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Controller responsible for access clients
 */
@Controller
public class AccessClientsController extends BaseContentController {

    @Autowired
    private AccessClientService accessClientService;

    @RequestMapping(value = "/accessClients/activate", method = RequestMethod.POST)
    public void activate(final HttpServletRequest request, final HttpServletResponse response, @RequestBody String code) throws IOException {
        // Remove the trailing =
        code = URLDecoder.decode(StringUtils.trimToNull(StringUtils.removeEnd(code, "=")), "UTF-8");
        // Only a colon after the first character splits the value. For "ABC123:xyz" pos is 6,
        // giving code "ABC123" and prefix "xyz". A leading colon (pos 0) or no colon leaves the
        // whole value as the code and the prefix null.
        int pos = code.indexOf(':');
        String prefix = null;
        if (pos > 0) {
            // The code contains the current prefix in use. Include it and remove it from the code
            prefix = StringHelper.trimToNull(code.substring(pos + 1));
            code = StringHelper.trimToNull(code.substring(0, pos));
        }
        try {
            String token = accessClientService.activate(code, prefix).getToken();
            response.setContentType("text/plain");
            // The extra 1 counts the newline printed after the token.
            response.setContentLength(token.length() + 1);
            PrintWriter out = response.getWriter();
            out.print(token);
            out.print('\n');
            response.flushBuffer();
        } catch (Exception e) {
            response.setStatus(WebRpcRequestHandler.resolveStatusCode(e));
        }
    }

}
