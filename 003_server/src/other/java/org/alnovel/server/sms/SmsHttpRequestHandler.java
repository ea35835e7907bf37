/*
 * Entry point for inbound SMS over HTTP. It converts the servlet request into a RequestInfo,
 * passes it to the service facade's inbound SMS handling, and writes the returned ResponseInfo
 * back to the client. No state is kept between requests.
 */
package org.alnovel.server.sms;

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
    public void handleRequest(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        RequestInfo info = ServletHelper.toRequestInfo(request);
        ResponseInfo smsResponse = serviceFacade.handleInboundSms(info);
        ServletHelper.writeResponse(response, smsResponse);
    }
}
