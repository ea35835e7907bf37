/*
 * Cacheable JPA entity for one allowed value of a contact custom field, optionally filed under a
 * category. It fills in the typed field and category references that the generic
 * CustomFieldPossibleValue base declares.
 */
package org.alnovel.entities.users;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * A possible value of a contact custom field
 */
@Entity
@Cacheable(true)
@Table(name = "contact_custom_field_possible_values")
public class ContactCustomFieldPossibleValue extends CustomFieldPossibleValue<ContactCustomField, ContactCustomFieldPossibleValueCategory, ContactCustomFieldPossibleValue> {

    private static final long serialVersionUID = 3324736622871492881L;

    /**
     * Nullable join column, so a value may sit outside any category.
     */
    @ManyToOne
    @JoinColumn(name = "category_id")
    private ContactCustomFieldPossibleValueCategory category;

    /**
     * Required: the value cannot be saved without its field.
     */
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private ContactCustomField field;

    @Override
    public ContactCustomFieldPossibleValueCategory getCategory() {
        return category;
    }

    @Override
    public ContactCustomField getField() {
        return field;
    }

    @Override
    public void setCategory(final ContactCustomFieldPossibleValueCategory category) {
        this.category = category;
    }

    @Override
    public void setField(final ContactCustomField field) {
        this.field = field;
    }

    /**
     * Translation type for value labels, separate from the field's and the category's.
     */
    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.CONTACT_FIELD_POSSIBLE_VALUES;
    }
}
