/*
 * Serves one fixed file with a content type set at construction, keeping its gzip copy under the
 * temp directory.
 */
package org.alnovel.server.spring.pay;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.server.content.StaticFileCompressingContentResolver;
import org.alnovel.server.utils.ContentType;

/**
 * Compresses contents of PAY
 */
class PayStaticContentResolver extends StaticFileCompressingContentResolver {
    private final String uri;
    private final ContentType contentType;
    private final File originalFile;
    private final File tempDir;

    public PayStaticContentResolver(final File tempDir, final File originalFile, final String uri, final ContentType contentType) {
        this.tempDir = tempDir;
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
        // The gzip path mirrors the URI minus a leading "/pay": for uri "/pay/app.js" it is
        // tempDir/app.js.gz, and a uri without that prefix is kept whole.
        File file = new File(tempDir, StringUtils.removeStart(uri, "/pay") + ".gz");
        // Creates any missing folders on that path, since the URI may hold subfolders below the
        // temp directory.
        file.getParentFile().mkdirs();
        return file;
    }

    @Override
    protected File resolveOriginalFile() throws IOException {
        return originalFile;
    }
}
