/*
 * Navigation anchors for the principal types pages, each holding the security elements needed to
 * open it. Both anchors require being in the network and having the configuration view permission;
 * the list page checks the manage permission separately.
 */
package org.alnovel.client.app.access.principaltypes;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.utils.InNetwork;
import org.alnovel.client.utils.RequireAll;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;

/**
 * Page anchors for principal types pages
 */
public enum PrincipalTypesPageAnchor implements PageAnchor<AccessSubmodule> {
    LIST(new RequireAll(InNetwork.INSTANCE, Permission.SYSTEM_CONFIGURATION_VIEW)),
    DETAILS(new RequireAll(InNetwork.INSTANCE, Permission.SYSTEM_CONFIGURATION_VIEW)),
    ;

    private SecurityElement[] security;

    private PrincipalTypesPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Both anchors report LIST as their menu anchor.
        return LIST;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public AccessSubmodule submodule() {
        return AccessSubmodule.PRINCIPAL_TYPES;
    }
}
