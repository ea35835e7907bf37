/*
 * Declares the single setup page, which is granted only while the application is in setup mode and
 * belongs to the system setup submodule.
 */
package org.alnovel.client.app.system.setup;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Index for the setup submodule
 */
public enum SetupPageAnchor implements PageAnchor<SystemSubmodule> {
    SETUP(SetupModeSecurityElement.INSTANCE);

    private SecurityElement[] security;

    private SetupPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // No menu entry is tied to the setup page.
        return null;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.SETUP;
    }

}
