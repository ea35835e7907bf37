/*
 * Defines the single licensing page anchor, open only to the global system administrator. It
 * serves as its own menu entry and belongs to the licensing submodule.
 */
package org.alnovel.client.app.system.licensing;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.utils.GlobalSystemAdmin;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

public enum LicensingPageAnchor implements PageAnchor<SystemSubmodule> {
    LICENSE(GlobalSystemAdmin.INSTANCE),;

    private SecurityElement[] security;

    private LicensingPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Returns the constant itself, so the license page is its own menu entry.
        return this;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.LICENSING;
    }
}
