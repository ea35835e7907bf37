/*
 * Servlet that forwards every request to a fixed target URI from its "uri" init parameter, keeping
 * the part of the path after the servlet mapping. init must find a non-blank uri before any
 * request is served; service then rebuilds the path under that URI and forwards inside the same
 * servlet context.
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

public class ForwardServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    private String uri;

    public ForwardServlet() {
        super();
    }

    @Override
    public void init() throws ServletException {
        uri = getServletConfig().getInitParameter("uri");
        if (StringHelper.isBlank(uri)) {
            // Failing here stops the servlet from being put into service without a target.
            throw new ServletException("No 'uri' init-parameter was passed to servlet " + getServletName());
        }
    }

    protected void service(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        // Example: context path "/app", servlet path "/docs", request URI "/app/docs/a/b" and uri
        // "/static" give parts ["a", "b"] and a forward to "/static/a/b". Splitting drops empty
        // segments, so "a//b" is forwarded as "a/b".
        String start = request.getContextPath() + request.getServletPath();
        start = StringUtils.prependIfMissing(start, "/");
        final String[] parts = StringUtils.split(StringUtils.removeStart(request.getRequestURI(), start), "/");
        String finalUri = uri;
        // With no trailing path the forward goes to uri exactly as configured.
        if (parts.length > 0) {
            finalUri = StringUtils.appendIfMissing(uri, "/") + StringUtils.join(parts, "/");
        }
        final RequestDispatcher disp = getServletContext().getRequestDispatcher(finalUri);
        if (disp == null) {
            // The servlet context returns no dispatcher for a path it cannot dispatch to; that is
            // reported as a ServletException.
            throw new ServletException("Redirect URI for servlet " + getServletName() + " is invalid");
        }
        disp.forward(request, response);
    }
}
