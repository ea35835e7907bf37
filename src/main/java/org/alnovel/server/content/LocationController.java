/*
 * Turns incoming links into redirects. Mobile links are rebuilt as a path plus a re-encoded query
 * string, and InternalMobileService produces the final URL from them. Location links are mapped to
 * a client-app page anchor and sent to the base URL with that anchor as the fragment. Location
 * links that do not allow guests send guest callers to the login page, carrying the target as a
 * returnTo value.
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
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.access.login.LoginPageAnchor;
import org.alnovel.client.utils.LocationMapping;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.utils.Location;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.GuestInvocationData;
import org.alnovel.services.mobile.InternalMobileService;
import org.alnovel.utils.StringHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Controller to redirect a request for a {@link Location} to its correct location on the client-app.
 */
@Controller
public class LocationController {
    private static final Logger LOG = LoggerFactory.getLogger(LocationController.class);

    @Autowired
    private InternalMobileService internalMobileService;

    /**
     * Entry point for redirecting mobile app links to its corresponding url
     */
    @RequestMapping(value = "/redirectLink/mobile/*", method = RequestMethod.GET)
    public void redirectLink(final HttpServletRequest request, final HttpServletResponse response) {
        // The path after /redirectLink/mobile is kept with its leading slash, e.g.
        // /redirectLink/mobile/a/b gives "/a/b".
        StringBuffer mobileUrlBuff = new StringBuffer(StringUtils.substringAfter(request.getRequestURI(), "/redirectLink/mobile"));
        StringBuffer paramsBuff = new StringBuffer();
        Enumeration<String> names = request.getParameterNames();
        while (names.hasMoreElements()) {
            String param = names.nextElement();
            if (paramsBuff.length() > 0) {
                paramsBuff.append("&");
            }
            // Names and values are URL-encoded in UTF-8, and several values of one name are joined
            // by commas, so x=1&x=2 becomes "x=1,2". Parameter order follows getParameterNames.
            paramsBuff.append(URLEncoder.encode(param, StandardCharsets.UTF_8)).append("=")
                    .append(Arrays.stream(request.getParameterValues(param)).map(value -> URLEncoder.encode(value, StandardCharsets.UTF_8)).collect(Collectors.joining(",")));
        }
        if (paramsBuff.length() > 0) {
            mobileUrlBuff.append("?").append(paramsBuff.toString());
        }
        try {
            response.sendRedirect(internalMobileService.generateLinkForMobile(mobileUrlBuff.toString()));
        } catch (final IOException ex) {
            // The IOException from sendRedirect is rethrown unchecked because this method declares
            // no checked exceptions.
            throw new IllegalStateException("Error redirecting to mobile app url", ex);
        }
    }

    @RequestMapping(value = "/redirectLink/{location}", method = RequestMethod.GET)
    public void redirectLink(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final Location location) {
        try {
            final PageAnchor<?> anchor = LocationMapping.resolveAnchor(location);

            final RequestData requestData = ServletHelper.getRequestData();
            String fullPath = requestData.getBaseUrl();

            // The location marker is appended to any existing query: "a=1" becomes "a=1&location",
            // and no query becomes just "location".
            String params = request.getQueryString();
            if (StringHelper.isNotBlank(params)) {
                params += "&";
            } else {
                params = "";
            }

            // Tag the URL so the client app knows it's a location request
            params += "location";
            // Only locations that disallow guests, reached through a guest invocation, go to
            // login. Guests on allowGuest locations and non-guest invocations are redirected
            // straight to the anchor.
            if (!location.isAllowGuest() && ServletHelper.resolveInvocationData(request) instanceof GuestInvocationData) {
                // Need to login
                String token = Pages.token(anchor, params);
                // The target token is URL-encoded so its own parameters stay inside the returnTo
                // value of the login token.
                token = URLEncoder.encode(token, "UTF-8");
                token = Pages.token(LoginPageAnchor.LOGIN, "returnTo=" + token);
                response.sendRedirect(fullPath + "#" + token);
            } else {
                // Straight forward
                response.sendRedirect(fullPath + "#" + Pages.token(anchor, params));
            }
        } catch (final IOException e) {
            // Redirect failures are only logged here, and the response is left as it is.
            LOG.error("Error processing location: {}", location, e);
        }
    }
}
