/*
 * Anchors for the interceptor pages of the system module: a list page and a details page. Both
 * pages require network presence together with the configuration view permission. Both report LIST
 * as their menu entry and INTERCEPTORS as their submodule.
 */
package org.alnovel.client.app.system.interceptors;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.utils.InNetwork;
import org.alnovel.client.utils.RequireAll;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

public enum InterceptorsPageAnchor implements PageAnchor<SystemSubmodule> {
    LIST(new RequireAll(InNetwork.INSTANCE, Permission.SYSTEM_CONFIGURATION_VIEW)),
    DETAILS(new RequireAll(InNetwork.INSTANCE, Permission.SYSTEM_CONFIGURATION_VIEW));

    /**
     * Set once by the constructor from the varargs and returned by security() as the same array.
     */
    private SecurityElement[] security;

    private InterceptorsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        return LIST;
    }

    @Override
    public SecurityElement[] security() {
        return this.security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.INTERCEPTORS;
    }

}
