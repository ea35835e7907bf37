/*
 * Records, for a mobile guest, the ids and versions of the login header and footer and the theme
 * version it already holds, on top of BaseMobileDTO. It only stores these values and has no
 * comparison logic of its own.
 */
package org.alnovel.model.access;

/**
 * Versions of the data a mobile guest already holds.
 */
public class MobileGuestDTO extends BaseMobileDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The ids are Long and may be null, while the versions are int and read 0 when never set, so
     * an unset version cannot be told apart from version 0.
     */
    private Long loginFooterId;
    private int loginFooterVersion;
    private Long loginHeaderId;
    private int loginHeaderVersion;
    private int themeVersion;

    public Long getLoginFooterId() {
        return loginFooterId;
    }

    public int getLoginFooterVersion() {
        return loginFooterVersion;
    }

    public Long getLoginHeaderId() {
        return loginHeaderId;
    }

    public int getLoginHeaderVersion() {
        return loginHeaderVersion;
    }

    public int getThemeVersion() {
        return themeVersion;
    }

    public void setLoginFooterId(final Long loginFooterId) {
        this.loginFooterId = loginFooterId;
    }

    public void setLoginFooterVersion(final int loginFooterVersion) {
        this.loginFooterVersion = loginFooterVersion;
    }

    public void setLoginHeaderId(final Long loginHeaderId) {
        this.loginHeaderId = loginHeaderId;
    }

    public void setLoginHeaderVersion(final int loginHeaderVersion) {
        this.loginHeaderVersion = loginHeaderVersion;
    }

    public void setThemeVersion(final int themeVersion) {
        this.themeVersion = themeVersion;
    }
}
