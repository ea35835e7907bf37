/*
 * Permission operations over a user's own messages; each constant carries a message key from
 * UsersKeys.Products, which getMessageKey returns unchanged.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.access.PermissionOperation;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Operations of users over their own messages.
 */
public enum MyMessagesOperation implements PermissionOperation {

    VIEW(UsersKeys.Products.MY_MESSAGES_VIEW),
    SEND_TO_USER(UsersKeys.Products.MY_MESSAGES_SEND_TO_USER);

    /**
     * Fixed at construction for each constant, so it never changes at run time.
     */
    private final MessageKey messageKey;

    private MyMessagesOperation(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
