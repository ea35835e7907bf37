package org.alnovel.rpc;

import java.util.function.Consumer;

import org.alnovel.model.access.channels.BuiltInChannel;

/**
 * Settings shared by the remote calls of the browser client: the path of the web services, the
 * channel, the session prefix and the preferred locale sent as request headers, and the handler for
 * errors which the calls don't handle themselves
 */
public class RpcConfig {

    /**
     * Receives the request headers
     */
    @FunctionalInterface
    public interface HeaderSetter {
        void setHeader(String name, String value);
    }

    /**
     * Static fields, so one configuration is shared by every call in the client.
     */
    private static String rootPath;
    private static BuiltInChannel channel;
    private static Consumer<Throwable> errorHandler;
    private static String sessionPrefix;
    private static String preferredLocale;
    private static boolean uiInitialized;
    private static boolean sessionExpired;

    /**
     * Sets the Channel, Session-Prefix and Preferred-Locale headers, for those which have a value
     */
    public static void applyHeaders(final HeaderSetter setter) {
        if (channel != null) {
            setter.setHeader("Channel", channel.getInternalName());
        }
        // Empty strings count as absent, so no empty header is sent.
        if (sessionPrefix != null && !sessionPrefix.isEmpty()) {
            setter.setHeader("Session-Prefix", sessionPrefix);
        }
        if (preferredLocale != null && !preferredLocale.isEmpty()) {
            setter.setHeader("Preferred-Locale", preferredLocale);
        }
    }

    public static String getPreferredLocale() {
        return preferredLocale;
    }

    public static String getSessionPrefix() {
        return sessionPrefix;
    }

    /**
     * Hands the error to the error handler given to {@link #init}
     */
    public static void handleError(final Throwable error) {
        // With no handler, as before init runs, the error is silently dropped.
        if (errorHandler != null) {
            errorHandler.accept(error);
        }
    }

    /**
     * Initializes the remote calls
     *
     * @param rootPath The path under which the application is served
     * @param channel The channel the calls are made on
     * @param errorHandler The handler for errors which the calls don't handle themselves
     */
    public static void init(final String rootPath, final BuiltInChannel channel, final Consumer<Throwable> errorHandler) {
        // Until this runs, rootPath is null and every URL starts at "/".
        RpcConfig.rootPath = rootPath;
        RpcConfig.channel = channel;
        RpcConfig.errorHandler = errorHandler;
    }

    /**
     * Returns whether the server reported the session as expired, and the user didn't log in again
     * yet
     */
    public static boolean isSessionExpired() {
        return sessionExpired;
    }

    /**
     * Returns whether the user interface finished its initialization
     */
    public static boolean isUiInitialized() {
        return uiInitialized;
    }

    public static void setPreferredLocale(final String preferredLocale) {
        RpcConfig.preferredLocale = preferredLocale;
    }

    public static void setSessionExpired(final boolean sessionExpired) {
        RpcConfig.sessionExpired = sessionExpired;
    }

    public static void setSessionPrefix(final String sessionPrefix) {
        RpcConfig.sessionPrefix = sessionPrefix;
    }

    public static void setUiInitialized(final boolean uiInitialized) {
        RpcConfig.uiInitialized = uiInitialized;
    }

    /**
     * Returns the URL of a web service operation
     *
     * @param service The name under which the service is exported, such as <code>userService</code>
     * @param operation The method name
     */
    public static String webRpcUrl(final String service, final String operation) {
        final StringBuilder url = new StringBuilder();
        if (rootPath != null) {
            url.append(rootPath);
        }
        // The slash is added only when missing: roots "/app" and "/app/" both give
        // "/app/web-rpc/userService/save", and a null or empty root gives
        // "/web-rpc/userService/save".
        if (url.length() == 0 || url.charAt(url.length() - 1) != '/') {
            url.append('/');
        }
        return url.append("web-rpc/").append(service).append('/').append(operation).toString();
    }

    /**
     * Only static members, so there are no instances.
     */
    private RpcConfig() {
    }
}
