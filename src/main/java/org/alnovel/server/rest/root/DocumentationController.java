/*
 * Serves the REST API reference page and its Swagger descriptor in JSON or YAML form. When the
 * REST reference is turned off in the properties, the index throws NoHandlerFoundException, so the
 * request is handled as if nothing were mapped. Descriptor requests go through an inner
 * CacheableContentResolver. It writes a temp file per base URL from a classpath template under
 * /swagger/, replacing @name placeholders with the version and with the scheme, host and base path
 * taken from the request's base URL.
 */
package org.alnovel.server.rest.root;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.AlnovelVersion;
import org.alnovel.model.access.RequestData;
import org.alnovel.server.content.CacheableContentResolver;
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.InitializationService;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.server.ServletServerHttpRequest;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.NoHandlerFoundException;

@Controller
public class DocumentationController {

    /**
     * Resolves one descriptor for one request: the request data and file name are kept, and the
     * temp file path is fixed when the resolver is built, so the same base URL always maps to the
     * same file.
     */
    private class DescriptorContentResolver extends CacheableContentResolver {

        private RequestData requestData;
        private String fileName;
        private File file;

        public DescriptorContentResolver(final RequestData requestData, final String fileName) {
            this.requestData = requestData;
            this.fileName = fileName;
            file = getTempFile(fileName, requestData);
        }

        @Override
        protected String resolveAttachmentName() throws IOException {
            // Null means the descriptor is sent without an attachment name.
            return null;
        }

        @Override
        protected ContentType resolveContentType() throws IOException {
            return ContentType.getByFileName(fileName);
        }

        @Override
        protected File resolveFile() throws IOException {
            return file;
        }

        @Override
        protected Long resolveLastModification() throws IOException {
            // Null tells the caller there is no modification time yet, because the temp file has
            // not been written.
            return file.exists() ? file.lastModified() : null;
        }

        @Override
        protected void writeContent(final File file) throws IOException {
            final URL url = new URL(requestData.getBaseUrl());
            final Map<String, String> variables = new HashMap<>();
            variables.put("alnovelVersion", AlnovelVersion.get());
            variables.put("scheme", url.getProtocol());
            // getPort() returns -1 when the base URL has no explicit port, so ":port" is appended
            // only when one is given, e.g. host "h" with port 8080 gives "h:8080".
            variables.put("host", url.getPort() < 0 ? url.getHost() : url.getHost() + ":" + url.getPort());
            // The URL path plus "/api"; an empty path gives just "/api".
            variables.put("basePath", url.getPath() + "/api");

            try (InputStream in = getClass().getResourceAsStream("/swagger/" + fileName);
                    PrintWriter out = new PrintWriter(file)) {
                IOUtils.readLines(in, StandardCharsets.UTF_8).forEach(l -> {
                    final StringBuffer sb = new StringBuffer();
                    final Matcher matcher = VARIABLE.matcher(l);
                    while (matcher.find()) {
                        final String name = matcher.group(1);
                        // A placeholder with no known value is written back unchanged, so "@foo"
                        // stays "@foo".
                        final String value = ObjectHelper.defaultValue(variables.get(name), "@" + name);
                        matcher.appendReplacement(sb, value);
                    }
                    // Copies the text after the last match; without it the end of each line would
                    // be lost.
                    matcher.appendTail(sb);
                    out.println(sb);
                });
            }
        }
    }

    private static final Pattern VARIABLE = Pattern.compile("\\@(\\w+)");

    @Autowired
    private AlnovelProperties alnovelProperties;

    @Autowired
    private InitializationService initializationService;

    @RequestMapping({ "", "/", "/api" })
    public ModelAndView index(final HttpServletRequest request, final HttpServletResponse response) throws NoHandlerFoundException {
        // Throwing NoHandlerFoundException makes the disabled page look like an unmapped URL
        // rather than an error in this controller.
        if (!alnovelProperties.isRestReference()) {
            final ServletServerHttpRequest serverRequest = new ServletServerHttpRequest(request);
            throw new NoHandlerFoundException(request.getMethod(), request.getRequestURL().toString(), serverRequest.getHeaders());
        }

        // The guest marking is applied before the request data is read, so the page is built from
        // that state.
        ServletHelper.forceGuest(request);
        final RequestData requestData = ServletHelper.getRequestData();
        return new ModelAndView("rest-api")
                .addObject("initializationData", initializationService.getBasicInitializationData())
                .addObject("rootUrl", requestData.getBaseUrl())
                .addObject("swaggerDescriptor", requestData.getBaseUrl() + "/api/alnovel-swagger.json");
    }

    @RequestMapping("/alnovel-swagger.json")
    public void jsonDescriptor(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        descriptor("alnovel-swagger.json", request, response);
    }

    @RequestMapping("/alnovel-swagger.yaml")
    public void yamlDescriptor(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        descriptor("alnovel-swagger.yaml", request, response);
    }

    private void descriptor(final String name, final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        // The request data is read here and captured in the resolver, which later uses it both for
        // the file name and for the substituted values.
        new DescriptorContentResolver(ServletHelper.getRequestData(), name).write(request, response);
    }

    private File getTempFile(final String fileName, final RequestData requestData) {
        final File dir = new File(alnovelProperties.getTempDir(), "swagger");
        // The result of mkdirs is ignored, so a directory that already exists is fine.
        dir.mkdirs();
        String baseUrl = requestData.getBaseUrl();
        baseUrl = StringUtils.replaceChars(baseUrl, ":/.", "___");
        return new File(dir, baseUrl + "." + fileName);
    }

}
