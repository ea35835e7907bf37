package org.alnovel.server.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Collection;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.servlet.ServletContext;

import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Handles icons
 */
@Component
public class IconHandler {

    @Autowired
    private JsonConverter jsonConverter;
    @Autowired
    private ServletContext servletContext;
    @Autowired
    private AlnovelProperties alnovelProperties;

    /**
     * Volatile, so threads that see a non-null map also see it fully built.
     */
    private volatile Map<String, String> icons;

    /**
     * Return the SVG content for the icon with a given name, or null if an icon with that name can't be found
     */
    public String icon(String name) {
        return icons().get(name);
    }

    /**
     * Returns icon name to SVG content. In development the file is read again on every call, so
     * edits show without a restart. Otherwise it is read once and kept.
     */
    public Map<String, String> icons() {
        Supplier<Map<String, String>> read = () -> {
            InputStream in = null;
            try {
                // First look in the web application resources
                in = servletContext.getResourceAsStream("ui/svg/icons.json");
                // These paths are relative to the working directory. If neither exists,
                // FileInputStream fails and the error surfaces as UncheckedIOException.
                if (in == null) {
                    // Try relative to the working directory
                    File file = new File("../alnovel4-ui/src/svg/icons.json");
                    if (!file.exists()) {
                        // Otherwise, try another relative path
                        file = new File("alnovel4/alnovel4-ui/src/svg/icons.json");
                    }
                    in = new FileInputStream(file);
                }
                return jsonConverter.readValue(in, Map.class);
            } catch (IOException e) {
                throw new UncheckedIOException("Error reading icons", e);
            } finally {
                IOHelper.close(in);
            }
        };
        if (alnovelProperties.isDevelopment()) {
            return read.get();
        } else {
            if (icons == null) {
                synchronized (this) {
                    // The second check under the lock makes only one thread read the file.
                    if (icons == null) {
                        icons = read.get();
                    }
                }
            }
            return icons;
        }
    }

    /**
     * Returns a map with the icons
     * @param names If not empty, only the icons with these names will be returned
     */
    public Map<String, String> icons(Collection<String> names) {
        // Null or empty names return the shared map itself. Otherwise a new map is built, and
        // names without an icon are simply absent.
        Map<String, String> icons = icons();
        if (CollectionHelper.isNotEmpty(names)) {
            icons = icons.entrySet().stream().filter(e -> names.contains(e.getKey())).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
        }
        return icons;
    }
}
