/*
 * Permission operations over payment requests, from viewing and accepting to cancelling and
 * changing the expiration date; each constant stores a message key from UsersKeys.Products that
 * getMessageKey returns.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.access.PermissionOperation;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Operations over payment requests.
 */
public enum PaymentRequestOperation implements PermissionOperation {

    VIEW(UsersKeys.Products.PAYMENT_REQUESTS_VIEW),
    ACCEPT(UsersKeys.Products.PAYMENT_REQUESTS_ACCEPT),
    CANCEL(UsersKeys.Products.PAYMENT_REQUESTS_CANCEL),
    CHANGE_EXPIRATION_DATE(UsersKeys.Products.PAYMENT_REQUESTS_CHANGE_EXPIRATION_DATE);

    private final MessageKey messageKey;

    private PaymentRequestOperation(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    /**
     * Returns the key given to this constant, never recomputed.
     */
    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
