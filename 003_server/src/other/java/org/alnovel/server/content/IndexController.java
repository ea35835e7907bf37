/*
 * Serves the application's entry page and acts as the servlet error page. The /index and /classic
 * endpoints, and the first pass of /error, all go through doIndex. doIndex either redirects,
 * forwards to storeSession.jsp when a session token arrives in the request, or fills index.jsp
 * with the attributes built by indexModel. The error handler marks the request with the first
 * failure, so that if showing the error page fails in turn, a later pass writes a plain HTML page
 * with both stack traces. The per-language country strings are cached in a map for the life of the
 * controller.
 */
package org.alnovel.server.content;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.commons.text.StringEscapeUtils;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.access.BasicInitializationData;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.Frontend;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.model.utils.CountryVO;
import org.alnovel.model.utils.NotificationLevel;
import org.alnovel.server.utils.ServerImageHelper;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.InitializationService;
import org.alnovel.services.access.LoginService;
import org.alnovel.services.system.LicenseService;
import org.alnovel.services.system.LocalizationService;
import org.alnovel.utils.ContentType;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class IndexController extends BaseContentController {

    @Autowired
    private LoginService loginService;
    @Autowired
    private InitializationService initializationService;
    @Autowired
    private LicenseService licenseService;
    @Autowired
    private LocalizationService localizationService;

    /**
     * Holds the country list string built by encodeCountries for each language, so each language's
     * list is built only once.
     */
    private Map<BuiltinLanguage, String> encodedCountriesPerLanguage = new HashMap<>();

    /**
     * Forces the classic UI to be loaded
     */
    @RequestMapping("/classic")
    public void classic(final HttpServletRequest request, final HttpServletResponse response) throws IOException, ServletException {
        // Passes redirectFrontend as false, so the classic page is served even when the configured
        // frontend is NEW, while still replacing any session token that is given.
        doIndex(request, response, true, false);
    }

    @RequestMapping("/error")
    public void error(final HttpServletRequest request, final HttpServletResponse response) throws IOException, ServletException {
        // A request carrying this attribute gets no error output at all.
        if (Boolean.TRUE.equals(request.getAttribute("ignoreError"))) {
            return;
        }
        // Once the response is committed, nothing can be forwarded or written, so the error is
        // only logged.
        if (response.isCommitted()) {
            final Throwable error = (Throwable) request.getAttribute("javax.servlet.error.exception");
            final String errorMessage = (String) request.getAttribute("javax.servlet.error.message");
            final String errorURI = (String) request.getAttribute("javax.servlet.error.request_uri");
            final String errorServlet = (String) request.getAttribute("javax.servlet.error.servlet_name");
            final Integer errorStatus = (Integer) request.getAttribute("javax.servlet.error.status_code");
            getLogger().error(String.format("Response already committed on error handler - URI: %s Servlet: %s, Status code: %d, Message: %s", errorURI, errorServlet, errorStatus, errorMessage), error);
            return;
        }
        // The "originalError" attribute stays on the request, so its presence means an earlier
        // pass of this handler already tried to show the error page.
        Throwable originalError = (Throwable) request.getAttribute("originalError");
        if (originalError == null) {
            // In the first call, keep the original error, which will be used if throwing another error when dispatching
            originalError = (Throwable) request.getAttribute("javax.servlet.error.exception");
            request.setAttribute("originalError", originalError);
            // AlnovelException errors are not logged here; every other error is logged with the
            // servlet error details.
            if (!(originalError instanceof AlnovelException)) {
                final String errorMessage = (String) request.getAttribute("javax.servlet.error.message");
                final String errorURI = (String) request.getAttribute("javax.servlet.error.request_uri");
                final String errorServlet = (String) request.getAttribute("javax.servlet.error.servlet_name");
                final Integer errorStatus = (Integer) request.getAttribute("javax.servlet.error.status_code");
                getLogger().error(String.format("Servlet error - URI: %s Servlet: %s, Status code: %d, Message: %s", errorURI, errorServlet, errorStatus, errorMessage), originalError);
            }
            ServletHelper.forceGuest(request);
            // The "key" parameter picks the message, and a missing or unknown key falls back to
            // the general error.
            final MessageKey errorKey = errorKey(request.getParameter("key"));
            String message;
            try {
                message = message(errorKey);
            } catch (final Exception e) {
                // If the message cannot be resolved, the raw key text is shown instead, so the
                // error page still renders.
                message = errorKey.key();
            }
            ServletHelper.setNotification(request, NotificationLevel.ERROR, message);
            // Tells the page to show only the notification.
            request.setAttribute("notificationOnly", true);
            // A key of "notFound" gets the dedicated page, and every other key shows the normal
            // index with the error notification.
            if (errorKey == GeneralKeys.Errors.NOT_FOUND) {
                request.getRequestDispatcher("/WEB-INF/pages/not-found.jsp").forward(request, response);
            } else {
                doIndex(request, response, false, false);
            }
            return;
        }

        // Dispatching WAS NOT possible - write dispatching info
        final Throwable newError = (Throwable) request.getAttribute("javax.servlet.error.exception");
        // From here the page is written by hand and no JSP is used, because forwarding has already
        // failed once.
        ServletHelper.setContentType(response, ContentType.HTML);
        response.setCharacterEncoding("UTF-8");
        try (InputStream style = request.getServletContext().getResourceAsStream("/WEB-INF/pages/basicStyle.html"); PrintWriter out = response.getWriter();) {
            out.println("<!DOCTYPE html>\n");
            out.println("<html>\n");
            out.println("<head>\n");
            out.println("<title>Error</title>\n");
            // When basicStyle.html is missing, the page is written without styles.
            if (style != null) {
                final List<String> lines = IOUtils.readLines(style, StandardCharsets.UTF_8);
                lines.forEach(out::println);
            }
            out.println("</head>\n");
            out.println("<body>\n");
            out.println("<h1>Error</h1>\n");
            out.println("<p class='emphasis'><br>An error has ocurred:</p>\n");
            out.println("<pre>\n");
            // Stack traces are HTML-escaped so exception text shows as literal text in the page.
            out.print(StringEscapeUtils.escapeHtml4(ExceptionUtils.getStackTrace(originalError)));
            out.println("</pre>\n");
            if (newError != null) {
                out.println("<p class='emphasis'><br>");
                out.println("However, when it was being handled, another error occurred:</p>\n");
                out.println("<pre>\n");
                out.print(StringEscapeUtils.escapeHtml4(ExceptionUtils.getStackTrace(newError)));
                out.println("</pre>\n");
            }
            out.println("</body>\n");
            out.println("</html>\n");
        }
    }

    @RequestMapping("/index")
    public void index(final HttpServletRequest request, final HttpServletResponse response) throws IOException, ServletException {
        // Passes true for both flags: any incoming session token is replaced, and the NEW frontend
        // setting redirects to /ui.
        doIndex(request, response, true, true);
    }

    /**
     * Prepare and returns the model used on index.jsp
     */
    public Map<String, Object> indexModel(final RequestData requestData, final BasicInitializationData initializationData) {
        // Each entry becomes a request attribute in doIndex, and index.jsp reads the entries by
        // these names.
        final Map<String, Object> model = new HashMap<>();
        model.put("browserNotSupported", message(MessageFormat.HTML, GeneralKeys.Ui.BROWSER_NOT_SUPPORTED));
        model.put("problemsLoading", message(MessageFormat.HTML, GeneralKeys.Ui.PROBLEMS_LOADING, "javascript:location.reload()"));
        model.put("initializationData", initializationData);
        model.put("shortcutIconUrl", ServerImageHelper.getConfigurationImageUrl(requestData, initializationData.getShortcutIcon(), initializationData.getResourceCacheKey()));
        // A new random id is made on every call, so each page load gets its own push notification
        // client id.
        model.put("pushNotificationsClientId", UUID.randomUUID().toString());
        model.put("license", licenseService.getBasicLicense());
        model.put("basePath", getBasePath(requestData));
        // The country string comes from the cache in encodeCountries, keyed by the language in the
        // initialization data.
        model.put("countries", encodeCountries(initializationData.getBuiltinLanguage()));
        return model;
    }

    /**
     * The checks run in a fixed order: default-global redirect, then session token handoff, then
     * invite cookie, frontend redirect and invite redirect, and only then the index page. The
     * first one that applies ends the request. replaceSession and redirectFrontend are the flags
     * set by the calling endpoint.
     */
    private void doIndex(final HttpServletRequest request, final HttpServletResponse response, final boolean replaceSession, final boolean redirectFrontend) throws IOException,
    ServletException {
        final RequestData requestData = ServletHelper.getRequestData();
        ServletHelper.forceGuest(request);
        if (requestData.isDefaultGlobal()) {
            // Example: with context path "/app", URI "/index" and query "a=1", the redirect goes
            // to "/app/global/index?a=1".
            String url = request.getContextPath() + "/global/" + StringUtils.removeStart(requestData.getUri(), "/");
            if (StringHelper.isNotBlank(request.getQueryString())) {
                url += "?" + request.getQueryString();
            }
            response.sendRedirect(url);
            return;
        }
        // Either parameter name is accepted. Values are trimmed, blank values count as absent, and
        // "sessionToken" wins when both are given.
        String sessionToken = ObjectHelper.coalesce(StringHelper.trimToNull(request.getParameter("sessionToken")), StringHelper.trimToNull(request.getParameter("Session-Token")));
        if (sessionToken != null) {
            ServletHelper.setSessionToken(request, sessionToken);
            // This message is resolved after the token from the request has been set on it, and
            // before any replacement happens.
            final String browserNotSupported = message(MessageFormat.HTML, GeneralKeys.Ui.BROWSER_NOT_SUPPORTED);
            if (replaceSession) {
                final String newSessionToken = loginService.replaceSession();
                // If replaceSession returns null, the token from the request is kept.
                if (newSessionToken != null) {
                    sessionToken = newSessionToken;
                }
            }
            // The token is split in two: the second part is sent through setSessionToken with the
            // response, and the first part is passed to storeSession.jsp as "sessionPrefix".
            final Pair<String, String> parts = ServletHelper.splitSessionToken(sessionToken);
            ServletHelper.setSessionToken(request, response, parts.getSecond());
            request.setAttribute("sessionPrefix", parts.getFirst());
            request.setAttribute("basePath", getBasePath(requestData));
            request.setAttribute("browserNotSupported", browserNotSupported);
            request.setAttribute("returnTo", request.getParameter("returnTo"));
            request.getRequestDispatcher("/WEB-INF/pages/storeSession.jsp").forward(request, response);
            return;
        }
        final BasicInitializationData initializationData = initializationService.getBasicInitializationData();
        final String inviteToken = StringHelper.trimToNull(request.getParameter("inviteToken"));
        if (inviteToken != null) {
            // The cookie is sent before either redirect below, so it is set whichever branch ends
            // the request.
            ServletHelper.sendCookie(request, response, null, false, "inviteToken", inviteToken);
        }
        if (redirectFrontend && initializationData.getFrontend() == Frontend.NEW) {
            response.sendRedirect(requestData.getBaseUrl() + "/ui");
            return;
        }
        if (inviteToken != null) {
            // Redirecting to the bare base URL drops inviteToken from the browser address, while
            // the cookie set above keeps its value.
            response.sendRedirect(requestData.getBaseUrl());
            return;
        }
        indexModel(requestData, initializationData).forEach((k, v) -> request.setAttribute(k, v));
        request.getRequestDispatcher("/WEB-INF/pages/index.jsp").forward(request, response);
    }

    /**
     * The first call for a language builds the string from localizationService.listCountries() and
     * stores it, and later calls return the stored string. Entries are "code~name" joined by "|".
     */
    private String encodeCountries(final BuiltinLanguage language) {
        String result = encodedCountriesPerLanguage.get(language);
        if (result == null) {
            final StringBuilder sb = new StringBuilder();
            for (final CountryVO country : localizationService.listCountries()) {
                if (sb.length() > 0) {
                    sb.append("|");
                }
                // Example: countries AR "Argentina" and BR "Brazil" give "AR~Argentina|BR~Brazil".
                sb.append(country.getCode()).append('~').append(country.getName());
            }
            result = sb.toString();
            encodedCountriesPerLanguage.put(language, result);
        }
        return result;
    }

    private MessageKey errorKey(final String key) {
        switch (ObjectHelper.defaultValue(key, "general")) {
        case "permissionDenied":
            return GeneralKeys.Errors.PERMISSION_DENIED;
        case "notFound":
            return GeneralKeys.Errors.NOT_FOUND;
        case "illegalAction":
            return GeneralKeys.Errors.ILLEGAL_ACTION;
        case "validation":
            return GeneralKeys.Errors.VALIDATION;
        case "sessionExpired":
            return GeneralKeys.Errors.SESSION_EXPIRED;
        case "badRequest":
            return GeneralKeys.Errors.BAD_REQUEST;
        default:
            return GeneralKeys.Errors.GENERAL;
        }
    }

    /**
     * Example: a consumed path of " /global " becomes "/global/".
     */
    private String getBasePath(final RequestData requestData) {
        return StringHelper.trim(requestData.getConsumedPath()) + "/";
    }
}
