/*
 * Gives the general levels of access a product grants, each with a UsersKeys.Products message key
 * returned by getMessageKey. It implements HasMessageKey directly rather than PermissionOperation,
 * unlike the other operation enums here.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * General operations granted by a product, used to show the active products.
 */
public enum GeneralOperation implements HasMessageKey {

    NONE(UsersKeys.Products.OPERATION_NONE),
    ENABLE(UsersKeys.Products.OPERATION_ENABLE),
    VIEW(UsersKeys.Products.OPERATION_VIEW),
    MANAGE(UsersKeys.Products.OPERATION_MANAGE);

    private final MessageKey messageKey;

    private GeneralOperation(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
