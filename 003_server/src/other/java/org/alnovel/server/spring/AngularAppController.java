/*
 * Base controller for a single-page app served under one app id. It serves SVG icons, theme CSS,
 * translation bundles and static files. Any path that is not an existing file falls through to the
 * subclass's index page. Generated and compressed output is cached under a per-app temp directory,
 * which is set in initialize and must exist before the handlers run. Uncaught exceptions render
 * the app's view with the error serialized as JSON.
 */
package org.alnovel.server.spring;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.function.BiConsumer;

import javax.annotation.PostConstruct;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.BasicInitializationData;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.contentmanagement.themes.ThemeType;
import org.alnovel.model.contentmanagement.themes.ThemeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.languages.LanguageDetailedVO;
import org.alnovel.model.system.licensing.BasicLicenseVO;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.content.contentmanagement.CSSContentResolver;
import org.alnovel.server.content.contentmanagement.I18nContentResolver;
import org.alnovel.server.http.IconHandler;
import org.alnovel.server.http.IconsContentResolver;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.server.webrpc.WebRpcContentHandlerImpl;
import org.alnovel.services.access.InitializationService;
import org.alnovel.services.contentmanagement.ThemeService;
import org.alnovel.services.system.LanguageService;
import org.alnovel.services.system.LicenseService;
import org.alnovel.utils.ContentType;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

@Controller
public abstract class AngularAppController extends BaseContentController {

    private final Logger logger = LogManager.getLogger(getClass());

    @Autowired
    protected ServletContext servletContext;
    @Autowired
    protected AlnovelProperties alnovelProperties;
    @Autowired
    protected ThemeService themeService;
    @Autowired
    protected LanguageService languageService;
    @Autowired
    protected InitializationService initializationService;
    @Autowired
    protected LicenseService licenseService;
    @Autowired
    protected JsonConverter jsonConverter;
    @Autowired
    protected IconHandler iconHandler;

    /**
     * Null until initialize runs; gzip copies and translation files are written beneath it.
     */
    protected File tempDir;

    /**
     * An unknown icon name gets a 404; otherwise the SVG is written as UTF-8 with long-cache
     * headers and flushed at once.
     */
    @RequestMapping("/svg/{name}.svg")
    public void icon(HttpServletRequest request, HttpServletResponse response, @PathVariable String name) throws IOException {
        String svg = iconHandler.icon(name);
        if (svg == null) {
            response.sendError(HttpStatus.NOT_FOUND.value());
        } else {
            response.setContentType(ContentType.SVG.getMimeType());
            response.setCharacterEncoding("UTF-8");
            ServletHelper.setLongCache(response);
            PrintWriter out = response.getWriter();
            out.println(svg);
            response.flushBuffer();
        }
    }

    @RequestMapping("/svg/icons.json")
    public void icons(HttpServletRequest request, HttpServletResponse response, @RequestParam(name = "names", required = false) List<String> names) throws IOException {
        // names is optional and is passed to the resolver as is, possibly null.
        new IconsContentResolver(alnovelProperties, jsonConverter, iconHandler, names).write(request, response);
    }

    @PostConstruct
    public void initialize() {
        // For example, temp dir /tmp/app-temp with app id "ui" gives /tmp/app-temp/ui.
        tempDir = new File(alnovelProperties.getTempDir(), getAppId());
    }

    /**
     * Serves existing static files, otherwise the index page
     */
    @RequestMapping("/**")
    public ModelAndView staticFiles(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        // The URI is resolved to a path in the deployed web content; a regular file there is
        // served as is and null is returned because the response is already written, while
        // anything else, including directories, yields the index page.
        String uri = ServletHelper.getInternalUri(request);
        File originalFile = new File(servletContext.getRealPath(uri));
        if (originalFile.isFile()) {
            serveStatic(request, response);
            return null;
        } else {
            return index(request, response);
        }
    }

    @RequestMapping("/*.css")
    public void style(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        // With the default useAppStyle, every matching .css request gets the APP theme stylesheet,
        // with its output cached under the "themes" temp directory; a subclass returning false
        // serves the requested file instead.
        if (useAppStyle()) {
            ThemeVO theme = themeService.getTheme(ThemeType.APP);
            CSSContentResolver css = new CSSContentResolver(alnovelProperties, themeService, theme, getTempDir("themes"));
            css.write(request, response);
        } else {
            serveStatic(request, response);
        }
    }

    @RequestMapping("/i18n/**")
    public void translations(HttpServletRequest request, HttpServletResponse response) throws IOException {

        // Detect the logged language
        LanguageDetailedVO language;
        // Translations depend on the current user's language; if it cannot be resolved, the reply
        // is a bare 403 with no body.
        try {
            language = languageService.getCurrent();
        } catch (FrameworkException e) {
            response.setStatus(HttpServletResponse.SC_FORBIDDEN);
            return;
        }

        new I18nContentResolver(alnovelProperties, internalTranslationMessageService, jsonConverter, language, new File(tempDir, "i18n")).write(request, response);
    }

