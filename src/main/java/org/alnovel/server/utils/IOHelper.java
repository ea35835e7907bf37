package org.alnovel.server.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Helpers for streams, readers and writers
 */
public class IOHelper {

    /**
     * Used as the chunk size for both byte and char copies.
     */
    private static final int BUFFER_SIZE = 8192;

    /**
     * Closes each of the given objects, ignoring nulls and errors
     */
    public static void close(final Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (final Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    // Close errors are swallowed. Outputs are flushed first, inside the try, so
                    // write failures still reach the caller.
                    closeable.close();
                } catch (final Exception e) {
                    // Ignore
                }
            }
        }
    }

    /**
     * Copies the stream to the given file, replacing its content, and closes the stream
     */
    public static void copyAndClose(final InputStream in, final File file) throws IOException {
        // Opening the file truncates any existing content before the copy starts.
        copyAndClose(in, new FileOutputStream(file));
    }

    /**
     * Copies the input to the output, then closes both
     */
    public static void copyAndClose(final InputStream in, final OutputStream out) throws IOException {
        try {
            final byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            // The loop ends only on -1; a read of 0 just loops again.
            while ((read = in.read(buffer)) >= 0) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            // Both sides are closed even when the copy throws.
            close(in, out);
        }
    }

    /**
     * Copies the reader to the writer, then closes both
     */
    public static void copyAndClose(final Reader in, final Writer out) throws IOException {
        try {
            final char[] buffer = new char[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) >= 0) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            close(in, out);
        }
    }

    /**
     * Reads all bytes of the stream, then closes it
     */
    public static byte[] readBytesAndClose(final InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyAndClose(in, out);
        // Reading the bytes after close works, since closing a ByteArrayOutputStream has no
        // effect.
        return out.toByteArray();
    }

    /**
     * Reads all the content of the reader, then closes it
     */
    public static String readContentAndClose(final Reader in) throws IOException {
        final StringWriter out = new StringWriter();
        copyAndClose(in, out);
        return out.toString();
    }

    /**
     * Reads the content of the given URL as UTF-8 text
     */
    public static String readContentAsString(final URL url) throws IOException {
        // The content is decoded as UTF-8 whatever the server declares, and the stream is closed
        // by readContentAndClose.
        return readContentAndClose(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8));
    }
}
