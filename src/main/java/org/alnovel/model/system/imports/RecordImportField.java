/*
 * Each constant pairs a column name string with a message key, both final and set once through the
 * private constructor; getName and getMessageKey return them unchanged to meet the ImportField
 * interface.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.MessageKey;

/**
 * The columns of the records import.
 */
public enum RecordImportField implements ImportField {

    /**
     * The name strings are camel case, for example LAST_MODIFICATION_DATE gives
     * lastModificationDate, and renaming one changes what getName returns for that column.
     */
    USER("user", SystemKeys.Imports.FIELD_RECORD_USER),
    CREATED_BY("createdBy", SystemKeys.Imports.FIELD_RECORD_CREATED_BY),
    DATE("date", SystemKeys.Imports.FIELD_RECORD_DATE),
    LAST_MODIFIED_BY("lastModifiedBy", SystemKeys.Imports.FIELD_RECORD_LAST_MODIFIED_BY),
    LAST_MODIFICATION_DATE("lastModificationDate", SystemKeys.Imports.FIELD_RECORD_LAST_MODIFICATION_DATE);

    private final String name;
    private final MessageKey messageKey;

    private RecordImportField(final String name, final MessageKey messageKey) {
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
