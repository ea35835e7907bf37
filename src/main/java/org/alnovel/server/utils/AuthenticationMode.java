package org.alnovel.server.utils;

/**
 * The mode used to authenticate the web request
 */
public enum AuthenticationMode {
    /**
     * Unauthenticated request
     */
    GUEST,
    /**
     * Basic authentication
     */
    BASIC,
    /**
     * The session has an authenticated user
     */
    SESSION,
    /**
     * Request authenticated by an access client
     */
    ACCESS_CLIENT,
}
