package org.alnovel.impl;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class supposed to be used by services for control their current request
 */
public class RequestContext {

    /**
     * One context per thread, created lazily by ensure and dropped by remove.
     */
    private static final ThreadLocal<RequestContext> CURRENT = new ThreadLocal<>();
    private static final Logger LOG = LoggerFactory.getLogger(RequestContext.class);

    public static RequestContext ensure() {
        RequestContext requestContext = CURRENT.get();
        if (requestContext == null) {
            requestContext = new RequestContext();
            CURRENT.set(requestContext);
        }
        return requestContext;
    }

    public static void remove() {
        final RequestContext ctx = CURRENT.get();
        // The thread is detached first, so no context remains bound even if file deletion runs
        // long.
        CURRENT.remove();
        // Release any file marked to delete
        if (ctx != null) {
            ctx.removeRegisteredFiles();
        }
    }

    /**
     * Null until the first registration. The set ignores a file registered twice.
     */
    private Set<File> registerdFiles = null;

    private RequestContext() {
    }

    /**
     * Register a file that will be removed at the end of the current request
     */
    public void registerFile(final File file) {
        if (registerdFiles == null) {
            registerdFiles = new HashSet<>();
        }
        registerdFiles.add(file);
    }

    private void removeRegisteredFiles() {
        if (registerdFiles != null) {
            for (final File f : registerdFiles) {
                try {
                    Files.deleteIfExists(f.toPath());
                } catch (final Exception e) {
                    LOG.error("Error removing file: " + f.getPath());
                }
            }
            // Reset so a repeated call deletes nothing.
            registerdFiles = null;
        }
    }
}
