/*
 * Stores the current request and response in ServletHelper's holders for the whole filter chain,
 * so code further down can reach them without having them passed along.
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
 * Filter that exposes request and response into {@link ServletHelper#CURRENT_REQUEST} and {@link ServletHelper#CURRENT_RESPONSE}
 * in order to allow easy access from anywhere.
 */
@Component("requestContextFilter")
public class RequestContextFilter extends OncePerRequestFilter {

    @Override
    protected void doFilterInternal(final HttpServletRequest request, final HttpServletResponse response, final FilterChain filterChain) throws ServletException, IOException {
        ServletHelper.CURRENT_REQUEST.set(request);
        ServletHelper.CURRENT_RESPONSE.set(response);
        try {
            filterChain.doFilter(request, response);
        } finally {
            ServletHelper.CURRENT_REQUEST.remove();
            ServletHelper.CURRENT_RESPONSE.remove();
        }
    }

    @Override
    protected boolean shouldNotFilterAsyncDispatch() {
        // Returning false makes the filter also run on async and error dispatches, so the holders
        // are set there too.
        return false;
    }

    @Override
    protected boolean shouldNotFilterErrorDispatch() {
        return false;
    }

}
