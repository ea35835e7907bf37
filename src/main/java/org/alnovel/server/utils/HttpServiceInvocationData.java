package org.alnovel.server.utils;

import java.io.Serializable;

import org.alnovel.utils.StringHelper;

/**
 * The access data that a Java RPC client sends with each invocation, as the "httpServiceInvocationData" attribute
 */
public class HttpServiceInvocationData implements Serializable {

    /**
     * How the client accesses the services
     */
    public enum AccessType {
        /** With the principal and password on each invocation */
        LOGIN,
        /** With the token of a session */
        SESSION,
        /** With the token of an access client */
        ACCESS_CLIENT
    }

    /**
     * Changing the fields without this value staying in step breaks deserialization of data sent
     * by clients holding the other form.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The access type chooses which of the fields below isValid requires.
     */
    private AccessType accessType;
    private String principalType;
    private String principal;
    private String password;
    private String sessionToken;
    private String remoteAddress;
    private String accessClientToken;
    private String channel;

    public String getAccessClientToken() {
        return accessClientToken;
    }

    public AccessType getAccessType() {
        return accessType;
    }

    public String getChannel() {
        return channel;
    }

    public String getPassword() {
        return password;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getPrincipalType() {
        return principalType;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * Returns whether the data needed by the access type is present
     */
    public boolean isValid() {
        // Only the credential for the access type is checked. LOGIN does not require a password,
        // and principalType, channel and remote address are never checked.
        if (accessType == null) {
            return false;
        }
        switch (accessType) {
            case LOGIN:
                return StringHelper.isNotBlank(principal);
            case SESSION:
                return StringHelper.isNotBlank(sessionToken);
            case ACCESS_CLIENT:
                return StringHelper.isNotBlank(accessClientToken);
            default:
                return false;
        }
    }

    public void setAccessClientToken(final String accessClientToken) {
        this.accessClientToken = accessClientToken;
    }

    public void setAccessType(final AccessType accessType) {
        this.accessType = accessType;
    }

    public void setChannel(final String channel) {
        this.channel = channel;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setPrincipal(final String principal) {
        this.principal = principal;
    }

    public void setPrincipalType(final String principalType) {
        this.principalType = principalType;
    }

    public void setRemoteAddress(final String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public void setSessionToken(final String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