    /**
     * Returns the general error message for exception types without a specific message.
     */
    protected String errorMessage(final Exception e) {
        // Picks a message key by exception type. Example: entity type "User" with id " 12 " and
        // key "jdoe" gives ENTITY_NOT_FOUND_KEY with "User" and "12", because a non-blank trimmed
        // id wins over the key. A blank entity type gives NOT_FOUND, and other exception types
        // give GENERAL.
        if (e instanceof EntityNotFoundException) {
            EntityNotFoundException enfe = (EntityNotFoundException) e;
            if (StringHelper.isBlank(enfe.getEntityType())) {
                return message(GeneralKeys.Errors.NOT_FOUND);
            } else {
                String key = ObjectHelper.defaultValue(StringHelper.trimToNull(enfe.getId()), enfe.getKey());
                if (key == null) {
                    return message(GeneralKeys.Errors.ENTITY_NOT_FOUND, enfe.getEntityType());
                } else {
                    return message(GeneralKeys.Errors.ENTITY_NOT_FOUND_KEY, enfe.getEntityType(), key);
                }
            }
        } else if (e instanceof RemoteAddressBlockedException) {
            return message(GeneralKeys.Errors.REMOTE_ADDRESS_BLOCKED);
        }
        return message(GeneralKeys.Errors.GENERAL);
    }

    /**
     * The returned URL ends with "?".
     */
    protected String fontCssUrl(final RequestData requestData) {
        return requestData.getBaseUrl() + "/fonts/roboto.css?";
    }

    protected abstract String getAppId();

    @ExceptionHandler
    protected Object handleError(final Exception error) throws IOException {
        RequestData requestData = ServletHelper.getRequestData();
        // Only the base URL is logged, not the failing path.
        logger().error("Error requesting URI: " + requestData.getBaseUrl(), error);
        Object wrapError = WebRpcContentHandlerImpl.wrapError(error, jsonConverter.getObjectMapper());
        String errorAsJson = jsonConverter.writeValueAsString(wrapError);
        // The view is named after the app id and gets rootUrl, fontCssUrl and the error JSON as
        // model entries, so the app page itself can show the error.
        return new ModelAndView(getAppId()).addObject("rootUrl", rootUrl(requestData)).addObject("fontCssUrl", fontCssUrl(requestData)).addObject("error", errorAsJson);
    }

    protected abstract ModelAndView index(final HttpServletRequest request, final HttpServletResponse response) throws IOException, ServletException;

    protected Logger logger() {
        return logger;
    }

    protected String meta() {
        BasicInitializationData initializationData = initializationService.getBasicInitializationData();
        BasicLicenseVO license = licenseService.getBasicLicense();
        final StringBuilder sb = new StringBuilder();
        BiConsumer<String, String> append = (name, content) -> {
            if (StringHelper.isNotBlank(content)) {
                sb.append("\n  <meta name=\"").append(name).append("\" content=\"").append(StringEscapeUtils.escapeHtml4(content)).append("\">");
            }
        };
        append.accept("description", initializationData.getApplicationDescription());
        append.accept("owner", license.getOrganizationName());
        append.accept("copyright", String.format("Runs on Alnovel %s (revision %s) registered with key %s", initializationData.getApplicationVersion(),
                initializationData.getApplicationCommitId(), license.getLicenseKey()));
        return sb.toString();
    }

    protected String rootUrl(final RequestData requestData) {
        // For example, base URL B and app id "ui" give B/ui.
        return requestData.getBaseUrl() + "/" + getAppId();
    }

    protected void serveStatic(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String uri = ServletHelper.getInternalUri(request);
        File originalFile = new File(servletContext.getRealPath(uri));
        // The content type is derived from the file name in the URI, not from the file's contents.
        ContentType contentType = ContentType.getByFileName(uri);
        new AngularStaticContentResolver(getAppId(), tempDir, originalFile, uri, contentType).write(request, response);
    }

    protected String styleUrl(final RequestData requestData) {
        ThemeVO theme = themeService.getTheme(ThemeType.APP);
        // The id, mod and _k parameters change whenever the theme is edited or the resource cache
        // key changes, giving a new URL so browsers do not reuse a stale stylesheet.
        return requestData.getBaseUrl() + "/ui/theme.css?id=" + theme.getId() + "&mod=" + theme.getLastModifiedInMillis() + "&_k=" + initializationService.getResourceCacheKey();
    }

    /**
     * Hook read by style; subclasses can override it to serve their own .css files statically.
     */
    protected boolean useAppStyle() {
        return true;
    }
}
