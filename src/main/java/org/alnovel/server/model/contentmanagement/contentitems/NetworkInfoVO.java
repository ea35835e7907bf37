/*
 * Holds six descriptive values (application name and description, network name, language, country
 * and URL) as a serializable bean with plain getters and setters and no checks.
 */
package org.alnovel.server.model.contentmanagement.contentitems;

import java.io.Serializable;

import org.alnovel.model.system.languages.BuiltinLanguage;

public class NetworkInfoVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String applicationName;
    private String applicationDescription;
    private String networkName;
    /**
     * Typed as BuiltinLanguage, unlike the other fields, so only values of that type can be
     * stored; country stays free text with no format enforced.
     */
    private BuiltinLanguage language;
    private String country;
    /**
     * Stored exactly as given; nothing here checks that it is absolute or well formed, and null is
     * allowed.
     */
    private String url;

    public String getApplicationDescription() {
        return applicationDescription;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getCountry() {
        return country;
    }

    public BuiltinLanguage getLanguage() {
        return language;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getUrl() {
        return url;
    }

    public void setApplicationDescription(final String applicationDescription) {
        this.applicationDescription = applicationDescription;
    }

    public void setApplicationName(final String applicationName) {
        this.applicationName = applicationName;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public void setLanguage(final BuiltinLanguage language) {
        this.language = language;
    }

    public void setNetworkName(final String networkName) {
        this.networkName = networkName;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

}
