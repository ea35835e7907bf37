/*
 * Runs custom operations over HTTP and handles the callbacks external sites send back to them. A
 * POST carries JSON parameters plus an optional uploaded file, and the result is written either as
 * a file download or as a JSON success payload. The two callback mappings share one handler: the
 * form without a token forwards to the form with one. The notification text in the result is
 * reformatted and shown through the inherited sendNotification.
 */
package org.alnovel.server.content.system;

import java.util.Collections;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.AlnovelException;
import org.alnovel.model.system.operations.RunCustomOperationDTO;
import org.alnovel.model.system.operations.RunCustomOperationResult;
import org.alnovel.model.system.operations.RunExternalRedirectCallbackParams;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.system.CustomOperationService;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

/**
 * Controller to manipulate custom operations
 * 
 * 
 */
@Controller
public class CustomOperationsController extends BaseContentController {

    @Autowired
    private CustomOperationService customOperationService;

    @RequestMapping(value = "/customOperations/run", method = RequestMethod.POST)
    public void doRun(final HttpServletRequest request, final HttpServletResponse response, @RequestParam("params") final String json, @RequestParam(required = false) final MultipartFile file) throws Exception {
        try {
            // Uses the jsonConverter inherited from the base controller. Only AlnovelException is
            // turned into a JSON error below; any other exception leaves through the throws
            // clause.
            final RunCustomOperationDTO params = jsonConverter.readValue(json, RunCustomOperationDTO.class);
            params.setFileUpload(ServletHelper.toFileInfo(file));
            final RunCustomOperationResult result = customOperationService.run(params);
            // A non-null file download takes precedence. Otherwise the whole result is sent back
            // as JSON under the single key "result".
            if (result.getFileDownload() != null) {
                ServletHelper.writeFileContent(request, response, result.getFileDownload());
            } else {
                ServletHelper.writeUploadSuccess(request, response, Collections.singletonMap("result", result));
            }
        } catch (final AlnovelException e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    @RequestMapping(value = "/customOperations/callback/{id:.*}", method = {
            RequestMethod.GET, RequestMethod.POST })
    public void externalRedirectCallback(final HttpServletRequest request,
            final HttpServletResponse response, @PathVariable("id") final Long id)
            throws Exception {
        // Callback URLs without a token land here and reuse the token-taking overload with a null
        // token.
        externalRedirectCallback(request, response, id, null);
    }

    @RequestMapping(value = "/customOperations/callback/{id}/{token:.*}", method = {
            RequestMethod.GET, RequestMethod.POST })
    public void externalRedirectCallback(final HttpServletRequest request,
            final HttpServletResponse response, @PathVariable("id") final Long id,
            @PathVariable("token") final String token)
            throws Exception {
        final RunExternalRedirectCallbackParams params = new RunExternalRedirectCallbackParams();
        params.setId(id);
        params.setToken(token);
        // The incoming callback request is converted to a RequestInfo and handed to the service
        // inside the params.
        params.setRequest(ServletHelper.toRequestInfo(request));
        final RunCustomOperationResult result = customOperationService.runExternalRedirectCallback(params);
        String notification = result.getNotification();
        // Newlines are converted to br tags before trimming, so the line breaks in the service's
        // message reach the notification as HTML breaks.
        notification = StringHelper.convertNewLineToBr(notification);
        notification = StringHelper.trim(notification);
        sendNotification(request, response, result.getNotificationLevel(), notification);
    }

}
