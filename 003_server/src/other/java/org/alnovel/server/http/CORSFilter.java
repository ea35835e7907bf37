package org.alnovel.server.http;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 *    Filter that adds CORS headers when properly configured
 */
@Component(CORSFilter.BEAN_NAME)
public class CORSFilter extends OncePerRequestFilter {

    public static final String BEAN_NAME = "corsFilter";

    /**
     * Browsers hide response headers from cross-origin scripts unless they are listed here. These
     * are Location and the pagination headers.
     */
    private static final String EXPOSE_HEADERS = StringHelper.join(Arrays.asList("Location", "X-Has-Next-Page", "X-Total-Count", "X-Page-Size", "X-Current-Page", "X-Page-Count"), ", ");

    @Autowired
    private AlnovelProperties alnovelProperties;

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain) throws ServletException, IOException {

        List<String> availableOrigins = alnovelProperties.getCorsOrigins();

        // With no origins configured, no CORS header is added at all and the request passes
        // through unchanged.
        if (CollectionHelper.isEmpty(availableOrigins)) {
            // CORS disabled
            chain.doFilter(request, response);
            return;
        }

        // An origin that is not configured, or a missing Origin header, gets the first configured
        // origin. The browser then refuses the response for that page.
        response.addHeader("Access-Control-Allow-Origin", getCorsOrigin(request.getHeader("Origin"), availableOrigins));
        response.addHeader("Access-Control-Allow-Methods", "GET, POST, PUT, DELETE, PATCH");
        response.addHeader("Access-Control-Expose-Headers", EXPOSE_HEADERS);

        // Preflight requests end here and never reach the rest of the chain. Echoing
        // Access-Control-Request-Headers allows exactly what the client asked for.
        if (request.getMethod().equalsIgnoreCase("options")) {
            // If we receive an OPTIONS requests, we simply need to return any headers the client asks for, and return.
            // They will allow the actual request to proceed.
            String requestHeaders = request.getHeader("Access-Control-Request-Headers");
            if (StringHelper.isNotBlank(requestHeaders)) {
                response.setHeader("Access-Control-Allow-Headers", requestHeaders);
            }

            response.setContentType("text/plain");
            // Commits the headers with an empty body.
            response.flushBuffer();
            return;
        }

        if ("post".equalsIgnoreCase(request.getMethod())) {
            // Never cache POST requests
            response.addHeader("Cache-Control", "no-cache");
        }

        chain.doFilter(request, response);
    }

    /**
     * Returns the origin to send in the 'Access-Control-Allow-Origin' header: the request origin if it is allowed,
     * otherwise the first configured origin
     */
    private String getCorsOrigin(String requestOrigin, List<String> availableOrigins) {
        // Relies on the caller having checked that the list is not empty.
        return availableOrigins.contains(requestOrigin) ? requestOrigin : availableOrigins.get(0);
    }
}
