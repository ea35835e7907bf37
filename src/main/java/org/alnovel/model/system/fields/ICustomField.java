package org.alnovel.model.system.fields;

/**
 * A custom field, either an entity or a model.
 */
public interface ICustomField {

    Long getId();

    CustomFieldType getType();

    /**
     * Boxed, so implementations may return null.
     */
    Integer getDecimalDigits();

    LinkedEntityType getLinkedEntityType();
}
