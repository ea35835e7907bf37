/*
 * Serves any existing file under the web application directory through a compressing resolver,
 * which keeps gzip copies under a "staticFiles" folder in the temp directory. The request path,
 * minus the context path, selects both the source file and the gzip location. A missing file ends
 * the request with 404 instead of passing down the chain. initialize sets tempDir after injection
 * and must run before any request.
 */
package org.alnovel.server.http;

import java.io.File;
import java.io.IOException;

import javax.annotation.PostConstruct;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.server.content.StaticFileCompressingContentResolver;
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.GenericFilterBean;

/**
 * Filter that add gzip compression to static files
 */
@Component("staticFilesGZipFilter")
public class StaticFilesGZipFilter extends GenericFilterBean {

    /**
     * Holds one request's file, URI and type, and hands them back unchanged to the base resolver.
     */
    private class StaticContentResolver extends StaticFileCompressingContentResolver {
        private final String uri;
        private final ContentType contentType;
        private final File originalFile;

        public StaticContentResolver(final File originalFile, final String uri, final ContentType contentType) {
            this.originalFile = originalFile;
            this.uri = uri;
            // Files of unknown type fall back to ContentType.TEXT.
            this.contentType = ObjectHelper.defaultValue(contentType, ContentType.TEXT);
        }

        @Override
        protected ContentType resolveContentType(final File originalFile) throws IOException {
            return contentType;
        }

        @Override
        protected File resolveGZipFile(final File originalFile) {
            // The gzip copy mirrors the request path, e.g. "/css/site.css" becomes
            // tempDir/css/site.css.gz; parent folders are created first.
            final File file = new File(tempDir, uri + ".gz");
            file.getParentFile().mkdirs();
            return file;
        }

        @Override
        protected File resolveOriginalFile() throws IOException {
            return originalFile;
        }
    }

    @Autowired
    private AlnovelProperties alnovelProperties;

    private File tempDir;

    @Override
    public void doFilter(final ServletRequest req, final ServletResponse resp, final FilterChain filterChain) throws IOException, ServletException {
        final HttpServletRequest request = (HttpServletRequest) req;
        final HttpServletResponse response = (HttpServletResponse) resp;

        final String uri = request.getRequestURI().substring(request.getContextPath().length());
        final File file = new File(getServletContext().getRealPath(uri));
        if (file.exists()) {
            // The type is looked up from the file name alone, not from the full URI.
            final ContentType contentType = ContentType.getByFileName(file.getName());
            new StaticContentResolver(file, uri, contentType).write(request, response);
        } else {
            // Nothing later in the chain runs for a missing file.
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
        }
    }

    @PostConstruct
    public void initialize() {
        tempDir = new File(alnovelProperties.getTempDir(), "staticFiles");
    }

}
