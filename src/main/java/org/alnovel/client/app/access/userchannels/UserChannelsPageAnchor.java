/*
 * Declares the two user-channels pages, each tied to the permission it requires and to the menu
 * entry it highlights.
 */
package org.alnovel.client.app.access.userchannels;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;

public enum UserChannelsPageAnchor implements PageAnchor<AccessSubmodule> {

    MY_CHANNELS(Permission.MY_CHANNELS_ACCESS_ENABLE),
    USER_CHANNELS(Permission.USER_CHANNELS_ACCESS_VIEW),;

    /**
     * The permissions passed to the constructor, returned as they are by security().
     */
    private final SecurityElement[] security;

    private UserChannelsPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    /**
     * MY_CHANNELS is its own menu entry, while USER_CHANNELS reuses the user profile page's menu
     * entry.
     */
    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case MY_CHANNELS:
                return this;
            case USER_CHANNELS:
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            default:
                // Reached only if a constant is added without a matching case here.
                throw new IllegalStateException("Unhandled page token");
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public AccessSubmodule submodule() {
        return AccessSubmodule.USER_CHANNELS;
    }
}
