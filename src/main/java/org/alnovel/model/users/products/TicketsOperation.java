/*
 * Enumerates two ticket operations, VIEW and CANCEL, as a PermissionOperation; each constant
 * stores the key given to its private constructor, and getMessageKey returns it as is.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.access.PermissionOperation;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Operations over tickets.
 */
public enum TicketsOperation implements PermissionOperation {

    VIEW(UsersKeys.Products.TICKETS_VIEW),
    CANCEL(UsersKeys.Products.TICKETS_CANCEL);

    private final MessageKey messageKey;

    private TicketsOperation(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
