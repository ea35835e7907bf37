/*
 * Enumerates six operations on scheduled payments as a PermissionOperation. Each constant is bound
 * through its private constructor to a message key from UsersKeys.Products, and getMessageKey
 * returns that key unchanged.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.access.PermissionOperation;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Operations over scheduled payments.
 */
public enum ScheduledPaymentsOperation implements PermissionOperation {

    VIEW(UsersKeys.Products.SCHEDULED_PAYMENTS_VIEW),
    BLOCK(UsersKeys.Products.SCHEDULED_PAYMENTS_BLOCK),
    UNBLOCK(UsersKeys.Products.SCHEDULED_PAYMENTS_UNBLOCK),
    CANCEL(UsersKeys.Products.SCHEDULED_PAYMENTS_CANCEL),
    PROCESS_INSTALLMENT(UsersKeys.Products.SCHEDULED_PAYMENTS_PROCESS_INSTALLMENT),
    SETTLE_INSTALLMENT(UsersKeys.Products.SCHEDULED_PAYMENTS_SETTLE_INSTALLMENT);

    /**
     * Final and assigned once in the constructor, so a constant's key cannot change after the enum
     * is initialized.
     */
    private final MessageKey messageKey;

    private ScheduledPaymentsOperation(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
