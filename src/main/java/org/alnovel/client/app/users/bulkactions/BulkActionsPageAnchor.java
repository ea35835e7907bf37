/*
 * Routing keys for the bulk action pages, each with the permissions it requires; viewing or
 * opening details needs the view permission, and running a new action needs the manage permission.
 */
package org.alnovel.client.app.users.bulkactions;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

public enum BulkActionsPageAnchor implements PageAnchor<UsersSubmodule> {
    SEARCH(Permission.BULK_ACTIONS_VIEW),
    DETAILS(Permission.BULK_ACTIONS_VIEW),
    RUN(Permission.BULK_ACTIONS_MANAGE),
    ;

    private SecurityElement[] security;

    private BulkActionsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Every bulk action page highlights the search entry in the menu.
        return SEARCH;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.BULK_ACTIONS;
    }
}
