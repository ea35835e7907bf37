/*
 * Serves a static file through a gzip copy that is rebuilt whenever it is missing or older than
 * the original. Subclasses decide where the original and the gzip copy live. After building, the
 * copy's modification time is set to the original's, so equal times mean it is up to date. The
 * request's conditional headers then decide between a full response and 304.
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

import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.RequestHelper;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.utils.ContentType;

/**
 * Provides GZipped versions for static files.
 */
public abstract class StaticFileCompressingContentResolver {
    /**
     * Locks are looked up by the original file's absolute path, so builds of the same file never
     * overlap. With 16 stripes, different files may share a lock.
     */
    private static Striped<Lock> LOCKS = Striped.lock(16);

    public void write(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        final File originalFile = resolveOriginalFile();
        if (!originalFile.exists() || !originalFile.isFile()) {
            response.sendError(404);
            return;
        }
        final File gzip = resolveGZipFile(originalFile);
        final long lastModification = originalFile.lastModified();
        // The staleness check is made outside the lock, so two threads may each rebuild the same
        // file one after the other.
        final boolean rewrite = !gzip.exists() || lastModification > gzip.lastModified();
        if (rewrite) {
            final Lock lock = LOCKS.get(originalFile.getAbsolutePath());
            lock.lock();
            try {
                // Create the gzip file as needed
                gzip.getParentFile().mkdirs();
                IOHelper.copyAndClose(new FileInputStream(originalFile), new GZIPOutputStream(new FileOutputStream(gzip), 8192));
                // The gzip copy is kept only if it has at least 9 bytes; shorter output is
                // deleted.
                if (gzip.length() >= 9l) {
                    // OK, the compression worked. Set the last modified to be the same as the original file, so we can later know if it's out of date
                    gzip.setLastModified(lastModification);
                } else {
                    gzip.delete();
                }
            } finally {
                lock.unlock();
            }
        }

        // After a rebuild, the full content is always sent, even if the client's cached copy would
        // count as unmodified.
        if ((rewrite || RequestHelper.wasModified(request, originalFile.lastModified()))) {
            final ContentType contentType = resolveContentType(originalFile);
            ServletHelper.writeFileContents(request, response, contentType, originalFile, gzip, null);
        } else {
            response.setStatus(304);
        }
    }

    /**
     * Must return where the gzip copy of the given file is stored; missing parent directories are
     * created before writing.
     */
    protected abstract File resolveGZipFile(File originalFile);

    /**
     * By default the type comes from the file name, and subclasses may override this.
     */
    protected ContentType resolveContentType(final File originalFile) throws IOException {
        return ContentType.getByFileName(originalFile.getName());
    }

    protected abstract File resolveOriginalFile() throws IOException;
}
