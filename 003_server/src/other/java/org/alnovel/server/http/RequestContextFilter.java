/*
 * Limits ServletHelper's thread-bound request and response to a single pass through the filter
 * chain.
 */
package org.alnovel.server.http;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.server.utils.ServletHelper;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Sets the current {@link HttpServletRequest} and {@link HttpServletResponse} in ServletHelper, for later access.
 */
@Component(RequestContextFilter.BEAN_NAME)
public class RequestContextFilter extends OncePerRequestFilter {

    public static final String BEAN_NAME = "requestContextFilter";

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws ServletException, IOException {
        ServletHelper.CURRENT_REQUEST.set(request);
        ServletHelper.CURRENT_RESPONSE.set(response);
        try {
            filterChain.doFilter(request, response);
        } finally {
            ServletHelper.CURRENT_REQUEST.remove();
            ServletHelper.CURRENT_RESPONSE.remove();
        }
    }

    /**
     * Returning false here and below makes async and error dispatches bind the request too.
     * OncePerRequestFilter skips those dispatches by default.
     */
    @Override
    protected boolean shouldNotFilterAsyncDispatch() {
        return false;
    }

    @Override
    protected boolean shouldNotFilterErrorDispatch() {
        return false;
    }
}
