/*
 * JPA entity for the record_custom_field_possible_values table. Each row is one selectable value
 * of a RecordCustomField and may be grouped under a RecordCustomFieldPossibleValueCategory. It
 * fixes the generic types of CustomFieldPossibleValue to the record classes and reports the
 * RECORD_FIELD_POSSIBLE_VALUES translation type.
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
 * Represents a possible value of a custom field of a record
 *
 */
@Entity
@Table(name = "record_custom_field_possible_values")
@Cacheable(true)
public class RecordCustomFieldPossibleValue
        extends CustomFieldPossibleValue<RecordCustomField, RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue> {
    /**
     * Owning side of RecordCustomField.possibleValues; field_id is not nullable, so this must be
     * set before the row is saved.
     */
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    @OwnerEntity
    @ReadOnlyFromDTO(onInsert = false)
    private RecordCustomField field;

    /**
     * Optional grouping; RecordCustomField sorts values by this category's order and then by the
     * value's own order.
     */
    @ManyToOne
    @JoinColumn(name = "category_id")
    private RecordCustomFieldPossibleValueCategory category;

    @Override
    public RecordCustomFieldPossibleValueCategory getCategory() {
        return category;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        // Returns a constant, so every possible value uses the same translation type whatever its
        // field.
        return DataTranslationType.RECORD_FIELD_POSSIBLE_VALUES;
    }

    @Override
    public RecordCustomField getField() {
        return field;
    }

    @Override
    public void setCategory(final RecordCustomFieldPossibleValueCategory category) {
        this.category = category;
    }

    @Override
    public void setField(final RecordCustomField field) {
        this.field = field;
    }
}
