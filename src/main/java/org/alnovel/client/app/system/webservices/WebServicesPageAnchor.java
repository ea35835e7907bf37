/*
 * Page anchors of the web services submodule, each carrying the security elements it requires.
 */
package org.alnovel.client.app.system.webservices;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.utils.InNetwork;
import org.alnovel.client.utils.RequireAll;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

public enum WebServicesPageAnchor implements PageAnchor<SystemSubmodule> {

    /**
     * Both anchors require in-network access together with SYSTEM_CONFIGURATION_VIEW, so opening
     * details needs no manage permission.
     */
    LIST(new RequireAll(InNetwork.INSTANCE, Permission.SYSTEM_CONFIGURATION_VIEW)), DETAILS(new RequireAll(InNetwork.INSTANCE, Permission.SYSTEM_CONFIGURATION_VIEW));

    private SecurityElement[] security;

    private WebServicesPageAnchor(final SecurityElement... security) {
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
    public SystemSubmodule submodule() {
        return SystemSubmodule.WEB_SERVICES;
    }

}
