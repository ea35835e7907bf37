package org.alnovel.model.system.fields;

/**
 * A file stored as the value of a custom field.
 */
public class CustomFieldValueFileVO extends org.alnovel.model.utils.StoredFileVO {

    /**
     * Adds no state to StoredFileVO. It serves as the F type of ICustomFieldValue.
     */
    private static final long serialVersionUID = 1L;
}
