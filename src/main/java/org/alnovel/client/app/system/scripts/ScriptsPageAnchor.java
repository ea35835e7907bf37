/*
 * Lists the pages of the scripts submodule, each requiring the global system admin security
 * element, and tells which menu entry each page belongs under.
 */
package org.alnovel.client.app.system.scripts;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.utils.GlobalSystemAdmin;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Index for the scripts submodule
 */
public enum ScriptsPageAnchor implements PageAnchor<SystemSubmodule> {
    SEARCH(GlobalSystemAdmin.INSTANCE),
    DETAILS(GlobalSystemAdmin.INSTANCE),
    RUN(GlobalSystemAdmin.INSTANCE);

    private SecurityElement[] security;

    private ScriptsPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // DETAILS falls under the SEARCH menu entry, while SEARCH and RUN are their own entries;
        // the default branch is reached by none of the three constants.
        switch (this) {
            case SEARCH:
            case RUN:
                return this;
            case DETAILS:
                return SEARCH;
            default:
                throw new IllegalActionException();
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.SCRIPTS;
    }
}
