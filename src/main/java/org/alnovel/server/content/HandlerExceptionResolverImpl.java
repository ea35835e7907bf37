/*
 * Maps exceptions thrown by Spring handlers to responses, checking the cases in a fixed order.
 * Upload-size failures and any exception raised during a multipart request are written as JSON
 * errors. A ResponseException writes its own carried response. Every other exception forwards to
 * the error page with a key chosen by its type. Returning an empty ModelAndView tells Spring that
 * the exception was handled and that the response has already been written.
 */
package org.alnovel.server.content;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.utils.ResponseException;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MaxUploadSizeExceededException;
import org.springframework.web.servlet.HandlerExceptionResolver;
import org.springframework.web.servlet.ModelAndView;

/**
 * A class that maps the thrown exceptions to proper error pages.
 */
@Component
public class HandlerExceptionResolverImpl implements HandlerExceptionResolver {

    @Override
    public ModelAndView resolveException(final HttpServletRequest request,
            final HttpServletResponse response, final Object object, final Exception _e) {
        Exception e = _e;
        // For upload size issues, respond a JSON error
        if (e instanceof MaxUploadSizeExceededException) {
            writeUploadFailure(request, response, (MaxUploadSizeExceededException) e);
            return new ModelAndView();
        }

        // This check runs before the ResponseException and type checks, so uploads receive JSON
        // instead of an error page.
        if (StringHelper.trim(request.getContentType()).toLowerCase().contains("multipart/form-data")) {
            // File upload
            try {
                ServletHelper.writeJsonErrorToResponse(request, response, e);
            } catch (final IOException e1) {
                // A write failure is only printed; the exception is still reported to Spring as
                // handled.
                e1.printStackTrace();
            }
            return new ModelAndView();
        }

        if (e instanceof ResponseException) {
            writeResponse(response, (ResponseException) e);
            return new ModelAndView();
        }

        // Each known exception type maps to a key for /content/error, and anything else falls back
        // to "general".
        if (e instanceof PermissionDeniedException) {
            return error("permissionDenied");
        } else if (e instanceof EntityNotFoundException) {
            return error("notFound");
        } else if (e instanceof IllegalActionException) {
            return error("illegalAction");
        } else if (e instanceof ValidationException) {
            return error("validation");
        } else if (e instanceof LoggedOutException) {
            return error("sessionExpired");
        } else {
            // Unknown error
            return error("general");
        }
    }

    private ModelAndView error(final String key) {
        // A forward keeps the same request and response, so the error page runs within the failing
        // request.
        return new ModelAndView("forward:/content/error?key=" + key);
    }

    private void writeResponse(final HttpServletResponse response, final ResponseException e) {
        try {
            ServletHelper.writeResponse(response, e.getResponse());
        } catch (final IOException | ServletException e1) {
            e1.printStackTrace();
        }
    }

    private void writeUploadFailure(final HttpServletRequest request, final HttpServletResponse response,
            final MaxUploadSizeExceededException e) {
        try {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        } catch (final IOException e1) {
            e1.printStackTrace();
        }
    }

}
