package org.alnovel.services.access;

/**
 * Invocation data for a user logged in with a session token. The remote address, when set,
 * replaces the one in the request data.
 */
public class StatefulUserInvocationData extends InvocationData {

    private static final long serialVersionUID = 1L;

    private String sessionToken;
    /**
     * When non-null, this is used instead of the remote address in the request data.
     */
    private String remoteAddress;

    public StatefulUserInvocationData() {
    }

    /**
     * Leaves remoteAddress null, so the address in the request data is kept.
     */
    public StatefulUserInvocationData(final String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public StatefulUserInvocationData(final String sessionToken, final String remoteAddress) {
        this.sessionToken = sessionToken;
        this.remoteAddress = remoteAddress;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setRemoteAddress(final String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public void setSessionToken(final String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
