/*
 * Names the record type list and details pages, and guards each one with a RequireAll of the
 * network check and the system configuration view permission. Both anchors belong to the record
 * types submodule, and the instantiator maps each of them to a page.
 */
package org.alnovel.client.app.users.recordtypes;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.utils.InNetwork;
import org.alnovel.client.utils.RequireAll;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

public enum RecordTypesPageAnchor implements PageAnchor<UsersSubmodule> {
    LIST(new RequireAll(InNetwork.INSTANCE, Permission.SYSTEM_CONFIGURATION_VIEW)), //
    DETAILS(new RequireAll(InNetwork.INSTANCE, Permission.SYSTEM_CONFIGURATION_VIEW)),//
    ;

    private SecurityElement[] security;

    private RecordTypesPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Returns the list for both anchors, so the details page shares the list's menu entry.
        return LIST;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.RECORD_TYPES;
    }
}
