/*
 * Runs a custom web service for any path under /customWebServices/run/, handing the resolved
 * invocation data and a RequestInfo of the request to the service facade. A ResponseInfo, whether
 * returned or carried by a ResponseException, is written as the HTTP response. Any other failure
 * is written as a JSON error.
 */
package org.alnovel.server.content.system;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.utils.RequestInfo;
import org.alnovel.model.utils.ResponseException;
import org.alnovel.model.utils.ResponseInfo;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.InvocationData;
import org.alnovel.services.access.ServiceFacade;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Controller to run custom web services
 * 
 * 
 */
@Controller
public class CustomWebServicesController extends BaseContentController {
    @Autowired
    private ServiceFacade serviceFacade;
    @Autowired
    protected JsonConverter jsonConverter;

    @RequestMapping("/customWebServices/run/**")
    public void run(final HttpServletRequest request,
            final HttpServletResponse response) throws Exception {
        InvocationData invocationData = ServletHelper.resolveInvocationData(request);
        final RequestInfo requestInfo = ServletHelper.toRequestInfo(request);
        ResponseInfo responseInfo = null;
        Throwable error = null;
        try {
            responseInfo = serviceFacade.runCustomWebService(invocationData, requestInfo);
        } catch (ResponseException e) {
            responseInfo = e.getResponse();
        } catch (Throwable t) {
            error = t;
        }
        // If the facade returns null without throwing, there would be nothing to write, so that
        // case is reported as an error instead.
        if (error == null && responseInfo == null) {
            // Should never happen!
            error = new IllegalStateException("No response");
        }
        if (error == null) {
            ServletHelper.writeResponse(response, responseInfo);
        } else {
            ServletHelper.writeJsonErrorToResponse(request, response, error);
        }
    }

}
