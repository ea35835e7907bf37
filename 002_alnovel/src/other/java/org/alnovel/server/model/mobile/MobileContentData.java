/*
 * Serializable holder for three UI elements named loginFooter, loginHeader and loginTheme, each a
 * UIElementResultVO with a plain getter and setter. It does not extend BaseMobileData, and all
 * three fields stay null until set.
 */
package org.alnovel.server.model.mobile;

import java.io.Serializable;

import org.alnovel.model.contentmanagement.UIElementResultVO;

public class MobileContentData implements Serializable {
    private static final long serialVersionUID = 1L;

    private UIElementResultVO   loginFooter;
    private UIElementResultVO   loginHeader;
    private UIElementResultVO   loginTheme;

    public UIElementResultVO getLoginFooter() {
        return loginFooter;
    }

    public UIElementResultVO getLoginHeader() {
        return loginHeader;
    }

    public UIElementResultVO getLoginTheme() {
        return loginTheme;
    }

    public void setLoginFooter(final UIElementResultVO loginFooter) {
        this.loginFooter = loginFooter;
    }

    public void setLoginHeader(final UIElementResultVO loginHeader) {
        this.loginHeader = loginHeader;
    }

    public void setLoginTheme(final UIElementResultVO loginTheme) {
        this.loginTheme = loginTheme;
    }

}
