/*
 * Mutable, serializable holder of a license server username and password. It is filled either by
 * the two-argument constructor or by the setters after the no-argument one.
 */
package org.alnovel.license.webservices;

import java.io.Serializable;

/**
 * The credentials of a user of the license server
 */
public class CredentialsParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private String username;
    private String password;

    /**
     * Both fields stay null until the setters run.
     */
    public CredentialsParams() {
    }

    /**
     * Values are kept as given, with no trimming or checks here.
     */
    public CredentialsParams(final String username, final String password) {
        this.username = username;
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setUsername(final String username) {
        this.username = username;
    }
}
