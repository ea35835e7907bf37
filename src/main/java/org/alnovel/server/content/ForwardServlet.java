/*
 * Servlet that forwards each request to the target path set in its "uri" init parameter, appending
 * whatever path segments follow the servlet's own path.
 */
package org.alnovel.server.content;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.utils.StringHelper;

/**
 * Forwards requests to the URI given in the 'uri' init parameter, appending any path found after the servlet path
 */
public class ForwardServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    private String uri;

    @Override
    public void init() throws ServletException {
        // A missing or blank parameter fails initialization, so the servlet never serves without a
        // target.
        uri = getServletConfig().getInitParameter("uri");
        if (StringHelper.isBlank(uri)) {
            throw new ServletException("No 'uri' init-parameter was passed to servlet " + getServletName());
        }
    }

    @Override
    protected void service(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        String start;
        // The prefix to strip is the context path plus the servlet path, with a leading slash
        // ensured.
        start = request.getContextPath() + request.getServletPath();
        start = StringUtils.prependIfMissing(start, "/");

        // With context "/app", servlet "/files", request "/app/files/a/b" and uri "/content", the
        // remainder "/a/b" splits to [a, b], giving "/content/a/b"; split drops empty segments, so
        // doubled slashes collapse.
        final String[] parts = StringUtils.split(StringUtils.removeStart(request.getRequestURI(), start), "/");
        String finalUri = uri;
        if (parts.length > 0) {
            finalUri = StringUtils.appendIfMissing(uri, "/") + StringUtils.join(parts, "/");
        }
        final RequestDispatcher requestDispatcher = getServletContext().getRequestDispatcher(finalUri);
        // The container returns null when it cannot resolve the path, for example when it does not
        // start with "/".
        if (requestDispatcher == null) {
            throw new ServletException("Redirect URI for servlet " + getServletName() + " is invalid");
        }
        requestDispatcher.forward(request, response);
    }

}
