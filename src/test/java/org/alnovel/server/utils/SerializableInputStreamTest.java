package org.alnovel.server.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;

import org.alnovel.impl.utils.logging.LogFormatter;
import org.junit.jupiter.api.Test;

/**
 * An uploaded content, once copied to a file, is written to the services' log as any parameter
 * (walking its file as a bean would never end)
 */
class SerializableInputStreamTest {

    @Test
    void fileBackedStreamInTheServicesLog() throws Exception {
        final SerializableInputStream in = new SerializableInputStream(new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
        // The content is copied to a file here, before logging.
        in.reOpen();
        final StringBuilder log = new StringBuilder();
        LogFormatter.appendObject(log, in);
        // Logged as an empty object, instead of walking the file as a bean.
        assertEquals("{}", log.toString());
        assertEquals(3, in.file().length());
        // Logging reads nothing, so reading still starts at the first byte.
        assertEquals(1, in.read());
    }
}
