/*
 * Lists the pages of the users module, each holding the security elements it requires, and maps
 * each page to the menu entry that should be highlighted when it is shown. menuPageAnchor returns
 * the page itself for menu pages, a parent page for detail pages, and null for public guest pages.
 * Every anchor belongs to the USERS submodule.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.GuestSecurityElement;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.client.utils.InNetwork;
import org.alnovel.client.utils.RequireAll;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

public enum UsersPageAnchor implements PageAnchor<UsersSubmodule> {
    // Starting points
    HOME, QUICK_SEARCH(SearchUsersSecurityElement.INSTANCE), SEARCH(SearchUsersSecurityElement.INSTANCE), MAP_DIRECTORY(MapDirectorySecurityElement.INSTANCE),
    /**
     * HOME passes no arguments, so its security array is empty.
     */
    PENDING_SEARCH(Permission.PENDING_USERS_VIEW),

    // Other pages
    PROFILE(ViewUserProfileSecurityElement.INSTANCE), MY_PROFILE(LoggedInSecurityElement.INSTANCE), EDIT_MY_PROFILE(LoggedInSecurityElement.INSTANCE), EDIT_USER_PROFILE(Role.userManager()),
    ACTIVE_CONFIGURATION(Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SPECIFIC_CONFIGURATION_MANAGE, Permission.USERS_ACTIVE_CONFIGURATION_AND_PRODUCTS), PUBLIC_GROUP_SELECTION(
            GuestSecurityElement.INSTANCE), PUBLIC_REGISTRATION(GuestSecurityElement.INSTANCE), GROUP_SELECTION(Permission.USERS_REGISTER),
    /**
     * CONNECTED_USERS wraps its network check and permission in one RequireAll element instead of
     * listing them as separate arguments.
     */
    USER_REGISTRATION(Permission.USERS_REGISTER), MY_BROKERED_SEARCH(Role.BROKER), USER_BROKERED_SEARCH(Role.ADMIN, Role.BROKER), CONNECTED_USERS(new RequireAll(InNetwork.INSTANCE,
            Permission.CONNECTED_USERS_VIEW)),
    CHANGE_STATUS(Permission.BLOCKED_USERS_MANAGE, Permission.DISABLED_USERS_VIEW, Permission.REMOVED_USERS_VIEW), MY_CUSTOM_IMAGES(Permission.MY_CUSTOM_IMAGES_ENABLE),
    USER_CUSTOM_IMAGES(Permission.USER_CUSTOM_IMAGES_MANAGE);

    private final SecurityElement[] security;

    /**
     * Varargs: the array is stored and later returned by security() as is, so any change a caller
     * makes to it alters the constant.
     */
    UsersPageAnchor(final SecurityElement... requiredPermission) {
        security = requiredPermission;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case HOME:
            case SEARCH:
            case MAP_DIRECTORY:
            case MY_PROFILE:
            case MY_BROKERED_SEARCH:
            case CONNECTED_USERS:
            case MY_CUSTOM_IMAGES:
                return this;
            case QUICK_SEARCH:
            case PENDING_SEARCH:
            case PROFILE:
            case EDIT_USER_PROFILE:
            case ACTIVE_CONFIGURATION:
            case CHANGE_STATUS:
                return SEARCH;
            case EDIT_MY_PROFILE:
                return MY_PROFILE;
            case PUBLIC_GROUP_SELECTION:
            case PUBLIC_REGISTRATION:
                return null;
            case GROUP_SELECTION:
            case USER_REGISTRATION:
                // Evaluated on every call, so the result follows whether the currently logged-in
                // user is an admin.
                return LoggedUser.isAdmin() ? SEARCH : MY_BROKERED_SEARCH;
            case USER_BROKERED_SEARCH:
            case USER_CUSTOM_IMAGES:
                // Delegates to PROFILE, which resolves to SEARCH.
                return PROFILE.menuPageAnchor();
        }
        // Should not happen
        throw new IllegalStateException("Unhandled page token");
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.USERS;
    }
}
