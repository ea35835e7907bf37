package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * Error codes for 401 Unauthorized HTTP status.
 * Possible values are:
 * * invalidAccessClient: The access client token is invalid
 * * invalidChannelUsage: The channel cannot be used in this way
 * * invalidNetwork: The network is invalid
 * * loggedOut: The session token is invalid, possibly because of a logout or timeout
 * * login: The login failed
 * * missingAuthorization: Authentication is required
 * * remoteAddressBlocked: The remote address was blocked
 * * unauthorizedAddress: The remote address is not allowed
 * * unauthorizedUrl: The URL is not allowed
 */
public enum UnauthorizedErrorCode implements ValuedEnum {

    /**
     * The access client token is invalid
     */
    INVALID_ACCESS_CLIENT("invalidAccessClient"),

    /**
     * The channel cannot be used in this way
     */
    INVALID_CHANNEL_USAGE("invalidChannelUsage"),

    /**
     * The network is invalid
     */
    INVALID_NETWORK("invalidNetwork"),

    /**
     * The session token is invalid, possibly because of a logout or timeout
     */
    LOGGED_OUT("loggedOut"),

    /**
     * The login failed
     */
    LOGIN("login"),

    /**
     * Authentication is required
     */
    MISSING_AUTHORIZATION("missingAuthorization"),

    /**
     * The remote address was blocked
     */
    REMOTE_ADDRESS_BLOCKED("remoteAddressBlocked"),

    /**
     * The remote address is not allowed
     */
    UNAUTHORIZED_ADDRESS("unauthorizedAddress"),

    /**
     * The URL is not allowed
     */
    UNAUTHORIZED_URL("unauthorizedUrl");

    /**
     * This is the external name sent to clients. Keep it in step with the list in the type
     * comment.
     */
    private final String value;

    UnauthorizedErrorCode(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
