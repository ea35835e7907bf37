/*
 * Lists the ways a user search can be ordered, each bound to a message key from UsersKeys.Users
 * that getMessageKey returns.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible orders of user search results.
 */
public enum UserOrderBy implements HasMessageKey {

    /**
     * The order of the constants sets ordinal() and the order of values(), so moving a constant
     * changes both.
     */
    RELEVANCE(UsersKeys.Users.ORDER_BY_RELEVANCE),
    ALPHABETICALLY_ASC(UsersKeys.Users.ORDER_BY_ALPHABETICALLY_ASC),
    ALPHABETICALLY_DESC(UsersKeys.Users.ORDER_BY_ALPHABETICALLY_DESC),
    CREATION_DATE(UsersKeys.Users.ORDER_BY_CREATION_DATE),
    DISTANCE(UsersKeys.Users.ORDER_BY_DISTANCE),
    RANDOM(UsersKeys.Users.ORDER_BY_RANDOM);

    private final MessageKey messageKey;

    private UserOrderBy(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
