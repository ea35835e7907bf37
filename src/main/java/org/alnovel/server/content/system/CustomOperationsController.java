/*
 * Exposes HTTP endpoints that run custom operations and that receive the browser redirects sent
 * back to a running operation. A run request carries its parameters as a JSON string plus an
 * optional uploaded file, and the service result is either streamed as a file download or returned
 * as JSON. A callback request becomes a parameter object holding the operation id, an optional
 * token and the request details. The service's text reply is then shown to the user as a
 * notification.
 */
package org.alnovel.server.content.system;

import java.util.Collections;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.AlnovelException;
import org.alnovel.model.system.operations.RunCustomOperationDTO;
import org.alnovel.model.system.operations.RunCustomOperationResult;
import org.alnovel.model.system.operations.RunExternalRedirectCallbackParams;
import org.alnovel.model.utils.NotificationLevel;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.system.CustomOperationService;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Controller
public class CustomOperationsController extends BaseContentController {

    @Autowired
    private CustomOperationService customOperationService;

    @RequestMapping(value = "/customOperations/run", method = RequestMethod.POST)
    public void doRun(final HttpServletRequest request, final HttpServletResponse response, @RequestParam("params") final String json, @RequestParam(required = false) final MultipartFile file)
            throws Exception {
        try {
            // Parameters arrive as a JSON string in the multipart field "params". The inherited
            // converter deserializes them before the optional file is attached on the next line.
            final RunCustomOperationDTO params = jsonConverter.readValue(json, RunCustomOperationDTO.class);
            params.setFileUpload(ServletHelper.toFileInfo(file));
            final RunCustomOperationResult result = customOperationService.run(params);
            // A result that carries a file download is streamed as the response body; otherwise
            // the whole result is returned under the "result" key of an upload-success reply.
            if (result.getFileDownload() != null) {
                ServletHelper.writeFileContent(request, response, result.getFileDownload());
            } else {
                ServletHelper.writeUploadSuccess(request, response, Collections.singletonMap("result", result));
            }
        } catch (final AlnovelException e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    @RequestMapping(value = "/customOperations/callback/{id}", method = RequestMethod.GET)
    public void externalRedirectCallback(final HttpServletRequest request, final HttpServletResponse response, @PathVariable("id") final Long id) throws Exception {
        // The route without a token delegates to the token variant with null, so both URLs share
        // one code path.
        externalRedirectCallback(request, response, id, null);
    }

    @RequestMapping(value = "/customOperations/callback/{id}/{token}", method = RequestMethod.GET)
    public void externalRedirectCallback(final HttpServletRequest request, final HttpServletResponse response, @PathVariable("id") final Long id, @PathVariable("token") final String token)
            throws Exception {
        final RunExternalRedirectCallbackParams params = new RunExternalRedirectCallbackParams();
        params.setId(id);
        params.setToken(token);
        // The incoming request's details travel as an attribute, so the service sees the callback
        // request itself and not only the id and token.
        params.setAttribute("request", ServletHelper.toRequestInfo(request));

        String message = customOperationService.runExternalRedirectCallback(params);
        // The service's message passes through convertNewLineToBr and is trimmed before
        // NotificationLevel.process splits it into the level and text given to sendNotification.
        message = StringHelper.convertNewLineToBr(message);
        message = StringHelper.trim(message);

        final Pair<NotificationLevel, String> pair = NotificationLevel.process(message);

        sendNotification(request, response, pair.getFirst(), pair.getSecond());
    }
}
