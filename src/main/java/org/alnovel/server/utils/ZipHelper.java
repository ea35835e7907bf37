package org.alnovel.server.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Helpers for zip files
 */
public class ZipHelper {

    /**
     * Extracts the zip content of the given stream into the given directory, keeping the entry paths. Only the
     * entries accepted by the filter are extracted; a null filter extracts all. The stream is closed at the end.
     */
    public static void extract(final InputStream in, final File dir, final Predicate<ZipEntry> filter) throws IOException {
        // The separator is appended so that a sibling directory does not pass the prefix test.
        // With a target of "/data/out", "/data/out2/x" is rejected.
        final String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            final byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                if (filter != null && !filter.test(entry)) {
                    continue;
                }
                final File file = new File(dir, entry.getName());
                // Canonical paths resolve "..", so an entry named "../x" is rejected before
                // anything is written.
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Zip entry outside of the target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // An archive may hold no entries for its directories, so each file creates its own
                // parents.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int read;
                    // read returns -1 at the end of the current entry, not at the end of the whole
                    // stream.
                    while ((read = zip.read(buffer)) >= 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
