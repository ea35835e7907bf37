/*
 * Permission operations a member has over his own operators and operator groups, each constant
 * binding one message key from UsersKeys.Products that getMessageKey returns as stored.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.access.PermissionOperation;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Operations of members over their own operators.
 */
public enum MyOperatorsOperation implements PermissionOperation {

    ENABLE(UsersKeys.Products.MY_OPERATORS_ENABLE),
    MANAGE_OPERATORS(UsersKeys.Products.MY_OPERATORS_MANAGE_OPERATORS),
    MANAGE_GROUPS(UsersKeys.Products.MY_OPERATORS_MANAGE_GROUPS);

    private final MessageKey messageKey;

    /**
     * Enum constructors are implicitly private; each constant passes its key once here.
     */
    private MyOperatorsOperation(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
