/*
 * Base for content controllers that provides translated messages through the internal translation
 * service, a home URL that keeps the GWT code-server parameter, a per-subclass logger created on
 * demand and named subdirectories of the temp directory. sendNotification puts the base URL, two
 * translated UI texts and a notification into request attributes, then forwards to the
 * storeMessage JSP page. sendValidationError renders a validation result as HTML and sends it
 * through sendNotification at ERROR level.
 */
package org.alnovel.server.content;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.NotificationLevel;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.InitializationService;
import org.alnovel.services.contentmanagement.InternalTranslationMessageService;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.MessageProducer;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.ValidationResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base content controller, with some common stuff
 */
public abstract class BaseContentController implements MessageProducer {

    /**
     * This request parameter is copied onto the home URL so that links keep pointing at the same
     * code server.
     */
    private static final String GWT_CODESVR = "gwt.codesvr";
    /**
     * Created on first use by getLogger; getClass makes it named after the concrete subclass.
     */
    private Logger logger;
    @Autowired
    protected ServletContext servletContext;
    @Autowired
    protected JsonConverter jsonConverter;
    @Autowired
    protected InternalTranslationMessageService internalTranslationMessageService;
    @Autowired
    protected InitializationService initializationService;
    @Autowired
    protected AlnovelProperties alnovelProperties;

    @Override
    public String message(final MessageFormat format, final MessageKey key, final Object... arguments)
            throws FrameworkException {
        return internalTranslationMessageService.message(format, key, arguments);
    }

    @Override
    public String message(final MessageKey key, final Object... arguments) throws FrameworkException {
        return internalTranslationMessageService.message(key, arguments);
    }

    /**
     * Returns the base URL of the current request, adding any gwt.codesvr parameter passed at the current request
     */
    protected String getHomeUrl(final HttpServletRequest request) {
        final RequestData requestData = ServletHelper.getRequestData();
        String url = requestData.getBaseUrl();
        final String gwtCodeServer = request.getParameter(GWT_CODESVR);
        // A missing or blank parameter leaves the base URL as is; otherwise base "/app" becomes
        // "/app?gwt.codesvr=X" and base "/app?a=1" becomes "/app?a=1&gwt.codesvr=X".
        if (StringHelper.isNotBlank(gwtCodeServer)) {
            if (url.contains("?")) {
                url += "&";
            } else {
                url += "?";
            }
            url += GWT_CODESVR + "=" + gwtCodeServer;
        }
        return url;
    }

    protected Logger getLogger() {
        if (logger == null) {
            logger = LoggerFactory.getLogger(getClass());
        }
        return logger;
    }

    /**
     * Returns a directory with the given name inside the application temp directory. Creates it if required.
     */
    protected File getTempDir(final String name) {
        final File dir = new File(alnovelProperties.getTempDir(), name);
        // mkdirs does nothing when the directory already exists, and the File is returned whether
        // or not creation succeeded.
        dir.mkdirs();
        return dir;
    }
    protected void sendNotification(final HttpServletRequest request, final HttpServletResponse response,
            final NotificationLevel level, final String message) {
        final RequestData requestData = ServletHelper.getRequestData();
        // Both texts are resolved before any attribute is set, so a failing lookup throws before
        // the request is changed.
        final String loadingApplication = message(GeneralKeys.Ui.LOADING_APPLICATION);
        final String browserNotSupported = message(MessageFormat.HTML, GeneralKeys.Ui.BROWSER_NOT_SUPPORTED);
        request.setAttribute("rootUrl", requestData.getBaseUrl());
        request.setAttribute("loadingApplication", loadingApplication);
        request.setAttribute("browserNotSupported", browserNotSupported);
        // The attributes and the notification must be set before the forward, because the JSP
        // reads them from this request.
        ServletHelper.setNotification(request, level, message);
        try {
            // A forward fails if the response is already committed; any ServletException or
            // IOException is rethrown unchecked, with the level and message added for diagnosis.
            request.getRequestDispatcher("/WEB-INF/pages/storeMessage.jsp").forward(request, response);
        } catch (final ServletException | IOException e) {
            throw new IllegalStateException("Error sending a notification to the browser: " + level + " - " + message, e);
        }
    }

    /**
     * Sends a notification to the browser stating a validation error
     */
    protected void sendValidationError(final HttpServletRequest request, final HttpServletResponse response,
            final ValidationException e) {
        final ValidationResult result = e.getValidation();
        // The translated general validation error text is passed to the result's HTML rendering,
        // and the output is shown at ERROR level.
        sendNotification(request, response, NotificationLevel.ERROR, result.toHtmlString(message(GeneralKeys.Errors.VALIDATION)));
    }
}
