/*
 * Each constant pairs a column name string with a message key set once in the private constructor;
 * getName and getMessageKey return them to meet ImportField, so the ImportField list in
 * ImportedFileData can hold these next to other field enums.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.MessageKey;

/**
 * The columns of the payments and transfers imports.
 */
public enum TransactionImportField implements ImportField {

    /**
     * Both sides of a transaction have two columns, such as from and fromName, and values()
     * returns the eight constants in this order.
     */
    FROM("from", SystemKeys.Imports.FIELD_TRANSACTION_FROM),
    FROM_NAME("fromName", SystemKeys.Imports.FIELD_TRANSACTION_FROM_NAME),
    TO("to", SystemKeys.Imports.FIELD_TRANSACTION_TO),
    TO_NAME("toName", SystemKeys.Imports.FIELD_TRANSACTION_TO_NAME),
    TYPE("type", SystemKeys.Imports.FIELD_TRANSACTION_TYPE),
    AMOUNT("amount", SystemKeys.Imports.FIELD_TRANSACTION_AMOUNT),
    DATE("date", SystemKeys.Imports.FIELD_TRANSACTION_DATE),
    DESCRIPTION("description", SystemKeys.Imports.FIELD_TRANSACTION_DESCRIPTION);

    private final String name;
    private final MessageKey messageKey;

    private TransactionImportField(final String name, final MessageKey messageKey) {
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
