/*
 * Serves a static file and keeps a gzip-compressed copy of it, rewriting the copy whenever the
 * original is newer. Subclasses supply the original and gzip file locations and may override the
 * content type. write checks freshness under a per-path lock, then either sends the content or
 * answers 304 Not Modified.
 */
package org.alnovel.server.content;

import com.google.common.util.concurrent.Striped;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.zip.GZIPOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.RequestHelper;
import org.alnovel.server.utils.ServletHelper;

/**
 * An abstract implementation of a static content resolver for a file, that
 * writes a gzip content if needed
 */
public abstract class StaticFileCompressingContentResolver {

    /**
     * Sixteen striped locks keyed by absolute path: the same file always maps to the same lock,
     * while different files may share one.
     */
    private static Striped<Lock> LOCKS = Striped.lock(16);

    public void write(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        final File originalFile = resolveOriginalFile();
        if (!originalFile.exists()) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        final File gzip = resolveGZipFile(originalFile);
        final long lastModification = originalFile.lastModified();
        final boolean rewrite;
        final Lock lock = LOCKS.get(originalFile.getAbsolutePath());
        lock.lock();
        try {
            // The check and the rewrite both happen under the lock, so concurrent requests for one
            // file do not compress it at the same time.
            rewrite = !gzip.exists() || lastModification > gzip.lastModified();
            if (rewrite) {
                gzip.getParentFile().mkdirs();
                IOHelper.copyAndClose(new FileInputStream(originalFile), new GZIPOutputStream(new FileOutputStream(
                        gzip)));
                if (gzip.length() >= 9) {
                    // Copying the original's timestamp makes the next freshness check find equal
                    // times and skip the rewrite.
                    gzip.setLastModified(lastModification);
                } else {
                    // Too small to make sense - just write the original
                    gzip.delete();
                }
            }
        } finally {
            lock.unlock();
        }
        // A freshly written gzip always sends the full content, skipping the conditional request
        // check.
        if (rewrite || RequestHelper.wasModified(request, originalFile.lastModified())) {
            // Ok, send the actual content
            ContentType contentType = resolveContentType(originalFile);
            ServletHelper.writeFileContents(request, response, contentType, originalFile, gzip, null);
        } else {
            response.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
        }
    }

    protected ContentType resolveContentType(final File originalFile) throws IOException {
        return ContentType.getByFileName(originalFile.getName());
    }

    protected abstract File resolveGZipFile(File originalFile);

    protected abstract File resolveOriginalFile() throws IOException;

}
