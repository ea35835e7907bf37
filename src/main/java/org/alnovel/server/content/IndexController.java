/*
 * Builds the web client's entry page and renders error pages. index either hands a session token
 * passed as a parameter to storeSession.jsp, optionally replacing it with a newly issued one, or
 * builds the guest index model and forwards to index.jsp. indexModelAndView is the shared model
 * builder and is public for other controllers. error sends a failed request back into the index
 * page with an error notification, or writes a plain HTML page with both stack traces if error
 * handling itself failed. Encoded country lists are kept per language in a map shared by all
 * requests.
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
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.alnovel.model.access.BasicInitializationData;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.model.utils.CountryVO;
import org.alnovel.model.utils.NotificationLevel;
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.InitializationService;
import org.alnovel.services.access.LoginService;
import org.alnovel.services.system.LicenseService;
import org.alnovel.services.system.LocalizationService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * Controller to handle the main index page
 */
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
     * Cache of the countries of each language (encoded as the client expects)
     */
    private Map<BuiltinLanguage, String> encodedCountriesPerLanguage = new HashMap<BuiltinLanguage, String>();

    /**
     * Request attributes decide among three outcomes. Nothing is done when ignoreError is set, and
     * only logging happens when the response is already committed. Otherwise the first pass
     * renders a notification, while a repeated pass (originalError already set) writes a raw HTML
     * error page.
     */
    @RequestMapping("/error")
    public void error(final HttpServletRequest request, final HttpServletResponse response) throws IOException, ServletException {
        if (Boolean.TRUE.equals(request.getAttribute("ignoreError"))) {
            // The error shouldn't be shown to the user
            return;
        }
        // Once a response is committed its status and headers can no longer change, so the servlet
        // error attributes are only logged.
        if (response.isCommitted()) {
            final Throwable error = (Throwable) request.getAttribute("javax.servlet.error.exception");
            final String errorMessage = (String) request.getAttribute("javax.servlet.error.message");
            final String errorURI = (String) request.getAttribute("javax.servlet.error.request_uri");
            final String errorServlet = (String) request.getAttribute("javax.servlet.error.servlet_name");
            final Integer errorStatus = (Integer) request.getAttribute("javax.servlet.error.status_code");
            getLogger().error(String.format("Response already committed on error handler - URI: %s Servlet: %s, Status code: %d, Message: %s", //
                    errorURI, errorServlet, errorStatus, errorMessage), error);
            return;
        }

        // originalError is stored on the first pass through this handler, so finding it already
        // set means rendering the error page failed and this handler ran again for the same
        // request.
        Throwable originalError = (Throwable) request.getAttribute("originalError");
        if (originalError == null) {
            originalError = (Throwable) request.getAttribute("javax.servlet.error.exception");
            request.setAttribute("originalError", originalError);
            if (alnovelProperties.isDumpAllErrors()) {
                final String errorMessage = (String) request.getAttribute("javax.servlet.error.message");
                final String errorURI = (String) request.getAttribute("javax.servlet.error.request_uri");
                final String errorServlet = (String) request.getAttribute("javax.servlet.error.servlet_name");
                final Integer errorStatus = (Integer) request.getAttribute("javax.servlet.error.status_code");
                getLogger().error(String.format("Servlet error - URI: %s Servlet: %s, Status code: %d, Message: %s", //
                        errorURI, errorServlet, errorStatus, errorMessage), originalError);
            }

            ServletHelper.forceGuest(request);

            // The key parameter picks the message: "notFound" gives NOT_FOUND, which forwards to
            // not-found.jsp below, while other listed keys, absent or unknown keys render the
            // index page.
            MessageKey errorKey = errorKey(request.getParameter("key"));
            String message;
            // If resolving the localized text throws, the raw message key is shown instead, so the
            // error page does not fail on the message itself.
            try {
                message = message(errorKey);
            } catch (final Exception e) {
                // Try only with the message key
                message = errorKey.key();
            }
            ServletHelper.setNotification(request, NotificationLevel.ERROR, message);
            request.setAttribute("notificationOnly", true);

            if (errorKey == GeneralKeys.Errors.NOT_FOUND) {
                request.getRequestDispatcher("/WEB-INF/pages/not-found.jsp").forward(request, response);
            } else {
                // Passing true means that, when a session token parameter is present, the error
                // path does not ask for a replacement session.
                index(request, response, true);
            }
        } else {
            // This is the exception raised while handling the first one, if any, and it is printed
            // after the original stack trace.
            final Throwable newError = (Throwable) request.getAttribute("javax.servlet.error.exception");
            ServletHelper.setContentType(response, ContentType.HTML);
            response.setCharacterEncoding("UTF-8");
            // Try-with-resources closes both the stream and the writer, and a missing
            // basicStyle.html just yields an unstyled page.
            try (InputStream style = request.getServletContext().getResourceAsStream("/WEB-INF/pages/basicStyle.html");
                    PrintWriter out = response.getWriter()) {
                out.println("<!DOCTYPE html>\n");
                out.println("<html>\n");
                out.println("<head>\n");
                out.println("<title>Error</title>\n");
                if (style != null) {
                    final List<String> lines = IOUtils.readLines(style, StandardCharsets.UTF_8);
                    lines.forEach(given0 -> out.println(given0));
                }
                out.println("</head>\n");
                out.println("<body>\n");
                out.println("<h1>Error</h1>\n");
                out.println("<p class='emphasis'><br>An error has ocurred:</p>\n");
                out.println("<pre>\n");
                // Stack traces are HTML-escaped so characters such as < in exception messages do
                // not break the page markup.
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
    }

    @RequestMapping("/index")
    public void index(final HttpServletRequest request, final HttpServletResponse response, final boolean skipSessionTokenReplace) throws IOException,
    ServletException {
        final RequestData requestData = ServletHelper.getRequestData();
        // Default global requests are redirected under /global/ and keep the query string. With
        // context "/alnovel", URI "/index" and query "a=1", the result is
        // "/alnovel/global/index?a=1".
        if (requestData.isDefaultGlobal()) {
            // Redirect to the same URI under the global context
            String url = request.getContextPath() + "/global/" + StringUtils.removeStart(requestData.getUri(), "/");
            if (StringHelper.isNotBlank(request.getQueryString())) {
                url += "?" + request.getQueryString();
            }
            response.sendRedirect(url);
            return;
        }

        // The "sessionToken" parameter wins over "Session-Token", and blank values count as
        // absent, so a whitespace-only token falls through to the guest index page.
        String sessionToken = ObjectHelper.coalesce(
                StringHelper.trimToNull(request.getParameter("sessionToken")),
                StringHelper.trimToNull(request.getParameter("Session-Token")));
        if (sessionToken != null) {
            // A session token was passed as parameter
            ServletHelper.setSessionToken(request, sessionToken);

            // These messages are resolved here and handed to storeSession.jsp as request
            // attributes below.
            final String loadingApplication = message(GeneralKeys.Ui.LOADING_APPLICATION);
            final String browserNotSupported = message(MessageFormat.HTML, GeneralKeys.Ui.BROWSER_NOT_SUPPORTED);

            if (!skipSessionTokenReplace) {
                // Unless skipped, a new session token is issued in place of the passed one
                final String newSessionToken = loginService.replaceSession();
                // When replaceSession yields null, the token from the parameter is kept and still
                // goes through the split below.
                if (newSessionToken != null) {
                    sessionToken = newSessionToken;
                }

                // The token is split into a prefix and a remaining part. Only the second part is
                // stored as the session token, this time together with the response. The prefix is
                // exposed to the page as sessionPrefix.
                Pair<String, String> parts = ServletHelper.splitSessionToken(sessionToken);

                sessionToken = parts.getSecond();
                ServletHelper.setSessionToken(request, response, sessionToken);

                request.setAttribute("sessionPrefix", parts.getFirst());

            }

            // Pass the base path as an attribute, so the forwarded page can
            // have the correct <base href=""> attribute
            request.setAttribute("basePath", getBasePath(requestData));
            request.setAttribute("loadingApplication", loadingApplication);
            request.setAttribute("browserNotSupported", browserNotSupported);

            // Now forward the request so the storeSession.jsp page does its
            // job
            request.getRequestDispatcher("/WEB-INF/pages/storeSession.jsp").forward(request, response);
        } else {
            ServletHelper.forceGuest(request);

            ModelAndView mav = indexModelAndView(request, response, "index");

            // The page is forwarded to directly rather than returned as a view, so each model
            // entry is copied into a request attribute for index.jsp to read.
            mav.getModel().forEach((k, v) -> request.setAttribute(k, v));

            request.getRequestDispatcher("/WEB-INF/pages/index.jsp").forward(request, response);
        }
    }

    /**
     * Builds the shared page model for the given view name from UI messages, basic initialization
     * data, the license, the base path and the encoded countries. Each call creates a new random
     * push notifications client id.
     */
    public ModelAndView indexModelAndView(final HttpServletRequest request, final HttpServletResponse response, String viewName) {
        // Prepare the initialization data
        final BasicInitializationData initializationData = initializationService.getBasicInitializationData();
        RequestData requestData = ServletHelper.getRequestData();

        return new ModelAndView(viewName) //
                .addObject("loadingApplication", message(GeneralKeys.Ui.LOADING_APPLICATION)) //
                .addObject("browserNotSupported", message(MessageFormat.HTML, GeneralKeys.Ui.BROWSER_NOT_SUPPORTED)) //
                .addObject("problemsLoading", message(MessageFormat.HTML, GeneralKeys.Ui.PROBLEMS_LOADING, "javascript:location.reload()")) //
                .addObject("initializationData", initializationData) //
                .addObject("pushNotificationsClientId", UUID.randomUUID().toString()) //
                .addObject("license", licenseService.getBasicLicense()) //
                .addObject("basePath", getBasePath(requestData)) //
                .addObject("countries", encodeCountries(initializationData.getBuiltinLanguage())) //
        ;
    }

    /**
     * Encode countries according to the client expectation
     */
    private String encodeCountries(final BuiltinLanguage language) {
        // Results stay in the map for the life of this controller, so once a language is encoded,
        // later calls return the stored string without listing countries again.
        String result = encodedCountriesPerLanguage.get(language);
        if (result == null) {
            // There's no cached list of countries, for the requested language. Encode now.
            final StringBuilder sb = new StringBuilder();
            for (final CountryVO country : localizationService.listCountries()) {
                if (sb.length() > 0) {
                    sb.append("|");
                }
                // Each entry is code~name and entries are joined by |, e.g. countries AR Argentina
                // and BR Brazil give "AR~Argentina|BR~Brazil".
                sb.append(country.getCode()).append('~').append(country.getName());
            }
            result = sb.toString();
            // An empty country list stores an empty string, which is non-null and so is returned
            // as is on later calls.
            encodedCountriesPerLanguage.put(language, result);
        }
        return result;
    }

    private MessageKey errorKey(final String key) {
        // A missing key is matched as "general", and any text not listed here, such as "foo", also
        // maps to the general error.
        switch (ObjectHelper.defaultValue(key, "general")) {
            case "notFound":
                return GeneralKeys.Errors.NOT_FOUND;
            case "validation":
                return GeneralKeys.Errors.VALIDATION;
            case "illegalAction":
                return GeneralKeys.Errors.ILLEGAL_ACTION;
            case "permissionDenied":
                return GeneralKeys.Errors.PERMISSION_DENIED;
            case "badRequest":
                return GeneralKeys.Errors.BAD_REQUEST;
            case "sessionExpired":
                return GeneralKeys.Errors.SESSION_EXPIRED;
            default:
                return GeneralKeys.Errors.GENERAL;
        }
    }
    
    private String getBasePath(RequestData requestData) {
        // Joins the consumed path segments, treating a null list as empty: ["global", "net1"]
        // gives "/global/net1/", and a blank join gives "/".
        String basePath = StringHelper.join(CollectionHelper.orEmpty(requestData.getConsumedPaths()), "/");
        if(StringHelper.isNotBlank(basePath)) {
            basePath = "/" + basePath + "/";
        } else {
            basePath = "/";
        }
        return basePath;
    }
}
