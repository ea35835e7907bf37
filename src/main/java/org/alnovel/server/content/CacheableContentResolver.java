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
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.RequestHelper;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Base class for content which is generated into a file, cached on disk and written to the response
 */
public abstract class CacheableContentResolver {

    /**
     * Rewrites of the same path share one of 16 striped locks, and unrelated paths may share a
     * stripe. The field is static, so locking covers every resolver instance.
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
     * Retries up to 10 times, 500 ms apart, while the lock is busy, which is about 5 seconds of
     * sleeping plus up to 1 second of lock wait per attempt. Returns null when attempts run out or
     * the thread is interrupted.
     */
    public File write(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        int attempt = 0;
        while (attempt < 10) {
            try {
                return doWrite(request, response);
            } catch (final LockAcquisitionException e) {
                // Sleep a while and try again
                try {
                    Thread.sleep(500);
                    attempt++;
                } catch (final InterruptedException e1) {
                    // Quit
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
     * Subclasses may return null to skip producing a gzip copy, which the write step checks for.
     */
    protected File resolveGZipFile(final File file) {
        return new File(file.getAbsolutePath() + ".gz");
    }

    /**
     * Returns null when the content is not cacheable, or somehow has no way to know when it was last modified
     */
    protected abstract Long resolveLastModification() throws IOException;

    /**
     * Writes this content into the given file
     */
    protected abstract void writeContent(File file) throws IOException;

    private File doWrite(final HttpServletRequest request, final HttpServletResponse response) throws IOException,
            FileNotFoundException {
        final WebApplicationContext applicationContext = WebApplicationContextUtils.getWebApplicationContext(request.getServletContext());
        final AlnovelProperties alnovelProperties = applicationContext.getBean(AlnovelProperties.class);

        final File file = resolveFile();
        final File gzip = resolveGZipFile(file);
        Long lastModification = resolveLastModification();
        if (lastModification != null) {
            // Remove the miliseconds part, since the file time doesn't store it
            lastModification = (lastModification / 1000) * 1000;
        }

        // See if we need to regenerate the content
        boolean rewrite = false;
        if (alnovelProperties.isDevelopment()) {
            rewrite = true;
        } else if (!file.exists()) {
            rewrite = true;
        } else if (lastModification == null || lastModification > file.lastModified()) {
            rewrite = true;
        }

        // Write the proper cache headers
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
            if (!lock.tryLock(1, TimeUnit.SECONDS)) {
                throw new LockAcquisitionException();
            }
        } catch (final InterruptedException e) {
            return null;
        }
        try {
            if (rewrite) {
                file.getParentFile().mkdirs();
                writeContent(file);
                if (lastModification != null) {
                    // The file is stamped with the content time, so the next request's comparison
                    // sees it as current.
                    file.setLastModified(lastModification);
                }
                if (gzip != null) {
                    IOHelper.copyAndClose(new FileInputStream(file), new GZIPOutputStream(new FileOutputStream(gzip)));
                    // The gzip copy gets the same timestamp as the plain file.
                    gzip.setLastModified(file.lastModified());
                }
            }
        } finally {
            lock.unlock();
        }

        // Check if the file was modified, and write it as appropriate
        if (rewrite || RequestHelper.wasModified(request, file.lastModified())) {
            ServletHelper.writeFileContents(request, response, resolveContentType(), file, gzip, resolveAttachmentName());
        } else {
            response.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
        }
        return file;
    }

}
