/*
 * Turns /redirectLink URLs into redirects. Mobile links have their path and form or query
 * parameters rebuilt into a single URL, which InternalMobileService turns into the mobile link to
 * redirect to. All other links redirect to the application's base URL with a "#redirect!" fragment
 * that carries the query string plus the location.
 */
package org.alnovel.server.content;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.utils.Location;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.mobile.InternalMobileService;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
public class LocationController {

    private static final Logger LOG = LogManager.getLogger(LocationController.class);

    @Autowired
    private InternalMobileService internalMobilService;

    @RequestMapping(value = "/redirectLink/mobile/*", method = { RequestMethod.GET, RequestMethod.POST })
    public void redirectLink(final HttpServletRequest request, final HttpServletResponse response) {
        // Keeps everything after "/redirectLink/mobile". For example, a request URI ending in
        // "/redirectLink/mobile/page" gives "/page".
        final StringBuffer mobileUrlBuff = new StringBuffer(StringUtils.substringAfter(request.getRequestURI(), "/redirectLink/mobile"));
        final StringBuffer paramsBuff = new StringBuffer();
        for (final Enumeration<String> paramNames = request.getParameterNames(); paramNames.hasMoreElements();) {
            final String param = paramNames.nextElement();
            if (paramsBuff.length() > 0) {
                paramsBuff.append("&");
            }
            // Names and values are URL-encoded as UTF-8, and repeated values are joined with
            // commas. For example, a=1 and a=2 become "a=1,2".
            paramsBuff.append(URLEncoder.encode(param, StandardCharsets.UTF_8)).append("=")
                    .append(Arrays.stream(request.getParameterValues(param)).map(value -> URLEncoder.encode(value, StandardCharsets.UTF_8)).collect(Collectors.joining(",")));
        }
        if (paramsBuff.length() > 0) {
            mobileUrlBuff.append("?").append(paramsBuff.toString());
        }
        try {
            response.sendRedirect(internalMobilService.generateLinkForMobile(mobileUrlBuff.toString()));
        } catch (final IOException ioException) {
            // A failed redirect is rethrown unchecked, so the error surfaces to the servlet
            // container instead of being dropped.
            throw new IllegalStateException("Error redirecting to mobile app url", ioException);
        }
    }

    @RequestMapping(value = "/redirectLink/{location:.*}", method = { RequestMethod.GET, RequestMethod.POST })
    public void redirectLink(final HttpServletRequest request, final HttpServletResponse response,
            @PathVariable final Location location) {
        try {
            final RequestData requestData = ServletHelper.getRequestData();
            final String fullPath = requestData.getBaseUrl();
            String params = StringHelper.trim(request.getQueryString());
            // Separates any existing query from the appended location parameter.
            if (StringHelper.isNotBlank(params)) {
                params += "&";
            }
            params += "location=" + location;
            params = StringHelper.removeStart(params, "?");
            // Example: with query "x=1" and location "home", the redirect goes to the base URL
            // plus "#redirect!x=1&location=home".
            response.sendRedirect(fullPath + "#redirect!" + params);
        } catch (final IOException e) {
            // Unlike the mobile handler, a failed redirect here is only logged.
            LOG.error("Error processing location: {:.*}", location, e);
        }
    }

}
