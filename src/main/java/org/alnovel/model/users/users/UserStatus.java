/*
 * Lists the states a user can be in, each holding the message key for its own label. A second
 * resolver maps a status to the label of the action that changes a user to that status. Callers
 * reach the status label through getMessageKey and the action label through
 * resolverForChangeStatus.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.EnumMessageKeyResolver;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The status of a user.
 */
public enum UserStatus implements HasMessageKey {

    ACTIVE(UsersKeys.Users.STATUS_ACTIVE),
    BLOCKED(UsersKeys.Users.STATUS_BLOCKED),
    DISABLED(UsersKeys.Users.STATUS_DISABLED),
    PENDING(UsersKeys.Users.STATUS_PENDING),
    REMOVED(UsersKeys.Users.STATUS_REMOVED),
    PURGED(UsersKeys.Users.STATUS_PURGED);

    private final MessageKey messageKey;

    private UserStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    /**
     * Resolves the label of the action which changes a user to each status
     */
    public static EnumMessageKeyResolver<UserStatus> resolverForChangeStatus() {
        // Each call builds a new anonymous resolver. For example, resolveKey(BLOCKED) yields
        // CHANGE_STATUS_TO_BLOCKED, while BLOCKED.getMessageKey() yields STATUS_BLOCKED.
        return new EnumMessageKeyResolver<UserStatus>() {
            @Override
            public MessageKey resolveKey(final UserStatus value) {
                // A null status maps to a null key here, because a switch on a null enum value
                // would throw NullPointerException.
                if (value == null) {
                    return null;
                }
                switch (value) {
                    case ACTIVE:
                        return UsersKeys.Users.CHANGE_STATUS_TO_ACTIVE;
                    case BLOCKED:
                        return UsersKeys.Users.CHANGE_STATUS_TO_BLOCKED;
                    case DISABLED:
                        return UsersKeys.Users.CHANGE_STATUS_TO_DISABLED;
                    case PENDING:
                        return UsersKeys.Users.CHANGE_STATUS_TO_PENDING;
                    case REMOVED:
                        return UsersKeys.Users.CHANGE_STATUS_TO_REMOVED;
                    case PURGED:
                        return UsersKeys.Users.CHANGE_STATUS_TO_PURGED;
                    default:
                        return null;
                }
            }
        };
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
