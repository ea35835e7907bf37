/*
 * Enumerates the pages of the references submodule. Each page carries the permissions given to its
 * constructor, and menuPageAnchor maps each page to the menu entry to highlight. The submodule is
 * REFERENCES for every constant.
 */
package org.alnovel.client.app.users.references;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

public enum ReferencesPageAnchor implements PageAnchor<UsersSubmodule> {
    //General
    REFERENCES_SEARCH(Permission.MY_REFERENCES_VIEW, Permission.USER_REFERENCES_MANAGE),
    MY_REFERENCES_SEARCH(Permission.MY_REFERENCES_RECEIVE),
    REFERENCE_DETAILS(Permission.MY_REFERENCES_VIEW, Permission.MY_REFERENCES_GIVE, Permission.MY_REFERENCES_RECEIVE, Permission.USER_REFERENCES_MANAGE),

    // Transaction Feedback
    MY_TRANSACTION_FEEDBACK_SEARCH(Permission.MY_TRANSACTION_FEEDBACKS_RECEIVE, Permission.MY_TRANSACTION_FEEDBACKS_GIVE),
    USER_TRANSACTION_FEEDBACK_SEARCH(Permission.MY_TRANSACTION_FEEDBACKS_VIEW, Permission.USER_TRANSACTION_FEEDBACKS_MANAGE),
    TRANSACTION_FEEDBACK_IGNORED_USERS_LIST(Permission.MY_TRANSACTION_FEEDBACKS_GIVE),
    TRANSACTION_AWAITING_FEEDBACK_LIST(Permission.MY_TRANSACTION_FEEDBACKS_GIVE),
    TRANSACTION_AWAITING_FEEDBACK_DETAILS(Permission.MY_TRANSACTION_FEEDBACKS_VIEW, Permission.MY_TRANSACTION_FEEDBACKS_GIVE, Permission.MY_TRANSACTION_FEEDBACKS_RECEIVE, Permission.USER_TRANSACTION_FEEDBACKS_MANAGE),
    NEW_TRANSACTION_AWAITING_FEEDBACK(Permission.MY_TRANSACTION_FEEDBACKS_GIVE, Permission.MY_TRANSACTION_FEEDBACKS_RECEIVE);


    /**
     * Permissions exactly as passed to the constructor, returned unchanged by security(); whether
     * any or all are required is up to the caller.
     */
    private SecurityElement[] security;

    private ReferencesPageAnchor(SecurityElement... security) {
        this.security = security;
    };

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Profile-based searches highlight the profile menu, the user's own lists highlight
        // themselves and awaiting-feedback pages highlight MY_TRANSACTION_FEEDBACK_SEARCH.
        // REFERENCE_DETAILS returns null because the details page picks its menu entry from the
        // reference's recipient.
        switch (this) {
            case REFERENCES_SEARCH:
            case USER_TRANSACTION_FEEDBACK_SEARCH:
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            case MY_REFERENCES_SEARCH:
            case MY_TRANSACTION_FEEDBACK_SEARCH:
            case TRANSACTION_FEEDBACK_IGNORED_USERS_LIST:
                return this;
            case REFERENCE_DETAILS:
                return null;
            case TRANSACTION_AWAITING_FEEDBACK_LIST:
            case TRANSACTION_AWAITING_FEEDBACK_DETAILS:
            case NEW_TRANSACTION_AWAITING_FEEDBACK:
                return MY_TRANSACTION_FEEDBACK_SEARCH;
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
    public UsersSubmodule submodule() {
        return UsersSubmodule.REFERENCES;
    }
}
