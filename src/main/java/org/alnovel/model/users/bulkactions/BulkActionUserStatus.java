/*
 * Lists the outcomes a bulk action can have for one user, and maps each outcome to the message key
 * that labels the count of users with that outcome.
 */
package org.alnovel.model.users.bulkactions;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.EnumMessageKeyResolver;
import org.alnovel.utils.MessageKey;

/**
 * The status of a bulk action for each affected user.
 */
public enum BulkActionUserStatus {

    PENDING, SUCCESS, SKIPPED, ERROR, CANCELED;


    /**
     * Resolves the label of the count of affected users in each status
     */
    public static EnumMessageKeyResolver<BulkActionUserStatus> resolverForAffectedUsers() {
        // Each call builds a new anonymous resolver that holds no state of its own.
        return new EnumMessageKeyResolver<BulkActionUserStatus>() {
            @Override
            public MessageKey resolveKey(final BulkActionUserStatus value) {
                // The null check must come first, because a switch on a null enum throws
                // NullPointerException. Null input gets a null key instead.
                if (value == null) {
                    return null;
                }
                switch (value) {
                    case PENDING:
                        return UsersKeys.BulkActions.AFFECTED_USERS_PENDING;
                    case SUCCESS:
                        return UsersKeys.BulkActions.AFFECTED_USERS_SUCCESS;
                    case SKIPPED:
                        return UsersKeys.BulkActions.AFFECTED_USERS_SKIPPED;
                    case ERROR:
                        return UsersKeys.BulkActions.AFFECTED_USERS_ERROR;
                    case CANCELED:
                        return UsersKeys.BulkActions.AFFECTED_USERS_CANCELED;
                    // Only a constant with no case above reaches this branch, and it gets a null
                    // key rather than an exception.
                    default:
                        return null;
                }
            }
        };
    }
}
