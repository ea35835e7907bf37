package org.alnovel.server.utils;

/**
 * How a request was authenticated. GUEST means no authentication.
 */
public enum AuthenticationMode {
    GUEST,
    BASIC,
    SESSION,

    /**
     * A logged client that was authenticated via access client.
     */
    ACCESS_CLIENT,

    OIDC
}
