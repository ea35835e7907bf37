/*
 * Carries a principal type, a principal and a password as three mutable string fields, filled
 * either through the three-argument constructor or the setters and read back through the getters.
 */
package org.alnovel.services.access;

/**
 * Invocation data for a user that sends the principal and password on every invocation
 */
public class StatelessUserInvocationData extends InvocationData {

    private static final long serialVersionUID = 1L;

    private String principalType;
    private String principal;
    private String password;

    /**
     * Leaves all three fields null until the setters are called.
     */
    public StatelessUserInvocationData() {
    }

    /**
     * Stores the arguments as given without checking them, so null or empty values are accepted.
     */
    public StatelessUserInvocationData(final String principalType, final String principal, final String password) {
        this.principalType = principalType;
        this.principal = principal;
        this.password = password;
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

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setPrincipal(final String principal) {
        this.principal = principal;
    }

    public void setPrincipalType(final String principalType) {
        this.principalType = principalType;
    }
}
