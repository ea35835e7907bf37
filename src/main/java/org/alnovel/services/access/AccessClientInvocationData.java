package org.alnovel.services.access;

/**
 * Invocation data for an access client, identified by its token
 */
public class AccessClientInvocationData extends InvocationData {

    private static final long serialVersionUID = 1L;

    private String token;

    /**
     * Leaves the token null until setToken is called.
     */
    public AccessClientInvocationData() {
    }

    public AccessClientInvocationData(final String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(final String token) {
        this.token = token;
    }
}
