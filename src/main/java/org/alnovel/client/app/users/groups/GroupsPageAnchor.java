/*
 * Lists the group pages. Each constant carries its security elements, and menuPageAnchor maps it
 * to the menu entry it belongs under. All constants report the groups submodule.
 */
package org.alnovel.client.app.users.groups;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.utils.InNetwork;
import org.alnovel.client.utils.RequireAll;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

public enum GroupsPageAnchor implements PageAnchor<UsersSubmodule> {
    /**
     * Both global pages need the global admin role and the user configuration view permission
     * together in one RequireAll.
     */
    GLOBAL_LIST(new RequireAll(Role.GLOBAL_ADMIN, Permission.USER_CONFIGURATION_VIEW)),
    GLOBAL_DETAILS(new RequireAll(Role.GLOBAL_ADMIN, Permission.USER_CONFIGURATION_VIEW)),
    /**
     * Search and details each carry two RequireAll elements, both with InNetwork, one pairing it
     * with the configuration view permission and one with the accessible groups view permission.
     */
    SEARCH(new RequireAll(InNetwork.INSTANCE, Permission.USER_CONFIGURATION_VIEW), new RequireAll(InNetwork.INSTANCE,
            Permission.ACCESSIBLE_GROUPS_VIEW)),
    DETAILS(new RequireAll(InNetwork.INSTANCE, Permission.USER_CONFIGURATION_VIEW), new RequireAll(InNetwork.INSTANCE,
            Permission.ACCESSIBLE_GROUPS_VIEW)),
    /**
     * A single bare permission, with no RequireAll wrapper.
     */
    CHANGE_GROUP(Permission.USER_GROUP_VIEW);

    private SecurityElement[] security;

    private GroupsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Global pages map to the global list, search and details map to search, and change group
        // reuses whatever menu entry the user profile page has; the final throw is reached by no
        // current constant.
        switch (this) {
            case GLOBAL_LIST:
            case GLOBAL_DETAILS:
                return GroupsPageAnchor.GLOBAL_LIST;
            case SEARCH:
            case DETAILS:
                return GroupsPageAnchor.SEARCH;
            case CHANGE_GROUP:
                return UsersPageAnchor.PROFILE.menuPageAnchor();
        }
        throw new IllegalStateException();
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.GROUPS;
    }

}
