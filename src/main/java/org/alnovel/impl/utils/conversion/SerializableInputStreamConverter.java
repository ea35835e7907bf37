/*
 * Wraps various byte sources in a SerializableInputStream, choosing the wrapping by the source's
 * runtime type. Null and existing instances pass through unchanged. Streams, blobs, byte arrays
 * and files are wrapped, and any other object becomes the UTF-8 bytes of its toString.
 */
package org.alnovel.impl.utils.conversion;

import com.google.common.base.Charsets;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;

import org.alnovel.impl.InvocationContext;
import org.alnovel.server.utils.SerializableInputStream;
import org.springframework.stereotype.Component;

@Component
public class SerializableInputStreamConverter extends AbstractBeanConverter<SerializableInputStream> {

    public SerializableInputStreamConverter() {
        super(SerializableInputStream.class);
    }

    @Override
    public SerializableInputStream convert(final Class<SerializableInputStream> toType, final Object source,
            final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        if (source == null || source instanceof SerializableInputStream) {
            return (SerializableInputStream) source;
        }
        if (source instanceof InputStream) {
            return new SerializableInputStream((InputStream) source);
        } else if (source instanceof Blob) {
            try {
                return new SerializableInputStream((Blob) source);
            } catch (final IOException e) {
                // The IOException from reading the blob is rethrown unchecked, so convert keeps
                // its signature.
                throw new IllegalStateException(e);
            }
        } else if (source instanceof byte[]) {
            return new SerializableInputStream((byte[]) source);
        } else if (source instanceof File) {
            try {
                // The FileInputStream is opened here and handed to the wrapper, which then holds
                // it open.
                return new SerializableInputStream(new FileInputStream((File) source));
            } catch (final FileNotFoundException e) {
                // A file that cannot be opened yields null rather than an exception.
                return null;
            }
        } else {
            // Try to get a string value from it, then get the bytes as UTF-8
            return new SerializableInputStream(source.toString().getBytes(Charsets.UTF_8));
        }
    }

}
