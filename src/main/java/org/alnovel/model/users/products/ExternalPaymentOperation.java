/*
 * Names the operations over external payments. Each constant carries a UsersKeys.Products message
 * key returned by getMessageKey. MemberProductDTO stores these values as a Set under
 * myExternalPayments.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.access.PermissionOperation;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Operations over external payments.
 */
public enum ExternalPaymentOperation implements PermissionOperation {

    VIEW(UsersKeys.Products.EXTERNAL_PAYMENTS_VIEW),
    CANCEL(UsersKeys.Products.EXTERNAL_PAYMENTS_CANCEL);

    private final MessageKey messageKey;

    private ExternalPaymentOperation(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
