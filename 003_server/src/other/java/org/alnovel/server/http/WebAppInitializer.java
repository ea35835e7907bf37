/*
 * Prepares the servlet context when the bean is created: it publishes the version, commit id,
 * resource cache key and internal reserved URIs as attributes, then readies the temp directory. An
 * existing temp directory is emptied of whatever earlier runs left in it. A missing one is
 * created, and a plain file at that path stops startup.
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
		servletContext.setAttribute("alnovelVersion", AlnovelVersion.get());
		servletContext.setAttribute("alnovelCommitId", AlnovelVersion.getCommitId());
		servletContext.setAttribute("resourceCacheKey", serviceFacade.getResourceCacheKey());

		String reservedUris;
		try {
			// Serialized once at startup, so the attribute holds a ready JSON string.
			reservedUris = jacksonConfiguration.getObjectMapper().writeValueAsString(ReservedUris.internal());
		} catch (JsonProcessingException e) {
			throw new IllegalStateException(e);
		}
		servletContext.setAttribute("reservedUris", reservedUris);

		File tempDir = alnovelProperties.getTempDir();
		if (tempDir.isFile()) {
			throw new IllegalStateException("The temp directory, " + tempDir.getAbsolutePath() + " is actually a file");
		} else if (tempDir.exists()) {
			// Each child is deleted quietly, so a failed deletion leaves that entry in place
			// without stopping startup; the directory itself is kept.
			File[] files = tempDir.listFiles();
			if (files != null) {
				for (File sub : files) {
					FileUtils.deleteQuietly(sub);
				}
			}
		} else {
			tempDir.mkdirs();
		}
	}
}
