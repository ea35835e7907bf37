/*
 * Page anchors for record sections. The single DETAILS anchor requires both being in network and
 * holding the system configuration view permission, since RequireAll combines the two. The menu
 * points at the record types list instead of an entry of its own.
 */
package org.alnovel.client.app.users.recordsections;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.recordtypes.RecordTypesPageAnchor;
import org.alnovel.client.utils.InNetwork;
import org.alnovel.client.utils.RequireAll;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

public enum RecordSectionsPageAnchor implements PageAnchor<UsersSubmodule> {

    DETAILS(new RequireAll(InNetwork.INSTANCE, Permission.SYSTEM_CONFIGURATION_VIEW));

    private SecurityElement[] security;

    /**
     * Stores the security elements given to each constant, which security() returns unchanged.
     */
    private RecordSectionsPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        return RecordTypesPageAnchor.LIST;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.RECORD_SECTIONS;
    }

}
