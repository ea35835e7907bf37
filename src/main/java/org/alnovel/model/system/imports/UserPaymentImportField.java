/*
 * Names the three columns of a user payment import, each with its column name and message key,
 * exposed through ImportField. Unlike UserImportField, it has no profile field or export flag.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.MessageKey;

/**
 * The columns of the user payments import.
 */
public enum UserPaymentImportField implements ImportField {

    USER("user", SystemKeys.Imports.FIELD_USER_PAYMENT_USER),
    AMOUNT("amount", SystemKeys.Imports.FIELD_USER_PAYMENT_AMOUNT),
    DESCRIPTION("description", SystemKeys.Imports.FIELD_USER_PAYMENT_DESCRIPTION);

    private final String name;
    private final MessageKey messageKey;

    private UserPaymentImportField(final String name, final MessageKey messageKey) {
        this.name = name;
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    @Override
    public String getName() {
        return name;
    }
}
