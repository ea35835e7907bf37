package org.alnovel.server.utils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.IOUtils;

public final class ReservedUris {
    /**
     * Declared before the static block, so it is initialized first; the block copies it. A missing
     * resource makes openReader return null and fails class initialization.
     */
    private static List<String> all = Collections.unmodifiableList(read("/alnovel-reserved-uris"));
    private static List<String> internal;
    private static List<String> _static;

    static {
        List<String> internalLines = new ArrayList<String>(all);
        // Entries listed in the internal resource are removed, so internal() holds what remains of
        // all after that subtraction.
        internalLines.removeAll(read("/alnovel-internal-uris"));
        internal = Collections.unmodifiableList(internalLines);
        // Lookups are linear list scans and compare exact lines, with no trimming or case folding.
        _static = Collections.unmodifiableList(read("/alnovel-static-uris"));
    }

    /**
     * Returns all uris, externally and internaly reserved
     */
    public static List<String> all() {
        return all;
    }

    /**
     * Returns the uris reserved only for internal use
     */
    public static List<String> internal() {
        return internal;
    }

    /**
     * Indicates whether the given uri is reserved
     */
    public static boolean isReserved(final String uri) {
        return all().contains(uri);
    }

    /**
     * Indicates whether the given uri is a static page
     */
    public static boolean isStatic(final String uri) {
        return staticUris().contains(uri);
    }

    /**
     * Returns the uris for the static pages
     */
    public static List<String> staticUris() {
        return _static;
    }

    private static List<String> read(final String resource) {
        try {
            return IOUtils.readLines(ResourceHelper.openReader(resource));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
