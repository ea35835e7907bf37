/*
 * Lists the three token pages; each holds the security elements passed to its constructor, belongs
 * to the tokens submodule and highlights the user profile menu entry. SEARCH requires the element
 * about the user's token principal types, while LIST and DETAILS only require a logged-in user.
 */
package org.alnovel.client.app.access.tokens;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.SecurityElement;

public enum TokensPageAnchor implements PageAnchor<AccessSubmodule> {
    SEARCH(HasUserTokenPrincipalTypesSecurityElement.INSTANCE),
    LIST(LoggedInSecurityElement.INSTANCE),
    DETAILS(LoggedInSecurityElement.INSTANCE);

    private SecurityElement[] security;

    private TokensPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case SEARCH:
            case LIST:
            case DETAILS:
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            default:
                // Reached only by a constant added later without a case here.
                throw new IllegalStateException();
        }
    }

    @Override
    public SecurityElement[] security() {
        // Returns the stored array itself, not a copy.
        return security;
    }

    @Override
    public AccessSubmodule submodule() {
        return AccessSubmodule.TOKENS;
    }
}
