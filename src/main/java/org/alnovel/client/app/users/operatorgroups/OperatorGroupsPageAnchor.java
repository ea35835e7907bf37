/*
 * Defines the operator-group pages, each guarded by the permissions given to its constant and all
 * belonging to the operator-groups submodule. menuPageAnchor maps each page to the anchor whose
 * menu entry stands for it: the own-group pages map to MY_LIST, the pages about another user's
 * groups to the users profile menu anchor, and changing one's own operator's group to the
 * operators search.
 */
package org.alnovel.client.app.users.operatorgroups;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.operators.OperatorsPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

public enum OperatorGroupsPageAnchor implements PageAnchor<UsersSubmodule> {
    MY_LIST(Permission.MY_OPERATORS_MANAGE_GROUPS),
    MY_DETAILS(Permission.MY_OPERATORS_MANAGE_GROUPS),
    USER_LIST(Permission.USER_OPERATORS_VIEW),
    USER_DETAILS(Permission.USER_OPERATORS_VIEW),
    CHANGE_MY_OPERATOR_GROUP(Permission.MY_OPERATORS_MANAGE_OPERATORS),
    CHANGE_USER_OPERATOR_GROUP(Permission.USER_OPERATORS_MANAGE),
    ;

    /**
     * Permissions given to each constant, returned as they are by security().
     */
    private final SecurityElement[] security;

    private OperatorGroupsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case MY_LIST:
            case MY_DETAILS:
                return MY_LIST;
            case USER_LIST:
            case USER_DETAILS:
            // Delegates to the profile anchor's own menu anchor rather than naming one, so these
            // pages follow whatever that mapping returns.
            case CHANGE_USER_OPERATOR_GROUP:
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            case CHANGE_MY_OPERATOR_GROUP:
                return OperatorsPageAnchor.MY_SEARCH;
            default:
                // Reached only by a constant that has no case above.
                throw new IllegalStateException("Unhandled page token");
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.OPERATOR_GROUPS;
    }
}
