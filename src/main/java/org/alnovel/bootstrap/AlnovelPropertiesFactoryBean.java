package org.alnovel.bootstrap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletContext;

import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AbstractFactoryBean;

/**
 * Factory for {@link AlnovelProperties}
 */
public class AlnovelPropertiesFactoryBean extends AbstractFactoryBean<AlnovelProperties> {

    /**
     * Resolves the name of the alnovel.properties file to use
     */
    public static String getAlnovelPropertiesFileName(final String propertiesFile) {
        // The alnovel.properties system property overrides the given name. A name that points to an
        // existing file is returned as an absolute path. Any other name becomes a classpath path
        // with a single leading slash, so "alnovel.properties" becomes "/alnovel.properties".
        String fileName;
        try {
            fileName = System.getProperty(ALNOVEL_PROPERTIES, propertiesFile);
        } catch (final Throwable e) {
            // Fall back to the given name if the system property can't be read
            fileName = propertiesFile;
        }
        final File file = new File(fileName);
        if (file.exists() && file.isFile()) {
            return file.getAbsolutePath();
        }
        fileName = "/" + StringHelper.removeStart(fileName, "/");
        return fileName;
    }

    /**
     * This is both the default file name and the name of the system property checked above.
     */
    private static final String ALNOVEL_PROPERTIES = "alnovel.properties";
    @Autowired(required = false)
    private ServletContext servletContext;
    private String propertiesFile = ALNOVEL_PROPERTIES;

    public Class<?> getObjectType() {
        return AlnovelProperties.class;
    }

    /**
     * The Alnovel properties file to use, default is "alnovel.properties"
     */
    public String getPropertiesFile() {
        return propertiesFile;
    }

    /**
     * The Alnovel properties file to use, default is "alnovel.properties"
     */
    public void setPropertiesFile(final String propertiesFile) {
        this.propertiesFile = propertiesFile;
    }

    @Override
    protected AlnovelProperties createInstance() throws Exception {
        final Properties properties = readProperties();
        final Map<String, String> pathMappings = new HashMap<String, String>();
        final String tempDir = System.getProperty("java.io.tmpdir");

        // Path placeholders handed to AlnovelProperties. "%t" is the temp directory. "%w" is the
        // web application root, or "alnovel4" under the temp directory when there is no servlet
        // context.
        pathMappings.put("%t", tempDir);
        if (servletContext == null) {
            pathMappings.put("%w", tempDir + "/alnovel4");
        } else {
            pathMappings.put("%w", servletContext.getRealPath("/"));
        }
        return new AlnovelProperties(properties, pathMappings);
    }

    /**
     * Try to read the properties from a source. First search for a file, then look for a classpath file
     */
    private Properties readProperties() throws IOException {
        final Properties properties = new Properties();

        // Search for alnovel.properties file or the specified resource
        final String fileName = getAlnovelPropertiesFileName(propertiesFile);
        final File file = new File(fileName);
        InputStream in;
        // A file on disk is tried first. Otherwise the name, which starts with a slash, is loaded
        // from the classpath root.
        if (file.exists() && file.isFile()) {
            in = new FileInputStream(file);
        } else {
            in = getClass().getResourceAsStream(fileName);
        }

        if (in == null) {
            // Check if it is the default properties file
            if (fileName.equals("/alnovel.properties")) {
                throw new IOException("File WEB-INF/classes/" + StringHelper.removeStart(fileName, "/") + " not found. "
                        + "Did you forget to copy alnovel-release.properties to " + "alnovel.properties to setup your database?");
            }

            throw new FileNotFoundException(fileName);
        }

        // Read as UTF-8 instead of the ISO-8859-1 that Properties.load(InputStream) uses. Closing
        // the reader also closes the stream.
        try (final Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);) {
            properties.load(reader);
        }
        return properties;
    }
}
