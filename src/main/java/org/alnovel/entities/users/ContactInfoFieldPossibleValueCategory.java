/*
 * Cached group of possible values under one ContactInfoField, used to sort and organise the values
 * offered for that field. The category belongs to its field, and its possible values point back to
 * it through their category property, ordered by order. It reports its own translation type for
 * localised names.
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

import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * Entity that represents a contact info field value category
 */
@Entity
@Table(name = "contact_info_field_value_cats")
@Cacheable
public class ContactInfoFieldPossibleValueCategory extends CustomFieldPossibleValueCategory<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue> {

    static final long serialVersionUID = -3968023614110085273L;

    /**
     * Owning field; unlike on a possible value, this join column allows null.
     */
    @OwnerEntity
    @ManyToOne
    @JoinColumn(name = "field_id")
    private ContactInfoField field;

    /**
     * Inverse side of the possible values' category property, so it is filled from their category
     * links and not stored from here. It starts as an empty list so a new category reports no
     * values instead of null.
     */
    @OneToMany(mappedBy = "category")
    @OrderBy("order")
    private List<ContactInfoFieldPossibleValue> possibleValues = new ArrayList<ContactInfoFieldPossibleValue>();

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.CONTACT_FIELD_POSSIBLE_VALUE_CATEGORIES;
    }

    @Override
    public ContactInfoField getField() {
        return field;
    }

    @Override
    public List<ContactInfoFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    @Override
    public void setField(final ContactInfoField field) {
        this.field = field;
    }

}
