/*
 * A concrete possible value of a custom operation field, stored in its own table, with a required
 * field and an optional category. The shared value data and the ordering come from the base class.
 */
package org.alnovel.entities.system;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.OwnerEntity;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * A possible value of a custom operation field
 */
@Entity
@Cacheable(true)
@Table(name = "custom_operation_field_possible_values")
public class CustomOperationFieldPossibleValue extends CustomFieldPossibleValue<CustomOperationField, CustomOperationFieldPossibleValueCategory, CustomOperationFieldPossibleValue> {

    private static final long serialVersionUID = -1731351887630436202L;

    /**
     * A nullable join column, so a value may stand outside any category. This is also the owning
     * side of the category's value list.
     */
    @ManyToOne
    @JoinColumn(name = "category_id")
    private CustomOperationFieldPossibleValueCategory category;

    /**
     * The owning side of the field's possible value list. The join column is not nullable, so a
     * value needs a field before it is stored.
     */
    @OwnerEntity
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private CustomOperationField field;

    @Override
    public CustomOperationFieldPossibleValueCategory getCategory() {
        return category;
    }

    @Override
    public CustomOperationField getField() {
        return field;
    }

    @Override
    public void setCategory(final CustomOperationFieldPossibleValueCategory category) {
        this.category = category;
    }

    @Override
    public void setField(final CustomOperationField field) {
        this.field = field;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.CUSTOM_OPERATION_FIELD_POSSIBLE_VALUES;
    }
}
