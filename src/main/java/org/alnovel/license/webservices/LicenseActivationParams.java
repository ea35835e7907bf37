/*
 * Activation request that adds the instance name to the username and password passed to
 * CredentialsParams.
 */
package org.alnovel.license.webservices;

public class LicenseActivationParams extends CredentialsParams {

    private static final long serialVersionUID = 1L;

    private String alnovelInstanceName;

    /**
     * Used for setter-based population; the instance name stays null until set.
     */
    public LicenseActivationParams() {
    }

    public LicenseActivationParams(final String username, final String password, final String alnovelInstanceName) {
        super(username, password);
        this.alnovelInstanceName = alnovelInstanceName;
    }

    public String getAlnovelInstanceName() {
        return alnovelInstanceName;
    }

    public void setAlnovelInstanceName(final String alnovelInstanceName) {
        this.alnovelInstanceName = alnovelInstanceName;
    }

}
