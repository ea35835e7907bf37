/*
 * Output stream that holds writes in a pooled buffer and switches to gzip only once the data no
 * longer fits. A body that fits is sent uncompressed on close. A larger one gets a
 * Content-Encoding: gzip header and is compressed, with the buffered bytes going first.
 */
package org.alnovel.server.root;

import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.server.utils.IOHelper;

public class GzipResponseStream extends ServletOutputStream {

    private final HttpServletResponse response;
    private final ServletOutputStream output;

    /**
     * Buffer
     */
    private byte[] buffer;

    /**
     * Actual filled buffer bytes
     */
    private int totalBytes;

    /**
     * Single buffer array used to write single bytes
     */
    private byte[] singleBuffer;

    private GZIPOutputStream gzipStream;

    public GzipResponseStream(final HttpServletResponse response, final byte[] buffer) throws IOException {
        this.response = response;
        this.buffer = buffer;
        output = response.getOutputStream();
    }

    @Override
    public void close() throws IOException {
        // Data still buffered at close means gzip never started, so it goes out raw.
        if (buffer != null && totalBytes > 0) {
            output.write(buffer, 0, totalBytes);
            buffer = null;
        }
        IOHelper.close(gzipStream, output);
    }

    @Override
    public void flush() throws IOException {
        if (gzipStream != null) {
            gzipStream.flush();
        }
    }

    @Override
    public boolean isReady() {
        return output.isReady();
    }

    @Override
    public void setWriteListener(final WriteListener listener) {
        output.setWriteListener(listener);
    }

    @Override
    public void write(final byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public void write(final byte[] b, final int off, final int len) throws IOException {
        // Example: a 1024-byte buffer holding 1000 bytes takes a 20-byte write, but a 30-byte one
        // starts gzip, which first receives the 1000 buffered bytes to keep order. Once the buffer
        // is dropped, every write goes to gzip.
        if (buffer == null || totalBytes + len > buffer.length) {
            useGzip();
            gzipStream.write(b, off, len);
        } else {
            System.arraycopy(b, off, buffer, totalBytes, len);
            totalBytes += len;
        }
    }

    @Override
    public void write(final int b) throws IOException {
        if (singleBuffer == null) {
            // The one-byte array is reused for later single-byte writes.
            singleBuffer = new byte[] { (byte) b };
        } else {
            singleBuffer[0] = (byte) b;
        }
        write(singleBuffer, 0, 1);
    }

    private void useGzip() throws IOException {
        if (gzipStream == null) {
            // The header is set on the first switch, while earlier data is still only buffered, so
            // it precedes any body bytes.
            response.addHeader("Content-Encoding", "gzip");
            gzipStream = new GZIPOutputStream(output, 8192);
        }
        if (buffer != null && totalBytes > 0) {
            gzipStream.write(buffer, 0, totalBytes);
        }
        buffer = null;
    }
}
