/*
 * Serves one static file of an Angular app through the compressing base resolver. The file,
 * content type and temp directory are fixed by the controller at construction, and the base
 * resolver's hooks return them instead of inspecting their arguments.
 */
package org.alnovel.server.spring;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.server.content.StaticFileCompressingContentResolver;
import org.alnovel.utils.ContentType;

/**
 * Used to resolve and serve static content of an Angular app
 */
class AngularStaticContentResolver extends StaticFileCompressingContentResolver {

    private final String appId;
    private final String uri;
    private final ContentType contentType;
    private final File originalFile;
    private final File tempDir;

    public AngularStaticContentResolver(final String appId, final File tempDir, final File originalFile, final String uri, final ContentType contentType) {
        this.appId = appId;
        this.tempDir = tempDir;
        this.originalFile = originalFile;
        this.uri = uri;
        this.contentType = contentType;
    }

    @Override
    protected ContentType resolveContentType(final File originalFile) throws IOException {
        return this.contentType;
    }

    @Override
    protected File resolveGZipFile(final File originalFile) {
        // The app-id prefix is stripped from the URI to place the gzip copy. Example: uri
        // "/ui/main.js", appId "ui" and tempDir T give T/main.js.gz; parent directories are
        // created on each call.
        File file = new File(tempDir, StringUtils.removeStart(uri, "/" + appId) + ".gz");
        file.getParentFile().mkdirs();
        return file;
    }

    @Override
    protected File resolveOriginalFile() throws IOException {
        return originalFile;
    }
}
