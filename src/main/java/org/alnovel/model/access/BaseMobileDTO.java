/*
 * Serializable holder that a mobile client fills with markers of the data it already holds: an
 * application version string, a language id and a language version.
 */
package org.alnovel.model.access;

import java.io.Serializable;

/**
 * Versions of the data the mobile application already holds.
 */
public class BaseMobileDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String alnovelVersion;
    private Long languageId;
    /**
     * Primitive int, so an unset language version reads as 0, while the boxed languageId reads as
     * null.
     */
    private int languageVersion;

    public String getAlnovelVersion() {
        return alnovelVersion;
    }

    public Long getLanguageId() {
        return languageId;
    }

    public int getLanguageVersion() {
        return languageVersion;
    }

    public void setAlnovelVersion(final String alnovelVersion) {
        this.alnovelVersion = alnovelVersion;
    }

    public void setLanguageId(final Long languageId) {
        this.languageId = languageId;
    }

    public void setLanguageVersion(final int languageVersion) {
        this.languageVersion = languageVersion;
    }
}
