/*
 * Lists the operator pages, each with the security elements that guard it, and maps each one to
 * the menu entry it belongs to. Every page reports the operators submodule.
 */
package org.alnovel.client.app.users.operators;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

public enum OperatorsPageAnchor implements PageAnchor<UsersSubmodule> {
    /**
     * Each constant passes its required security elements, and PROFILE passes two of them.
     */
    MY_SEARCH(Permission.MY_OPERATORS_ENABLE),

    MY_DETAILS(Permission.MY_OPERATORS_ENABLE),

    MY_EDIT(Role.OPERATOR),

    USER_SEARCH(Permission.USER_OPERATORS_VIEW),

    USER_DETAILS(Permission.USER_OPERATORS_VIEW),

    GLOBAL_SEARCH(Permission.USER_OPERATORS_VIEW),

    PROFILE(Permission.MY_OPERATORS_ENABLE, Permission.USER_OPERATORS_VIEW),

    MY_PROFILE(Role.OPERATOR),

    CONNECTED_OPERATORS(Permission.MY_OPERATORS_ENABLE),

    CHANGE_MY_OPERATOR_STATUS(Permission.MY_OPERATORS_MANAGE_OPERATORS),

    CHANGE_USER_OPERATOR_STATUS(Permission.USER_OPERATORS_MANAGE);

    private final SecurityElement[] security;

    private OperatorsPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Search, details and status pages for one's own operators fall under MY_SEARCH, and the
        // own-profile pages fall under MY_PROFILE.
        switch (this) {
            case MY_SEARCH:
            case MY_DETAILS:
            case CHANGE_MY_OPERATOR_STATUS:
                return MY_SEARCH;
            case MY_EDIT:
            case MY_PROFILE:
                return MY_PROFILE;
            case USER_SEARCH:
            case USER_DETAILS:
            case CHANGE_USER_OPERATOR_STATUS:
                // Pages about another user's operators use the same menu entry as that user's
                // profile.
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            case GLOBAL_SEARCH:
            case CONNECTED_OPERATORS:
                return this;
            case PROFILE:
                // PROFILE has no menu entry of its own.
                return null;
            default:
                // This is reached only by a constant added without a case here.
                throw new IllegalStateException("Unhandled page token");
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.OPERATORS;
    }
}
