/*
 * Enumerates five group reach levels, from NONE to ALL, each holding the message key given to its
 * private constructor; getMessageKey returns that key to satisfy HasMessageKey.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Which user groups a product can access.
 */
public enum UserGroupAccessibility implements HasMessageKey {

    /**
     * ordinal() and values() follow this declared order, so inserting or moving a constant shifts
     * the ordinals of the constants after it.
     */
    NONE(UsersKeys.Products.GROUP_ACCESSIBILITY_NONE),
    OWN_GROUP(UsersKeys.Products.GROUP_ACCESSIBILITY_OWN_GROUP),
    OWN_GROUP_SET(UsersKeys.Products.GROUP_ACCESSIBILITY_OWN_GROUP_SET),
    SPECIFIC(UsersKeys.Products.GROUP_ACCESSIBILITY_SPECIFIC),
    ALL(UsersKeys.Products.GROUP_ACCESSIBILITY_ALL);

    private final MessageKey messageKey;

    private UserGroupAccessibility(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
