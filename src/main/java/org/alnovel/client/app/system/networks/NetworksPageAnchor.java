/*
 * Page anchors for the networks submodule. Every anchor lists the same three security elements,
 * reports SEARCH as its menu anchor and belongs to the NETWORKS submodule.
 */
package org.alnovel.client.app.system.networks;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

/**
 * PageAnchors for Networks
 */
public enum NetworksPageAnchor implements PageAnchor<SystemSubmodule> {
    SEARCH(Permission.GLOBAL_CONFIGURATION_VIEW, Permission.SPECIFIC_NETWORKS_MANAGE, Permission.NETWORKS_REGISTER),
    DETAILS(Permission.GLOBAL_CONFIGURATION_VIEW, Permission.SPECIFIC_NETWORKS_MANAGE, Permission.NETWORKS_REGISTER),
    WIZARD(Permission.GLOBAL_CONFIGURATION_VIEW, Permission.SPECIFIC_NETWORKS_MANAGE, Permission.NETWORKS_REGISTER),
    WIZARD_AFTER_SETUP(Permission.GLOBAL_CONFIGURATION_VIEW, Permission.SPECIFIC_NETWORKS_MANAGE, Permission.NETWORKS_REGISTER);

    /**
     * Set once from the constructor's varargs; security() returns this same array.
     */
    private SecurityElement[] security;

    private NetworksPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    /**
     * Every anchor, the wizard and details anchors included, maps to the search page for the menu.
     */
    public PageAnchor<?> menuPageAnchor() {
        return SEARCH;
    }

    public SecurityElement[] security() {
        return security;
    }

    public SystemSubmodule submodule() {
        return SystemSubmodule.NETWORKS;
    }
}
