/*
 * Handles an inbound SMS HTTP request by converting the servlet request into a RequestInfo,
 * passing it to the service facade's inbound SMS handler, and writing the returned ResponseInfo
 * back to the servlet response through ServletHelper. The handler keeps no state of its own beyond
 * the facade that Spring injects.
 */
package org.alnovel.server.spring.sms;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.utils.RequestInfo;
import org.alnovel.model.utils.ResponseInfo;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.ServiceFacade;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.HttpRequestHandler;

@Component
public class SmsHttpRequestHandler implements HttpRequestHandler {

    @Autowired
    private ServiceFacade serviceFacade;

    @Override
    public void handleRequest(final HttpServletRequest request, final HttpServletResponse response)
            throws ServletException, IOException {
        final RequestInfo requestInfo = ServletHelper.toRequestInfo(request);
        final ResponseInfo responseInfo = serviceFacade.handleInboundSms(requestInfo);
        ServletHelper.writeResponse(response, responseInfo);
    }
}
