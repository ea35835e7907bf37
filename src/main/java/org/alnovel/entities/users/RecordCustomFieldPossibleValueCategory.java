/*
 * JPA entity, marked cacheable, that groups possible values of a record custom field into a
 * category. It fills in the generic CustomFieldPossibleValueCategory with the record field,
 * category and value types, and it links back to the field that owns it.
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
 * Represents a a category of record possible values
 * @see CustomFieldPossibleValueCategory
 * 
 */
@Entity
@Table(name = "record_custom_field_value_cats")
@Cacheable(true)
public class RecordCustomFieldPossibleValueCategory extends CustomFieldPossibleValueCategory<RecordCustomField, RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue> {

    static final long serialVersionUID = 636192311111276152L;
    /**
     * The owning field is required by the non-null join column, so it must be set before the
     * category is persisted.
     */
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    @OwnerEntity
    private RecordCustomField field;
    /**
     * This is the inverse side of each value's category link, so adding a value to this list alone
     * does not set the category. The values load sorted by their order property.
     */
    @OneToMany(mappedBy = "category")
    @OrderBy("order")
    private List<RecordCustomFieldPossibleValue> possibleValues = new ArrayList<RecordCustomFieldPossibleValue>();

    /**
     * Gives the translation type under which this category's translated data is kept.
     */
    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.RECORD_FIELD_POSSIBLE_VALUE_CATEGORIES;
    }

    @Override
    public RecordCustomField getField() {
        return field;
    }

    @Override
    public List<RecordCustomFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    @Override
    public void setField(final RecordCustomField field) {
        this.field = field;
    }

}
