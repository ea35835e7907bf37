/*
 * Names the access client pages and ties each page to the security elements that grant it and to
 * the clients submodule. DETAILS lists both elements, so it is reachable through either user
 * clients or the logged user's own clients. The menuPageAnchor method maps USER to the users
 * profile menu anchor, MINE and DETAILS to no anchor, and SEARCH to itself.
 */
package org.alnovel.client.app.access.clients;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.SecurityElement;

public enum ClientsPageAnchor implements PageAnchor<AccessSubmodule> {
    USER(HasUserAccessClientsSecurityElement.INSTANCE),
    MINE(HasMyAccessClientsSecurityElement.INSTANCE),
    DETAILS(HasUserAccessClientsSecurityElement.INSTANCE, HasMyAccessClientsSecurityElement.INSTANCE),
    SEARCH(HasUserAccessClientsSecurityElement.INSTANCE);

    /**
     * Varargs from the constructor: one element for USER, MINE and SEARCH, and two for DETAILS.
     */
    private SecurityElement[] security;

    private ClientsPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case USER:
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            case MINE:
            case DETAILS:
                return null;
            case SEARCH:
                return this;
        }
        // Reached only if a constant is added without a matching case in the switch above.
        throw new IllegalStateException();
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public AccessSubmodule submodule() {
        return AccessSubmodule.CLIENTS;
    }

}
