/*
 * Records for a mobile user the access client token, the help content id and version, and the
 * theme version the app already holds, on top of BaseMobileDTO.
 */
package org.alnovel.model.access;

/**
 * Versions of the data a mobile user already holds.
 */
public class MobileUserDTO extends BaseMobileDTO {

    private static final long serialVersionUID = 1L;

    private String accessClientToken;
    private Long helpId;
    /**
     * helpVersion is an Integer and can be null, unlike themeVersion, an int that reads 0 when
     * unset; unboxing a null helpVersion into an int throws NullPointerException.
     */
    private Integer helpVersion;
    private int themeVersion;

    public String getAccessClientToken() {
        return accessClientToken;
    }

    public Long getHelpId() {
        return helpId;
    }

    public Integer getHelpVersion() {
        return helpVersion;
    }

    public int getThemeVersion() {
        return themeVersion;
    }

    public void setAccessClientToken(final String accessClientToken) {
        this.accessClientToken = accessClientToken;
    }

    public void setHelpId(final Long helpId) {
        this.helpId = helpId;
    }

    public void setHelpVersion(final Integer helpVersion) {
        this.helpVersion = helpVersion;
    }

    public void setThemeVersion(final int themeVersion) {
        this.themeVersion = themeVersion;
    }
}
