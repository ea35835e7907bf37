package org.alnovel.client.app.access.passwords;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.GuestSecurityElement;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.client.app.users.operators.OperatorsPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;

/**
 * Pages that deal with passwords. Each anchor carries the security elements that grant access to
 * it, and it also sets which menu entry is highlighted.
 */
public enum PasswordsPageAnchor implements PageAnchor<AccessSubmodule> {
    /**
     * Manage the passwords of a user of the system
     */
    USER(Permission.USER_PASSWORDS_MANAGE),

    /**
     * Manage the passwords of the logged user
     */
    MINE(Permission.MY_PASSWORDS_MANAGE),

    /**
     * Manage the passwords of an operator of a user
     */
    USER_OPERATOR(Permission.USER_OPERATORS_MANAGE),

    /**
     * Manage the passwords of the operators of the logged user
     */
    MY_OPERATOR(Permission.MY_OPERATORS_ENABLE),

    /**
     * Shows the form when passwords are expired
     */
    EXPIRED(Permission.MY_PASSWORDS_MANAGE),

    /**
     * Shows the form when the secondary password is expired
     */
    EXPIRED_SECONDARY_PASSWORD(Permission.MY_PASSWORDS_MANAGE),

    /**
     * Shows the form when the secondary password is pending
     */
    PENDING_SECONDARY_PASSWORD(LoggedInSecurityElement.INSTANCE),

    /**
     * Used to allow a user who has forgotten her passwords to register new passwords
     */
    FORGOT(GuestSecurityElement.INSTANCE),

    /**
     * Used to set security question
     */
    SET_SECURITY_QUESTION();

    /**
     * SET_SECURITY_QUESTION passes no arguments, so its array is empty, not null.
     */
    private SecurityElement[] security;

    private PasswordsPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Pages about another user or operator point at the profile or operator search menu
        // entries. Expiry and pending pages point at home. FORGOT and SET_SECURITY_QUESTION return
        // null, so no menu entry is linked to them.
        switch (this) {
            case USER:
            case USER_OPERATOR:
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            case MINE:
                return this;
            case MY_OPERATOR:
                return OperatorsPageAnchor.MY_SEARCH.menuPageAnchor();
            case EXPIRED:
            case EXPIRED_SECONDARY_PASSWORD:
            case PENDING_SECONDARY_PASSWORD:
                return UsersPageAnchor.HOME;
            case FORGOT:
            case SET_SECURITY_QUESTION:
                return null;
            default:
                // Only reached if a constant is added without a case here.
                throw new IllegalStateException();
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public AccessSubmodule submodule() {
        return AccessSubmodule.PASSWORDS;
    }
}
