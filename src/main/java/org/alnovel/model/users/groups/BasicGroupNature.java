/*
 * Lists the four group kinds, each bound at construction to a message key from UsersKeys.Groups
 * that getMessageKey hands back.
 */
package org.alnovel.model.users.groups;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The kinds of groups.
 */
public enum BasicGroupNature implements HasMessageKey {

    ADMIN_GROUP(UsersKeys.Groups.NATURE_ADMIN_GROUP),
    BROKER_GROUP(UsersKeys.Groups.NATURE_BROKER_GROUP),
    MEMBER_GROUP(UsersKeys.Groups.NATURE_MEMBER_GROUP),
    GROUP_SET(UsersKeys.Groups.NATURE_GROUP_SET);

    /**
     * Final and set once per constant, so the key for a nature never changes after the enum loads.
     */
    private final MessageKey messageKey;

    private BasicGroupNature(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
