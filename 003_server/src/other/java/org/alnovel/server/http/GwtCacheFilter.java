/*
 * Serves the web application's own static files: it sets cache headers from the file name and
 * returns the content through a compressing content resolver. Requests whose name has no known
 * content type continue down the filter chain. Files with a known type are looked up under the
 * servlet context's real path and answered directly, or with an uncached 404 when they do not
 * exist. Gzipped copies are kept under a 'gwt' folder of the configured temp directory, which
 * initialize sets after injection.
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
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.utils.ContentType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.GenericFilterBean;

@Component(GwtCacheFilter.BEAN_NAME)
public class GwtCacheFilter extends GenericFilterBean {

    public static final String BEAN_NAME = "gwtCacheFilter";

    /**
     * Set in initialize. The inner resolver reads it to decide where compressed copies go.
     */
    private File tempDir;
    @Autowired
    private AlnovelProperties alnovelProperties;

    /**
     * A non-static inner class, so it can reach the filter's tempDir.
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
            // The compressed copy mirrors the request path, so '/app/app.nocache.js' becomes
            // '<temp>/gwt/app/app.nocache.js.gz'. Its parent folders are created before it is
            // written.
            File file = new File(tempDir, uri + ".gz");
            file.getParentFile().mkdirs();
            return file;
        }

        @Override
        protected File resolveOriginalFile() throws IOException {
            return originalFile;
        }
    }

    @Override
    public void doFilter(final ServletRequest req, final ServletResponse resp, final FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse response = (HttpServletResponse) resp;
        // Stripping the context path makes the URI match paths inside the web application, so
        // '/ctx/app/app.nocache.js' becomes '/app/app.nocache.js'.
        String uri = request.getRequestURI().substring(request.getContextPath().length());
        boolean isCache = uri.contains(".cache.");
        // '.cache.' wins when both markers appear. Names with neither marker keep whatever cache
        // headers the response already has.
        boolean isNoCache = !isCache && uri.contains(".nocache.");

        if (isCache) {
            ServletHelper.setLongCache(response);
        } else if (isNoCache) {
            ServletHelper.setNoCache(response);
        }

        ContentType contentType = ContentType.getByFileName(uri);
        // '.gwt.rpc' files get the TEXT content type, so they are served here instead of being
        // passed down the chain.
        if (contentType == null && uri.endsWith(".gwt.rpc")) {
            // Handle RPC calls
            contentType = ContentType.TEXT;
        }
        if (contentType == null) {
            // Not a static file - just continue the filter chain
            filterChain.doFilter(request, response);
        } else {
            // When the file does not exist, a 404 is sent without caching and the chain is not continued.
            File file = new File(getServletContext().getRealPath(uri));
            if (file.exists()) {
                new StaticContentResolver(file, uri, contentType).write(request, response);
            } else {
                ServletHelper.setNoCache(response);
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
            }
        }
    }

    @PostConstruct
    public void initialize() {
        tempDir = new File(alnovelProperties.getTempDir(), "gwt");
    }
}
