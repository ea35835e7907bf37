package org.alnovel.server.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.alnovel.utils.StringHelper;

/**
 * Utilities to work with {@link Properties}
 * 
 */
public class PropertiesHelper {

    /**
     * Returns the map containing all properties
     */
    public static Map<String, String> asMap(final Properties properties) {
        final Map<String, String> map = new HashMap<String, String>();
        if (properties != null) {
            for (final Map.Entry<Object, Object> entry : properties.entrySet()) {
                final String key = StringHelper.trimToNull(entry.getKey());
                if (key != null) {
                    map.put(key, StringHelper.trimToNull(entry.getValue()));
                }
            }
        }
        return map;
    }

    /**
     * Loads a properties file from an input stream. If the stream is null, an empty properties object will be returned
     */
    public static Properties from(final InputStream in) {
        return from(in == null ? null : new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    /**
     * Loads a properties file from the reader. If the reader is null, an empty properties object will be returned
     */
    public static Properties from(final Reader reader) {
        // Values are trimmed as they are stored, after non-breaking spaces (char 160) are turned
        // into normal spaces, so a trailing non-breaking space is also removed.
        final Properties properties = new Properties() {
            private static final long serialVersionUID = 1L;

            @Override
            public synchronized Object put(final Object key, Object value) {
                if (value != null) {
                    value = value.toString().replace((char) 160, (char) 32).trim();
                }
                return super.put(key, StringHelper.trim(value));
            }
        };
        if (reader != null) {
            try {
                properties.load(reader);
            } catch (final IOException e) {
                throw new IllegalStateException(e);
            } finally {
                // The reader is always closed, even when loading fails.
                IOHelper.close(reader);
            }
        }
        return properties;
    }

    /**
     * Loads a properties file from the string. If the string is null, an empty properties object will be returned
     */
    public static Properties from(final String string) {
        return from(string == null ? null : new StringReader(string));
    }

}
