/*
 * Turns exceptions thrown by Spring MVC handlers into responses, checking cases in a fixed order.
 * An oversized upload and any exception during a multipart/form-data request are written as a JSON
 * error. A ResponseException writes its own prepared response. The remaining known exception types
 * forward to the error page with a matching key, and anything else forwards with the general key.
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

@Component
public class HandlerExceptionResolverImpl implements HandlerExceptionResolver {

    @Override
    public ModelAndView resolveException(final HttpServletRequest request, final HttpServletResponse response, final Object handler, final Exception exception) {
        // Checked before the content type so an upload over the size limit is always answered as a
        // JSON error.
        if (exception instanceof MaxUploadSizeExceededException) {
            writeUploadFailure(request, response, (MaxUploadSizeExceededException) exception);
            // An empty ModelAndView tells Spring the exception is handled and no view is to be
            // rendered, since the response was written directly.
            return new ModelAndView();
        }

        // Comes before every other check, so any exception in a multipart/form-data request,
        // including permission or validation failures, gets a JSON error instead of the error
        // page.
        if (StringHelper.trim(request.getContentType()).toLowerCase().contains("multipart/form-data")) {
            try {
                ServletHelper.writeJsonErrorToResponse(request, response, exception);
            } catch (final IOException e) {
                // A failure to write the JSON error is only printed; the exception still counts as
                // handled.
                e.printStackTrace();
            }
            return new ModelAndView();
        }

        // Handle as a specific HTTP response
        if (exception instanceof ResponseException) {
            writeResponse(response, (ResponseException) exception);
            return new ModelAndView();
        }
        // Handle common exceptions, redirecting to an error page
        if (exception instanceof PermissionDeniedException) {
            // Each known exception type forwards to the error content page with its own key;
            // because instanceof is used, subclasses follow the same mapping.
            return new ModelAndView("forward:/content/error?key=permissionDenied");
        }
        if (exception instanceof EntityNotFoundException) {
            return new ModelAndView("forward:/content/error?key=notFound");
        }
        if (exception instanceof IllegalActionException) {
            return new ModelAndView("forward:/content/error?key=illegalAction");
        }
        if (exception instanceof ValidationException) {
            return new ModelAndView("forward:/content/error?key=validation");
        }
        if (exception instanceof LoggedOutException) {
            return new ModelAndView("forward:/content/error?key=sessionExpired");
        }
        // Handle any other exceptions as a general error
        return new ModelAndView("forward:/content/error?key=general");
    }

    /**
     * Writes the response carried by the exception; a failure to write it is printed and otherwise
     * ignored.
     */
    private void writeResponse(final HttpServletResponse response, final ResponseException exception) {
        try {
            ServletHelper.writeResponse(response, exception.getResponse());
        } catch (final IOException | ServletException e) {
            e.printStackTrace();
        }
    }

    private void writeUploadFailure(final HttpServletRequest request, final HttpServletResponse response, final MaxUploadSizeExceededException exception) {
        try {
            ServletHelper.writeJsonErrorToResponse(request, response, exception);
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

}
