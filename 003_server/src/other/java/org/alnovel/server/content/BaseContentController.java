/*
 * Base class for the content controllers, giving them shared services and helpers. Translated text
 * is delegated to the internal translation service through the MessageProducer methods. Other
 * helpers build the home URL from the current request data, create temp directories under the
 * configured temp path, and show a notification page by setting request attributes and forwarding
 * to a JSP. sendValidationError builds on sendNotification to show a validation failure as an
 * error notification.
 */
package org.alnovel.server.content;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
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
import org.springframework.beans.factory.annotation.Autowired;

public abstract class BaseContentController implements MessageProducer {

    /**
     * Request parameter whose value, when present, is copied onto the home URL so the browser
     * keeps the same GWT code server setting after returning home.
     */
    private static final String GWT_CODESVR = "gwt.codesvr";

    /**
     * Created on first use by getLogger, using the concrete subclass so log entries carry that
     * class name.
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
    public String message(final MessageFormat format, final MessageKey key, final Object... arguments) throws FrameworkException {
        return internalTranslationMessageService.message(format, key, arguments);
    }

    @Override
    public String message(final MessageKey key, final Object... arguments) throws FrameworkException {
        return internalTranslationMessageService.message(key, arguments);
    }

    /**
     * Starts from the request's base URL and adds the gwt.codesvr parameter when the request has a
     * non-blank one, using "&" if the URL already has a query and "?" otherwise; for example a
     * base of "/app?x=1" with gwt.codesvr=h gives "/app?x=1&gwt.codesvr=h". The value is appended
     * as received.
     */
    protected String getHomeUrl(final HttpServletRequest request) {
        final RequestData requestData = ServletHelper.getRequestData();
        String url = requestData.getBaseUrl();
        final String gwtCodeServer = request.getParameter(GWT_CODESVR);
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
            logger = LogManager.getLogger(getClass());
        }
        return logger;
    }

    /**
     * Builds the directory named name under the configured temp directory, creating it and any
     * missing parents, and returns it whether or not creation was needed.
     */
    protected File getTempDir(final String name) {
        final File dir = new File(alnovelProperties.getTempDir(), name);
        dir.mkdirs();
        return dir;
    }

    /**
     * Exposes the base URL and a translated HTML "browser not supported" text as request
     * attributes, stores the notification on the request, then forwards to the storeMessage page.
     * A failed forward is rethrown as an IllegalStateException naming the level and message.
     */
    protected void sendNotification(final HttpServletRequest request, final HttpServletResponse response, final NotificationLevel level,
            final String message) {
        final RequestData requestData = ServletHelper.getRequestData();
        final String browserNotSupported = this.message(MessageFormat.HTML, GeneralKeys.Ui.BROWSER_NOT_SUPPORTED);
        request.setAttribute("rootUrl", requestData.getBaseUrl());
        request.setAttribute("browserNotSupported", browserNotSupported);
        ServletHelper.setNotification(request, level, message);
        try {
            request.getRequestDispatcher("/WEB-INF/pages/storeMessage.jsp").forward(request, response);
        } catch (final ServletException | IOException e) {
            throw new IllegalStateException("Error sending a notification to the browser: " + level + " - " + message, e);
        }
    }

    protected void sendValidationError(final HttpServletRequest request, final HttpServletResponse response, final ValidationException e) {
        // The validation result is rendered as HTML with the translated validation heading and
        // sent as an ERROR notification.
        final ValidationResult result = e.getValidation();
        sendNotification(request, response, NotificationLevel.ERROR,
                result.toHtmlString(this.message(GeneralKeys.Errors.VALIDATION)));
    }

}
