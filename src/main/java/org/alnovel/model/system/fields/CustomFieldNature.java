package org.alnovel.model.system.fields;

/**
 * The kinds of custom fields, by the entity they belong to.
 */
public enum CustomFieldNature {

    /**
     * ordinal() follows this declaration order, so inserting or reordering constants changes it.
     */
    USER, AD, CONTACT, DOCUMENT, RECORD, TRANSACTION, CUSTOM_OPERATION;
}
