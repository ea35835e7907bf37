package org.alnovel.server.utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Blob;
import java.sql.SQLException;

/**
 * An input stream that can be serialized. Its content is read from a wrapped stream, a byte array or a file. When
 * serialized, or when the file is asked for, the content is copied to a temporary file, which then backs the stream.
 */
public class SerializableInputStream extends InputStream implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * When in is set, reads come from it. When it is null, a stream over contentFile is opened on
     * the next read. Both fields are transient, and the content is carried by writeObject and
     * readObject.
     */
    private transient InputStream in;
    /**
     * Not named file: Spring's bean wrapper takes a method named like a field for a property, and the
     * service log would walk java.io.File's properties, which never end
     */
    private transient File contentFile;

    public SerializableInputStream(final byte[] bytes) {
        in = new ByteArrayInputStream(bytes);
    }

    /**
     * Reads the whole blob into memory
     */
    public SerializableInputStream(final Blob blob) throws IOException {
        // The blob stream is closed when this block ends. An SQLException is wrapped so callers
        // deal only with IOException.
        try (InputStream blobIn = blob.getBinaryStream()) {
            in = new ByteArrayInputStream(IOHelper.readBytesAndClose(blobIn));
        } catch (final SQLException e) {
            throw new IOException(e);
        }
    }

    /**
     * Reads the given file, which is not removed by this stream
     */
    public SerializableInputStream(final File file) {
        // in stays null here, so the file is opened only on the first read.
        contentFile = file;
    }

    public SerializableInputStream(final InputStream in) {
        this.in = in;
    }

    @Override
    public int available() throws IOException {
        return stream().available();
    }

    @Override
    public void close() throws IOException {
        // contentFile is kept. Temporary files are removed only by deleteOnExit when the JVM
        // stops.
        if (in != null) {
            in.close();
        }
    }

    /**
     * Returns the file that holds the content, first copying the content not read yet to a temporary file if the
     * stream is not backed by a file
     */
    public File file() throws IOException {
        forceCopyToFile();
        return contentFile;
    }

    /**
     * Copies the content not read yet to a temporary file, which backs the stream from now on. Does nothing when the
     * stream is already backed by a file.
     */
    public void forceCopyToFile() throws IOException {
        if (contentFile != null) {
            return;
        }
        // The temporary file is removed when the JVM exits, at the latest. Until then, file()
        // hands it out to callers.
        final File temp = File.createTempFile("alnovel-stream-", ".tmp");
        temp.deleteOnExit();
        // Only the bytes not read yet reach the file, and the source stream is closed after the
        // copy.
        try (InputStream source = in) {
            Files.copy(source, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        contentFile = temp;
        in = null;
    }

    @Override
    public int read() throws IOException {
        return stream().read();
    }

    @Override
    public int read(final byte[] b, final int off, final int len) throws IOException {
        return stream().read(b, off, len);
    }

    /**
     * Reopens the stream, so that the content is read from the start. The content is first copied to a file if
     * needed.
     */
    public void reOpen() throws IOException {
        forceCopyToFile();
        // This closes the previous file stream, if one was opened, before a new one starts again
        // at byte 0.
        close();
        in = new FileInputStream(contentFile);
    }

    @Override
    public long skip(final long n) throws IOException {
        return stream().skip(n);
    }

    private void readObject(final ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        // The content arrives as a long length followed by exactly that many raw bytes, as written
        // by writeObject, and is copied into a new temporary file.
        final File temp = File.createTempFile("alnovel-stream-", ".tmp");
        temp.deleteOnExit();
        final long length = stream.readLong();
        try (OutputStream out = Files.newOutputStream(temp.toPath())) {
            final byte[] buffer = new byte[8192];
            long remaining = length;
            while (remaining > 0) {
                // The min keeps the read from going past this object's bytes into whatever follows
                // in the stream. The cast cannot overflow, because the value is at most 8192.
                final int read = stream.read(buffer, 0, (int) Math.min(buffer.length, remaining));
                if (read < 0) {
                    // A stream that ends early is an error, so a truncated copy is never accepted.
                    throw new IOException("Unexpected end of stream");
                }
                out.write(buffer, 0, read);
                remaining -= read;
            }
        }
        // in stays null, so the first read opens this file.
        contentFile = temp;
    }

    private InputStream stream() throws IOException {
        if (in == null) {
            if (contentFile == null) {
                throw new IOException("No content");
            }
            in = new FileInputStream(contentFile);
        }
        return in;
    }

    private void writeObject(final ObjectOutputStream stream) throws IOException {
        // The write order must match readObject: the default fields, then the length, then the
        // bytes.
        stream.defaultWriteObject();
        // Serializing drains any unread in-memory content into a file. From then on, reads come
        // from that file.
        forceCopyToFile();
        stream.writeLong(contentFile.length());
        // Files.copy does not close the object stream, so the caller can go on writing to it.
        Files.copy(contentFile.toPath(), stream);
    }
}
