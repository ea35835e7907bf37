/*
 * Declares the two agreement pages, each guarded by its own security elements, both belonging to
 * the agreements submodule and using the list as their menu entry.
 */
package org.alnovel.client.app.access.agreements;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.utils.InNetwork;
import org.alnovel.client.utils.RequireAll;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;

public enum AgreementsPageAnchor implements PageAnchor<AccessSubmodule> {
    
    /**
     * Both pages combine two elements in a RequireAll: being in-network and holding the
     * user-configuration view permission; managing rights are checked separately in the list page.
     */
    LIST(new RequireAll(InNetwork.INSTANCE, Permission.USER_CONFIGURATION_VIEW)),
    DETAILS(new RequireAll(InNetwork.INSTANCE, Permission.USER_CONFIGURATION_VIEW));

    private SecurityElement[] security;

    AgreementsPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        return LIST;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public AccessSubmodule submodule() {
        return AccessSubmodule.AGREEMENTS;
    }

}
