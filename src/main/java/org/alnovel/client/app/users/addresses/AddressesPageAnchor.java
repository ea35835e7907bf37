/*
 * Lists the two address page anchors, both guarded by the logged-in security element and both tied
 * to the addresses submodule.
 */
package org.alnovel.client.app.users.addresses;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Page anchor for addresses pages
 * 
 * 
 */
public enum AddressesPageAnchor implements PageAnchor<UsersSubmodule> {

    AD_DETAILS(LoggedInSecurityElement.INSTANCE), DETAILS(LoggedInSecurityElement.INSTANCE);

    private SecurityElement[] security;

    private AddressesPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    /**
     * These pages have no menu anchor of their own; the details page sets its menu token itself in
     * initialize.
     */
    public PageAnchor<?> menuPageAnchor() {
        return null;
    }

    public SecurityElement[] security() {
        return security;
    }

    public UsersSubmodule submodule() {
        return UsersSubmodule.ADDRESSES;
    }

}
