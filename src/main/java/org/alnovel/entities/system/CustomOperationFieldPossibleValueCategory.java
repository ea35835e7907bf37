/*
 * A category that groups the possible values of one custom operation field, with a required field
 * and the list of values that point to it, in their order.
 */
package org.alnovel.entities.system;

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
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * A category of possible values of a custom operation field
 */
@Entity
@Cacheable(true)
@Table(name = "custom_operation_field_value_cats")
public class CustomOperationFieldPossibleValueCategory extends CustomFieldPossibleValueCategory<CustomOperationField, CustomOperationFieldPossibleValueCategory, CustomOperationFieldPossibleValue> {

    private static final long serialVersionUID = -7732217831523867724L;

    /**
     * The owning side of the field's category list. It is required, so set it before saving.
     */
    @OwnerEntity
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private CustomOperationField field;

    /**
     * Filled from the values whose category is this one. No cascade is declared, so saving or
     * removing the category does not save or remove its values, and adding a value here does not
     * link it until its category is set.
     */
    @OneToMany(mappedBy = "category")
    @OrderBy("order")
    private List<CustomOperationFieldPossibleValue> possibleValues = new ArrayList<CustomOperationFieldPossibleValue>();

    @Override
    public CustomOperationField getField() {
        return field;
    }

    @Override
    public List<CustomOperationFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    @Override
    public void setField(final CustomOperationField field) {
        this.field = field;
    }

    public void setPossibleValues(final List<CustomOperationFieldPossibleValue> possibleValues) {
        this.possibleValues = possibleValues;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.CUSTOM_OPERATION_FIELD_POSSIBLE_VALUE_CATEGORIES;
    }
}
