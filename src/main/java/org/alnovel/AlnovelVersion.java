package org.alnovel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The version of the application, and the commit it was built from. Both are written by the build
 * into the class path resource <code>/alnovel-version.properties</code>, as <code>version</code>
 * and <code>commitId</code>. A commit id which the build left unset, or as an unfiltered
 * placeholder, is not known.
 */
public final class AlnovelVersion {

    private static final String RESOURCE = "/alnovel-version.properties";
    private static final String UNKNOWN_COMMIT_ID = "unknown";

    private static final String VERSION;
    private static final String COMMIT_ID;

    static {
        final Properties properties = new Properties();
        // An exception from this static block fails class initialization. The first use gets
        // ExceptionInInitializerError, and later uses get NoClassDefFoundError.
        try (InputStream in = AlnovelVersion.class.getResourceAsStream(RESOURCE)) {
            if (in == null) {
                throw new IllegalStateException("The resource " + RESOURCE + " was not found in the class path");
            }
            properties.load(in);
        } catch (final IOException e) {
            throw new IllegalStateException("Error reading " + RESOURCE, e);
        }
        final String version = trimToNull(properties.getProperty("version"));
        if (version == null || isPlaceholder(version)) {
            throw new IllegalStateException("The resource " + RESOURCE + " has no version. It must be filtered by the build.");
        }
        VERSION = version;
        final String commitId = trimToNull(properties.getProperty("commitId"));
        // A blank value, a "${...}" placeholder or "unknown" in any letter case all leave the
        // commit id null.
        COMMIT_ID = commitId == null || isPlaceholder(commitId) || UNKNOWN_COMMIT_ID.equalsIgnoreCase(commitId) ? null : commitId;
    }

    /**
     * Returns the application version, such as <code>4.10.0</code>
     */
    public static String get() {
        return VERSION;
    }

    /**
     * Returns the id of the commit the application was built from, or null when it is not known
     */
    public static String getCommitId() {
        return COMMIT_ID;
    }

    /**
     * Returns a numeric part of the version, ignoring any qualifier after a dash: 0 is the major
     * part, 1 the minor part, and so on. A part the version doesn't have is 0.
     */
    public static int getPart(final int index) {
        final int dash = VERSION.indexOf('-');
        // Example: "4.10.0-RC1" gives the parts 4, 10 and 0, so getPart(1) is 10 and getPart(3) is
        // 0. A non-numeric part, such as "x" in "4.x", throws NumberFormatException when asked
        // for.
        final String[] parts = (dash < 0 ? VERSION : VERSION.substring(0, dash)).split("\\.");
        if (index < 0 || index >= parts.length) {
            return 0;
        }
        return Integer.parseInt(parts[index].trim());
    }

    /**
     * Returns whether the build gave the commit id
     */
    public static boolean isCommitIdKnown() {
        return COMMIT_ID != null;
    }

    private static boolean isPlaceholder(final String value) {
        // Example: "${commitId}" counts as a placeholder, but "${commitId" does not.
        return value.startsWith("${") && value.endsWith("}");
    }

    private static String trimToNull(final String value) {
        if (value == null) {
            return null;
        }
        final String trimmed = value.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }

    private AlnovelVersion() {
    }
}
