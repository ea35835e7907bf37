/*
 * Cacheable JPA entity for a category that groups possible values of one contact custom field. It
 * holds no key to its values; its list is the inverse of each value's category reference, loaded
 * in ascending order.
 */
package org.alnovel.entities.users;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * A category of possible values of a contact custom field
 */
@Entity
@Cacheable(true)
@Table(name = "contact_custom_field_value_cats")
public class ContactCustomFieldPossibleValueCategory extends CustomFieldPossibleValueCategory<ContactCustomField, ContactCustomFieldPossibleValueCategory, ContactCustomFieldPossibleValue> {

    private static final long serialVersionUID = 4578252461732280623L;

    /**
     * Required join column: a category always belongs to exactly one field.
     */
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private ContactCustomField field;

    /**
     * No cascade: adding to this list alone saves no link, and deleting a category does not touch
     * the values pointing to it.
     */
    @OneToMany(mappedBy = "category")
    @OrderBy("order")
    private List<ContactCustomFieldPossibleValue> possibleValues = new ArrayList<ContactCustomFieldPossibleValue>();

    @Override
    public ContactCustomField getField() {
        return field;
    }

    @Override
    public List<ContactCustomFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    @Override
    public void setField(final ContactCustomField field) {
        this.field = field;
    }

    /**
     * Replaces the list reference only; the database changes only when each value's own category
     * is set.
     */
    public void setPossibleValues(final List<ContactCustomFieldPossibleValue> possibleValues) {
        this.possibleValues = possibleValues;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.CONTACT_FIELD_POSSIBLE_VALUE_CATEGORIES;
    }
}
