/*
 * Names the kinds of import, each bound to a UsersKeys.Products message key that getMessageKey
 * returns. The declaration order fixes ordinal() and the order of values(), so inserting a
 * constant anywhere but the end shifts the ordinals of the constants after it.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.access.PermissionOperation;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The kinds of imports.
 */
public enum ImportOperation implements PermissionOperation {

    IMPORT_USERS(UsersKeys.Products.IMPORT_USERS),
    IMPORT_ADS(UsersKeys.Products.IMPORT_ADS),
    IMPORT_TRANSFERS(UsersKeys.Products.IMPORT_TRANSFERS),
    IMPORT_PAYMENTS(UsersKeys.Products.IMPORT_PAYMENTS),
    IMPORT_RECORDS(UsersKeys.Products.IMPORT_RECORDS),
    IMPORT_TOKENS(UsersKeys.Products.IMPORT_TOKENS),
    IMPORT_GENERAL_REFERENCES(UsersKeys.Products.IMPORT_GENERAL_REFERENCES);

    private final MessageKey messageKey;

    private ImportOperation(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
