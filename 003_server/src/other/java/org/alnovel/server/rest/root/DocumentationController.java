/*
 * Serves the REST API reference page and the OpenAPI descriptor in JSON and YAML. index renders
 * the "rest-api" view with the shortcut icon URL, the base URL and both descriptor URLs, but
 * answers as an unmapped path when the REST reference is turned off. The descriptor endpoints pass
 * a file name to the inner resolver. That resolver copies the classpath resource under /openapi/
 * into a temp file chosen by base URL, replacing placeholders line by line, and the
 * CacheableContentResolver base class sends the result.
 */
package org.alnovel.server.rest.root;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.AlnovelVersion;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.server.content.CacheableContentResolver;
import org.alnovel.server.rest.helpers.ImagesApiHelper;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.InitializationService;
import org.alnovel.utils.ContentType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.server.ServletServerHttpRequest;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.NoHandlerFoundException;

@Controller
public class DocumentationController {
    private class DescriptorContentResolver extends CacheableContentResolver {

        private RequestData requestData;
        private String fileName;
        private File file;

        public DescriptorContentResolver(final RequestData requestData, final String fileName) {
            this.requestData = requestData;
            this.fileName = fileName;
            // The path is fixed once here, so resolveFile, resolveLastModification and
            // writeContent all work on the same file.
            file = getTempFile(fileName, requestData);
        }

        @Override
        protected String resolveAttachmentName() throws IOException {
            return null;
        }

        @Override
        protected ContentType resolveContentType() throws IOException {
            // The content type follows the name's extension, so .json and .yaml descriptors get
            // matching types.
            return ContentType.getByFileName(fileName);
        }

        @Override
        protected File resolveFile() throws IOException {
            return file;
        }

        @Override
        protected Long resolveLastModification() throws IOException {
            // Null while the temp file does not exist yet, otherwise its last-modified time.
            return file.exists() ? file.lastModified() : null;
        }

        @Override
        protected void writeContent(final File file) throws IOException {

            String alnovelVersion = AlnovelVersion.get();
            String root = requestData.getBaseUrl();
            // The packaged resource is read as UTF-8 lines, and each processed line is printed to
            // the given file, which PrintWriter creates or truncates.
            try (InputStream in = getClass().getResourceAsStream("/openapi/" + fileName);
                    PrintWriter out = new PrintWriter(file)) {
                IOUtils.readLines(in, StandardCharsets.UTF_8).forEach(l -> {
                    l = StringUtils.stripEnd(l, null);
                    l = StringUtils.replace(l, "@alnovelVersion", alnovelVersion);
                    l = StringUtils.replace(l, "http://root", root);
                    out.println(l);
                });
            }
        }
    }

    @Autowired
    private AlnovelProperties alnovelProperties;

    @Autowired
    private InitializationService initializationService;

    @Autowired
    private ImagesApiHelper imagesApiHelper;

    @RequestMapping(value = { "", "/", "/api" })
    public ModelAndView index(final HttpServletRequest request, final HttpServletResponse response) throws NoHandlerFoundException {
        if (!alnovelProperties.isRestReference()) {
            ServletServerHttpRequest serverRequest = new ServletServerHttpRequest(request);
            // Throwing NoHandlerFoundException with the request's method, URL and headers makes
            // the disabled page look like any unmapped path.
            throw new NoHandlerFoundException(request.getMethod(), request.getRequestURL()
                    .toString(), serverRequest.getHeaders());
        }

        ServletHelper.forceGuest(request);

        final RequestData requestData = ServletHelper.getRequestData();
        final ConfigurationImageVO shortcutIcon = initializationService.getBasicInitializationData()
                .getShortcutIcon();

        // The descriptor URLs point at the two mappings below, under the API URL.
        return new ModelAndView("rest-api")
                .addObject("shortcutIconUrl", imagesApiHelper.imageURL(shortcutIcon))
                .addObject("rootUrl", requestData.getBaseUrl())
                .addObject("yamlDescriptor", requestData.getApiUrl() + "/alnovel-openapi.yaml")
                .addObject("jsonDescriptor", requestData.getApiUrl() + "/alnovel-openapi.json");
    }

    @RequestMapping(value = "/alnovel-openapi.json")
    public void jsonDescriptor(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        descriptor("alnovel-openapi.json", request, response);
    }

    @RequestMapping(value = "/alnovel-openapi.yaml")
    public void yamlDescriptor(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        descriptor("alnovel-openapi.yaml", request, response);
    }

    private void descriptor(final String name, final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        // A new resolver per call binds the substituted base URL and the temp file to the current
        // request.
        new DescriptorContentResolver(ServletHelper.getRequestData(), name).write(request, response);
    }

    /**
     * Return a temporary file
     */
    private File getTempFile(final String fileName, final RequestData requestData) {
        final File dir = new File(alnovelProperties.getTempDir(), "openapi");
        // The "openapi" folder under the configured temp dir is created when missing; mkdirs does
        // nothing if it already exists.
        dir.mkdirs();
        String baseUrl = requestData.getBaseUrl();
        baseUrl = StringUtils.replaceChars(baseUrl, ":/.", "___");
        return new File(dir, baseUrl + "." + fileName);
    }
}
