/*
 * Wraps a servlet response so that JSON, XML, plain text and HTML bodies can be gzip-compressed
 * through GzipResponseStream, which works in a byte buffer borrowed from a pool. The choice is
 * made on the first getOutputStream or getWriter call, from the content type and Content-Encoding
 * header set by then; otherwise the wrapped response's own stream or writer is used.
 * Content-Length is dropped in every form, since the compressed size differs. finish has to be
 * called at the end to close the compressing stream and return the buffer.
 */
package org.alnovel.server.root;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Set;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.pool2.ObjectPool;
import org.apache.http.entity.ContentType;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

public class GzipResponse extends HttpServletResponseWrapper {
    /**
     * Compared after dropping parameters, so "application/json; charset=UTF-8" matches as
     * "application/json".
     */
    private static final Set<String> PROCESSABLE_CONTENT_TYPES = CollectionHelper.asSet(
            ContentType.APPLICATION_JSON.getMimeType(),
            ContentType.APPLICATION_XML.getMimeType(),
            ContentType.TEXT_PLAIN.getMimeType(),
            ContentType.TEXT_XML.getMimeType(),
            ContentType.TEXT_HTML.getMimeType());

    /**
     * The pool of object to buffer gzip content
     */
    private ObjectPool<byte[]> pool;

    /**
     * The borrowed buffer
     */
    private byte[] buffer;

    /**
     * Gzip stream
     */
    private GzipResponseStream gzipStream;

    /**
     * Output stream
     */
    private ServletOutputStream outputStream;

    /**
     * Print writer
     */
    private PrintWriter printWriter;

    public GzipResponse(final HttpServletResponse response, final ObjectPool<byte[]> pool) throws IOException {
        super(response);
        this.pool = pool;
    }

    @Override
    public void addHeader(final String name, final String value) {
        if (isContentLength(name)) {
            // Compression causes the content-length to be invalid. Just
            // ignore it.
            return;
        }
        super.addHeader(name, value);
    }

    @Override
    public void addIntHeader(final String name, final int value) {
        if (isContentLength(name)) {
            // Compression causes the content-length to be invalid. Just
            // ignore it.
            return;
        }
        super.addIntHeader(name, value);
    }

    public void finish() throws IOException {
        // Only the gzip path is closed here; closing it flushes the held buffer or ends the gzip
        // data. An uncompressed response's own stream is left to the container.
        if (gzipStream != null) {
            IOHelper.close(outputStream, printWriter);
        }

        if (buffer != null) {
            try {
                // A buffer is held only when compression was chosen; failing to return it to the
                // pool is ignored.
                pool.returnObject(buffer);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void flushBuffer() throws IOException {
        // The writer goes first so its encoded characters reach the stream before the stream
        // flushes.
        if (printWriter != null) {
            printWriter.flush();
        }
        if (outputStream != null) {
            outputStream.flush();
        }
        super.flushBuffer();
    }

    @Override
    public ServletOutputStream getOutputStream() throws IOException {
        if (printWriter != null) {
            // As on any servlet response, only one of stream or writer may be used.
            throw new IllegalStateException("getWriter() already called!");
        }
        if (outputStream == null) {
            initGzipStream();
            // A null gzip stream means compression was declined, so the container's stream is
            // used.
            if (gzipStream == null) {
                outputStream = super.getOutputStream();
            } else {
                outputStream = gzipStream;
            }
        }
        return outputStream;
    }

    @Override
    public PrintWriter getWriter() throws IOException {
        if (outputStream != null) {
            throw new IllegalStateException("getOutputStream() already called!");
        }
        if (printWriter == null) {
            initGzipStream();
            if (gzipStream == null) {
                printWriter = super.getWriter();
            } else {
                // Uses the character encoding set at this moment, so it must be set before
                // getWriter is called.
                printWriter = new PrintWriter(
                        new OutputStreamWriter(gzipStream,
                                getResponse().getCharacterEncoding()));
            }
        }
        return printWriter;
    }

    @Override
    public void setContentLength(final int len) {
        // The content length is always ignored
    }

    @Override
    public void setContentLengthLong(final long len) {
        // The content length is always ignored
    }

    @Override
    public void setHeader(final String name, final String value) {
        if (isContentLength(name)) {
            // Compression causes the content-length to be invalid. Just
            // ignore it.
            return;
        }
        super.setHeader(name, value);
    }

    @Override
    public void setIntHeader(final String name, final int value) {
        if (isContentLength(name)) {
            // Compression causes the content-length to be invalid. Just
            // ignore it.
            return;
        }
        super.setIntHeader(name, value);
    }

    private void initGzipStream() throws IOException {
        HttpServletResponse response = (HttpServletResponse) getResponse();
        // A body someone already encoded is left untouched.
        if (StringHelper.isNotBlank(response.getHeader("Content-Encoding"))) {
            return;
        }
        String contentType = response.getContentType();
        if (contentType != null) {
            contentType = StringUtils.substringBefore(contentType, ";").trim();
        }
        // An unset content type is null and never in the set, so such bodies pass through
        // uncompressed.
        if (!PROCESSABLE_CONTENT_TYPES.contains(contentType)) {
            return;
        }
        try {
            buffer = pool.borrowObject();
        } catch (Exception e) {
            return;
        }
        gzipStream = new GzipResponseStream(response, buffer);
    }

    private boolean isContentLength(final String name) {
        // Case-insensitive, so "content-length" is caught too.
        return name.equalsIgnoreCase("Content-Length");
    }
}
