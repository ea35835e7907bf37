package org.alnovel.server.http;

import java.io.IOException;
import java.util.Arrays;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Filter responsible for adding the cross-origin headers when needed
 */
@Component("corsFilter")
public class CORSFilter extends OncePerRequestFilter {

    /**
     * Header names that cross-origin scripts may read, joined into one value: "Location,
     * X-Has-Next-Page, X-Total-Count, ...".
     */
    private static final String EXPOSE_HEADERS = StringHelper.join(Arrays.asList("Location", "X-Has-Next-Page", "X-Total-Count", "X-Page-Size", "X-Current-Page", "X-Page-Count"), ", ");

    @Autowired
    private AlnovelProperties alnovelProperties;

    @Override
    protected void doFilterInternal(final HttpServletRequest request, final HttpServletResponse response, final FilterChain chain) throws ServletException, IOException {
        final String origin = alnovelProperties.getCorsOrigin();
        // A blank configured origin turns CORS off entirely: no headers are added and the request
        // goes on unchanged.
        if (StringHelper.isBlank(origin)) {
            // Cross origin requests are not allowed
            chain.doFilter(request, response);
        } else {
            // Cross origin requests are allowed
            response.addHeader("Access-Control-Allow-Origin", origin);

            // Methods allowed for cross origin requests, used for CORS preflight checks
            response.addHeader("Access-Control-Allow-Methods", "GET, POST, PUT, DELETE, PATCH");

            // Additional headers that the client can read
            response.addHeader("Access-Control-Expose-Headers", EXPOSE_HEADERS);

            // Check for preflight requests
            if (request.getMethod().equalsIgnoreCase("options")) {
                // Whatever headers the preflight asks for are echoed back as allowed. An absent or
                // blank request header means no Allow-Headers header is sent.
                final String requestHeaders = request.getHeader("Access-Control-Request-Headers");
                if (StringHelper.isNotBlank(requestHeaders)) {
                    response.setHeader("Access-Control-Allow-Headers", requestHeaders);
                }
                // Send a successful but empty response to the preflight
                response.setContentType("text/plain");
                // Flushing commits the headers. The chain is not called, so preflight requests
                // never reach the application.
                response.flushBuffer();
            } else {
                // POST requests are never cached
                if ("post".equalsIgnoreCase(request.getMethod())) {
                    // Only POST gets no-cache here. Other methods keep whatever later handlers
                    // set.
                    response.addHeader("Cache-Control", "no-cache");
                }
                // Pass on to real response
                chain.doFilter(request, response);
            }
        }
    }

}
