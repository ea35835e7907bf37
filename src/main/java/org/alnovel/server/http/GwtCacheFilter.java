/*
 * Serves GWT output files from the web application directory, setting cache headers from the file
 * name. Content is written through a compressing resolver that keeps gzip copies under a "gwt"
 * folder in the temp directory. The request URI, minus the context path, is checked for ".cache."
 * or ".nocache." markers and then mapped to a content type. Requests with no known type, or with
 * no existing file, pass down the chain. initialize must run before doFilter so that tempDir is
 * set.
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
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.GenericFilterBean;

/**
 * Filter responsible for adding cache headers to the GWT cached files with their corresponding content types.
 */
@Component("gwtCacheFilter")
public class GwtCacheFilter extends GenericFilterBean {

    /**
     * Resolver bound to one request's file, URI and content type, which it returns as fixed values
     * instead of deriving them.
     */
    private class StaticContentResolver extends StaticFileCompressingContentResolver {
        private final String uri;
        private final ContentType contentType;
        private final File originalFile;

        public StaticContentResolver(final File originalFile, final String uri, final ContentType contentType) {
            this.originalFile = originalFile;
            this.uri = uri;
            this.contentType = contentType;
        }

        @Override
        protected ContentType resolveContentType(final File originalFile) throws IOException {
            return contentType;
        }

        @Override
        protected File resolveGZipFile(final File originalFile) {
            // The gzip copy mirrors the request path under tempDir, e.g. "/app/app.nocache.js"
            // becomes tempDir/app/app.nocache.js.gz. Parent folders are created first so the write
            // can succeed.
            final File file = new File(tempDir, uri + ".gz");
            file.getParentFile().mkdirs();
            return file;
        }

        @Override
        protected File resolveOriginalFile() throws IOException {
            return originalFile;
        }
    }

    private File tempDir;

    @Autowired
    private AlnovelProperties alnovelProperties;

    @Override
    public void doFilter(final ServletRequest req, final ServletResponse resp, final FilterChain filterChain) throws IOException, ServletException {
        final HttpServletRequest request = (HttpServletRequest) req;
        final HttpServletResponse response = (HttpServletResponse) resp;
        final String uri = request.getRequestURI().substring(request.getContextPath().length());
        final boolean isCache = uri.contains(".cache.");
        // A name carrying both markers counts only as ".cache.", so long caching wins.
        final boolean isNoCache = !isCache && uri.contains(".nocache.");
        if (isCache) {
            // Cache headers are set even when the request later falls through to the chain.
            ServletHelper.setLongCache(response);
        } else if (isNoCache) {
            ServletHelper.setNoCache(response);
        }
        ContentType contentType = ContentType.getByFileName(uri);
        // Special case for serialized file
        if (contentType == null && uri.endsWith(".gwt.rpc")) {
            contentType = ContentType.TEXT;
        }
        if (contentType == null) {
            filterChain.doFilter(request, response);
        } else {
            // The URI is resolved to a file in the deployed web application directory.
            final File file = new File(getServletContext().getRealPath(uri));
            if (file.exists()) {
                new StaticContentResolver(file, uri, contentType).write(request, response);
            } else {
                filterChain.doFilter(request, response);
            }
        }
    }

    @PostConstruct
    public void initialize() {
        // Runs after injection, so alnovelProperties is available here; the "gwt" folder itself is
        // not created, because resolveGZipFile creates folders as needed.
        tempDir = new File(alnovelProperties.getTempDir(), "gwt");
    }
}
