/*
 * Cached entry in the list of values a ContactInfoField may take, optionally placed in a category
 * of that same field. The field is required and owns the value, while the category may be left
 * null. The value reports its own translation type.
 */
package org.alnovel.entities.users;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * Entity that represents a contact info field possible value
 */
@Entity
@Table(name = "contact_info_field_possible_values")
@Cacheable
public class ContactInfoFieldPossibleValue extends CustomFieldPossibleValue<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue> {

    static final long serialVersionUID = -7504534587762955632L;

    /**
     * Owning field; the join column is not nullable, so a value cannot be saved without its field.
     */
    @OwnerEntity
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private ContactInfoField field;

    /**
     * Optional grouping; the field sorts its possible values by this category's order.
     */
    @ManyToOne
    @JoinColumn(name = "category_id")
    private ContactInfoFieldPossibleValueCategory category;

    @Override
    public ContactInfoFieldPossibleValueCategory getCategory() {
        return category;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.CONTACT_FIELD_POSSIBLE_VALUES;
    }

    @Override
    public ContactInfoField getField() {
        return field;
    }

    @Override
    public void setCategory(final ContactInfoFieldPossibleValueCategory category) {
        this.category = category;
    }

    @Override
    public void setField(final ContactInfoField field) {
        this.field = field;
    }

}
