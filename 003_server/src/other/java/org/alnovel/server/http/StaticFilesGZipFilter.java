/*
 * Serves static files from the web application's directory through a gzip-capable content resolver
 * and keeps the compressed copies under a staticFiles folder of the configured temp directory.
 * doFilter maps the request path to a real file and answers 404 when none exists. Otherwise an
 * inner resolver supplies that file, its content type and the place of its .gz copy, and the base
 * resolver writes the response. initialize must have run first, since the inner resolver reads
 * tempDir.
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
import org.alnovel.utils.ContentType;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.GenericFilterBean;

@Component(StaticFilesGZipFilter.BEAN_NAME)
public class StaticFilesGZipFilter extends GenericFilterBean {
    public static final String BEAN_NAME = "staticFilesGZipFilter";

    @Autowired
    private AlnovelProperties alnovelProperties;

    /**
     * Set by initialize after injection.
     */
    private File tempDir;

    /**
     * Implementation that gzips static files
     */
    private class StaticContentResolver extends StaticFileCompressingContentResolver {

        private final String uri;
        private final ContentType contentType;
        private final File originalFile;

        public StaticContentResolver(File originalFile, String uri, ContentType contentType) {
            this.originalFile = originalFile;
            this.uri = uri;
            // Falls back to plain text when the file name maps to no known content type.
            this.contentType = ObjectHelper.defaultValue(contentType, ContentType.TEXT);
        }

        @Override
        protected ContentType resolveContentType(File originalFile) throws IOException {
            return contentType;
        }

        @Override
        protected File resolveGZipFile(File originalFile) {
            // The cache path mirrors the request path: "/js/app.js" maps to
            // staticFiles/js/app.js.gz under the temp directory, with parent folders created on
            // demand.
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
    public void doFilter(ServletRequest req, ServletResponse resp, FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse response = (HttpServletResponse) resp;
        // Strips the context path, so under context "/app" the URI "/app/js/app.js" becomes
        // "/js/app.js".
        String uri = request.getRequestURI().substring(request.getContextPath().length());
        File file = new File(getServletContext().getRealPath(uri));
        if (file.exists()) {
            ContentType contentType = ContentType.getByFileName(file.getName());
            new StaticContentResolver(file, uri, contentType).write(request, response);
        } else {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
        }
    }

    @PostConstruct
    public void initialize() {
        tempDir = new File(alnovelProperties.getTempDir(), "staticFiles");
    }

}
