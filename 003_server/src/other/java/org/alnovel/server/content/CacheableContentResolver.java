/*
 * Serves a generated file with HTTP caching, regenerating it on disk only when needed. Subclasses
 * supply the target file, its content type, attachment name and last-modification time, and write
 * the content; write drives doWrite and retries it when the per-file lock is busy. doWrite decides
 * whether to regenerate, sets cache headers, regenerates the file and an optional gzip copy under
 * a lock shared by all instances, then answers with either "not modified" or the file contents.
 */
package org.alnovel.server.content;

import com.google.common.util.concurrent.Striped;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.zip.GZIPOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.LockAcquisitionException;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.RequestHelper;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.utils.ContentType;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public abstract class CacheableContentResolver {
    /**
     * Sixteen locks shared by every subclass, picked by the file's absolute path, so writers of
     * the same file always use the same lock while different files may share one.
     */
    private static Striped<Lock> LOCKS = Striped.lock(16);

    private boolean longCache;

    public boolean isLongCache() {
        return longCache;
    }

    public void setLongCache(final boolean longCache) {
        this.longCache = longCache;
    }

    /**
     * Tries doWrite up to ten times, sleeping 500 ms after each failed lock attempt; with up to
     * one second spent waiting for the lock per try, a caller can wait roughly fifteen seconds.
     * Returns null when every try fails or the thread is interrupted during the sleep.
     */
    public File write(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        for (int i = 0; i < 10; i++) {
            try {
                return doWrite(request, response);
            } catch (final LockAcquisitionException e) {
                try {
                    Thread.sleep(500L);
                } catch (final InterruptedException e1) {
                    return null;
                }
            }
        }
        return null;
    }

    protected abstract String resolveAttachmentName() throws IOException;

    protected abstract ContentType resolveContentType() throws IOException;

    protected abstract File resolveFile() throws IOException;

    /**
     * Returns the .gzip version file to store. Return <code>null</code> to disable gzip
     */
    protected File resolveGZipFile(final File file) {
        return new File(file.getAbsolutePath() + ".gz");
    }

    /**
     * A null result means the file is regenerated on every request and, unless long caching is on,
     * no cache header is set.
     */
    protected abstract Long resolveLastModification() throws IOException;

    protected abstract void writeContent(final File target) throws IOException;

    private File doWrite(final HttpServletRequest request, final HttpServletResponse response) throws IOException, FileNotFoundException {
        final WebApplicationContext context = WebApplicationContextUtils.getWebApplicationContext(request.getServletContext());
        final AlnovelProperties alnovelProperties = context.getBean(AlnovelProperties.class);
        final File file = resolveFile();
        final File gzip = resolveGZipFile(file);
        Long lastModification = resolveLastModification();
        // Truncate to whole seconds
        if (lastModification != null) {
            // For example 1234567 ms becomes 1234000 ms, so the comparison with the file's stored
            // time and the time set on the file after writing match at whole seconds, the
            // precision of HTTP date headers.
            lastModification = (lastModification / 1000) * 1000;
        }
        boolean rewrite = false;
        if (alnovelProperties.isDevelopment()) {
            // Rewrite on development
            rewrite = true;
        } else if (!file.exists()) {
            // Rewrite because the file does not exists
            rewrite = true;
        } else if (lastModification == null || lastModification > file.lastModified()) {
            // Rewrite because the file is outdated
            rewrite = true;
        }
        if (alnovelProperties.isDevelopment()) {
            ServletHelper.setNoCache(response);
        } else if (longCache) {
            ServletHelper.setLongCache(response);
        } else if (lastModification != null) {
            ServletHelper.setUseCache(response);
        }
        // The lock is taken on every request, so a request that needs no rewrite still waits for
        // any rewrite of the same file that is running before serving it
        final Lock lock = LOCKS.get(file.getAbsolutePath());
        try {
            // Waits at most one second; a timeout becomes a LockAcquisitionException so write can
            // sleep and retry, while an interruption ends the request with null.
            final boolean locked = lock.tryLock(1, TimeUnit.SECONDS);
            if (!locked) {
                // Could not acquire lock
                throw new LockAcquisitionException();
            }
        } catch (final InterruptedException e) {
            return null;
        }
        try {
            if (rewrite) {
                // The parent directories are created before writing because the target path may
                // point into a directory that does not exist yet.
                file.getParentFile().mkdirs();
                writeContent(file);
                if (lastModification != null) {
                    // Stamping the file with the truncated time makes later requests compare equal
                    // and skip regeneration until the source time advances.
                    file.setLastModified(lastModification);
                }
                if (gzip != null) {
                    IOHelper.copyAndClose(new FileInputStream(file), new GZIPOutputStream(new FileOutputStream(gzip)));
                    // The gzip copy gets the same timestamp as the file it was compressed from.
                    gzip.setLastModified(file.lastModified());
                }
            }
        } finally {
            lock.unlock();
        }
        // A 304 is sent only when nothing was regenerated and the client's cached copy is at least
        // as new as the file; otherwise the body is written, with the gzip copy offered alongside.
        if (!rewrite && !RequestHelper.wasModified(request, file.lastModified())) {
            // Send back a "not modified"
            response.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
        } else {
            ServletHelper.writeFileContents(request, response, resolveContentType(), file, gzip, resolveAttachmentName());
        }
        return file;
    }

}
