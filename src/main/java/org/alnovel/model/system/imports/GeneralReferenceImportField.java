/*
 * Lists the columns of a general reference import, each pairing the header name given by getName
 * with the message key for its label, in the same shape as AdImportField.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.MessageKey;

/**
 * The columns of the general references import.
 */
public enum GeneralReferenceImportField implements ImportField {

    FROM("from", SystemKeys.Imports.FIELD_GENERAL_REFERENCE_FROM),
    TO("to", SystemKeys.Imports.FIELD_GENERAL_REFERENCE_TO),
    LEVEL("level", SystemKeys.Imports.FIELD_GENERAL_REFERENCE_LEVEL),
    COMMENTS("comments", SystemKeys.Imports.FIELD_GENERAL_REFERENCE_COMMENTS),
    DATE("date", SystemKeys.Imports.FIELD_GENERAL_REFERENCE_DATE);

    /**
     * Set once by the constructor, so each constant keeps its name and key.
     */
    private final String name;
    private final MessageKey messageKey;

    private GeneralReferenceImportField(final String name, final MessageKey messageKey) {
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
