package org.alnovel.model.utils;

import java.io.Serializable;

/**
 * The data of an HTTP <code>Authorization</code> header: the scheme, in lower case, and the value.
 * For the <code>basic</code> scheme, the principal and password are decoded from the value.
 */
public class AuthorizationData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Schemes are compared ignoring case, so "Basic" and "BEARER" also match.
     */
    private static final String BASIC = "basic";
    private static final String BEARER = "bearer";

    private String scheme;
    private String value;
    private String principal;
    private String password;

    public AuthorizationData() {
    }

    public AuthorizationData(final String scheme, final String value, final String principal, final String password) {
        this.scheme = scheme;
        this.value = value;
        this.principal = principal;
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getScheme() {
        return scheme;
    }

    public String getValue() {
        return value;
    }

    public boolean isBasic() {
        return BASIC.equalsIgnoreCase(scheme);
    }

    public boolean isBearer() {
        return BEARER.equalsIgnoreCase(scheme);
    }

    /**
     * Whether the data can be used: a basic authorization needs both principal and password, and
     * a bearer authorization needs the value
     */
    public boolean isValid() {
        if (isBasic()) {
            // Only null is rejected, so an empty principal or password still counts as valid.
            return principal != null && password != null;
        } else if (isBearer()) {
            return value != null;
        }
        // Any scheme other than basic or bearer is never valid.
        return false;
    }
}
