/*
 * Enumerates the two recurring payment operations a permission can cover, view and cancel, each
 * bound when declared to the message key that getMessageKey returns.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.access.PermissionOperation;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Operations over recurring payments.
 */
public enum RecurringPaymentsOperation implements PermissionOperation {

    VIEW(UsersKeys.Products.RECURRING_PAYMENTS_VIEW),
    CANCEL(UsersKeys.Products.RECURRING_PAYMENTS_CANCEL);

    /**
     * Set once in the constructor for each constant and never changed afterwards.
     */
    private final MessageKey messageKey;

    private RecurringPaymentsOperation(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
