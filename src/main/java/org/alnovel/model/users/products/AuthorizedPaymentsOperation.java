/*
 * Names the actions allowed over payments awaiting authorization. Each constant carries a message
 * key from UsersKeys.Products, which getMessageKey returns. Broker and member product DTOs use
 * this type as the element of their authorized-payments permission sets.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.access.PermissionOperation;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Operations over payments pending authorization.
 */
public enum AuthorizedPaymentsOperation implements PermissionOperation {

    VIEW(UsersKeys.Products.AUTHORIZED_PAYMENTS_VIEW),
    AUTHORIZE(UsersKeys.Products.AUTHORIZED_PAYMENTS_AUTHORIZE),
    CANCEL(UsersKeys.Products.AUTHORIZED_PAYMENTS_CANCEL);

    private final MessageKey messageKey;

    private AuthorizedPaymentsOperation(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
