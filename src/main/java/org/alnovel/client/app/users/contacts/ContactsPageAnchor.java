/*
 * Names the pages of the contacts submodule. Each page carries the security elements it requires
 * and the menu anchor it highlights.
 */
package org.alnovel.client.app.users.contacts;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.utils.NotGlobalAdminInNetwork;
import org.alnovel.client.utils.RequireAll;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * The {@link PageAnchor} for the Contacts
 * 
 */
public enum ContactsPageAnchor implements PageAnchor<UsersSubmodule> {
    /**
     * MY requires both the not-global-admin-in-network check and MY_CONTACTS_ENABLE, and USER
     * requires USER_CONTACTS_VIEW. DETAILS receives both of those as two separate security
     * elements.
     */
    MY(new RequireAll(NotGlobalAdminInNetwork.INSTANCE, Permission.MY_CONTACTS_ENABLE)), USER(
            Permission.USER_CONTACTS_VIEW), DETAILS(new RequireAll(NotGlobalAdminInNetwork.INSTANCE,
                    Permission.MY_CONTACTS_ENABLE), Permission.USER_CONTACTS_VIEW);

    private final SecurityElement[] security;

    ContactsPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    /**
     * MY is its own menu entry and USER highlights the profile entry. DETAILS has none here
     * because ContactDetailsPage sets its menu token itself during initialize.
     */
    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
        case MY:
            return this;
        case USER:
            return UsersPageAnchor.PROFILE.menuPageAnchor();
        case DETAILS:
            return null;
        default:
            return null;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.CONTACTS;
    }
}
