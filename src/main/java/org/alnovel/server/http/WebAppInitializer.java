/*
 * At startup, publishes the version, commit id, resource cache key and internal reserved URIs (as
 * JSON) into ServletContext attributes. It then empties the configured temp directory, or creates
 * it if absent. The gzip copies and image files written by the filters and resolvers in this
 * package live under that directory, so clearing it makes them rebuild from current files.
 */
package org.alnovel.server.http;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.File;

import javax.annotation.PostConstruct;
import javax.servlet.ServletContext;

import org.apache.commons.io.FileUtils;
import org.alnovel.AlnovelVersion;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.ReservedUris;
import org.alnovel.server.utils.jackson.JacksonConfiguration;
import org.alnovel.services.access.ServiceFacade;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Responsible to setup the {@link ServletContext} attributes, deleting the temporary files at application start up
 */
@Component
public class WebAppInitializer {

    @Autowired
    private AlnovelProperties alnovelProperties;
    @Autowired
    private ServletContext servletContext;
    @Autowired
    private ServiceFacade serviceFacade;
    @Autowired
    private JacksonConfiguration jacksonConfiguration;

    @PostConstruct
    public void initialize() {
        // Save the Alnovel version in the ServletContext
        servletContext.setAttribute("alnovelVersion", AlnovelVersion.get());
        servletContext.setAttribute("alnovelCommitId", AlnovelVersion.getCommitId());
        servletContext.setAttribute("resourceCacheKey", serviceFacade.getResourceCacheKey());

        // Save the internal reserved URIs in the ServletContext
        String reservedUris;
        try {
            // A serialization failure aborts initialization as an IllegalStateException.
            reservedUris = jacksonConfiguration.getObjectMapper().writeValueAsString(ReservedUris.internal());
        } catch (final JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
        servletContext.setAttribute("reservedUris", reservedUris);

        // Clear or create the temp directory
        final File tempDir = alnovelProperties.getTempDir();
        // A plain file at that path would make every later write under it fail, so startup stops
        // here instead.
        if (tempDir.isFile()) {
            throw new IllegalStateException("The temp directory, " + tempDir.getAbsolutePath() + " is actually a file");
        }
        if (tempDir.exists()) {
            // Clear all its contents
            final File[] files = tempDir.listFiles();
            // listFiles returns null on an I/O error; skipping that case lets startup continue.
            if (files != null) {
                for (final File sub : files) {
                    // deleteQuietly removes subdirectories recursively and ignores failures, so a
                    // file that cannot be deleted does not stop startup.
                    FileUtils.deleteQuietly(sub);
                }
            }
        } else {
            // Only the directory itself is created; the subfolders are made on demand by their
            // users.
            tempDir.mkdirs();
        }
    }

}
