package org.alnovel.impl.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Controls the loading of the translation bundles: properties files read as UTF-8, with no fall back to the default
 * locale of the JVM. In development, bundles are not cached and always read again, so edits show up at once.
 */
public class CustomResourceBundleControl extends ResourceBundle.Control {

    /**
     * Both controls are immutable and shared. The choice between them depends only on the
     * development flag.
     */
    private static final CustomResourceBundleControl CACHING = new CustomResourceBundleControl(false);
    private static final CustomResourceBundleControl DEVELOPMENT = new CustomResourceBundleControl(true);

    /**
     * Returns the control to use, according to whether the application runs in development
     */
    public static CustomResourceBundleControl getInstance(final boolean development) {
        return development ? DEVELOPMENT : CACHING;
    }

    private final boolean development;

    private CustomResourceBundleControl(final boolean development) {
        this.development = development;
    }

    @Override
    public Locale getFallbackLocale(final String baseName, final Locale locale) {
        // Returning null stops the search from moving to the JVM default locale. The base bundle
        // is still used as the last candidate.
        return null;
    }

    @Override
    public List<String> getFormats(final String baseName) {
        // Only properties files are looked up; class-based bundles are never tried.
        return FORMAT_PROPERTIES;
    }

    @Override
    public long getTimeToLive(final String baseName, final Locale locale) {
        // In development the bundle is reloaded on every request. Otherwise it stays cached until
        // the cache evicts it.
        return development ? TTL_DONT_CACHE : TTL_NO_EXPIRATION_CONTROL;
    }

    @Override
    public ResourceBundle newBundle(final String baseName, final Locale locale, final String format, final ClassLoader loader, final boolean reload)
            throws IllegalAccessException, InstantiationException, IOException {
        final String resourceName = toResourceName(toBundleName(baseName, locale), "properties");
        final URL url = loader.getResource(resourceName);
        // Null tells ResourceBundle there is no file for this locale, so the lookup moves on to
        // the next candidate locale.
        if (url == null) {
            return null;
        }
        final URLConnection connection = url.openConnection();
        if (development || reload) {
            // Disabling URL caches keeps a reload from reading stale content out of a cached JAR
            // connection.
            connection.setUseCaches(false);
        }
        try (InputStream in = connection.getInputStream(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new PropertyResourceBundle(reader);
        }
    }
}
