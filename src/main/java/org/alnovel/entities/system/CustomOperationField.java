/*
 * A form field of a custom operation that binds the generic custom field base to the
 * operation-specific category and possible value types. Its categories load in their order, and
 * its possible values load by category order and then by their own order. Both lists come from the
 * side that points back to the field, and deleting the field deletes both. The fixed nature, class
 * and translation type results let generic code handle this field kind without knowing its
 * concrete type. The network comes from the owning operation.
 */
package org.alnovel.entities.system;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.alnovel.entities.OwnerEntity;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.system.fields.CustomFieldNature;

/**
 * A form field of a custom operation
 */
@Entity
@Cacheable(true)
@Table(name = "custom_operation_fields")
public class CustomOperationField extends CustomField<CustomOperationField, CustomOperationFieldPossibleValueCategory, CustomOperationFieldPossibleValue> {

    private static final long serialVersionUID = 854717779253546506L;

    /**
     * getNetwork reads through this without a null check, so a field with no operation throws
     * NullPointerException there.
     */
    @OwnerEntity
    @ManyToOne
    @JoinColumn(name = "custom_operation_id")
    private CustomOperation customOperation;

    /**
     * Only removal cascades, so new categories must be persisted on their own and linked through
     * their field.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    @OrderBy("order")
    private List<CustomOperationFieldPossibleValueCategory> possibleValueCategories = new ArrayList<CustomOperationFieldPossibleValueCategory>();

    /**
     * Sorted by the category's order first, so the loaded list groups values by category. Only
     * removal cascades, so new values must be persisted on their own.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    @OrderBy("category.order, order")
    private List<CustomOperationFieldPossibleValue> possibleValues = new ArrayList<CustomOperationFieldPossibleValue>();

    public CustomOperation getCustomOperation() {
        return customOperation;
    }

    @Override
    public List<CustomOperationFieldPossibleValueCategory> getPossibleValueCategories() {
        return possibleValueCategories;
    }

    @Override
    public List<CustomOperationFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    public void setCustomOperation(final CustomOperation customOperation) {
        this.customOperation = customOperation;
    }

    public void setPossibleValueCategories(final List<CustomOperationFieldPossibleValueCategory> possibleValueCategories) {
        this.possibleValueCategories = possibleValueCategories;
    }

    public void setPossibleValues(final List<CustomOperationFieldPossibleValue> possibleValues) {
        this.possibleValues = possibleValues;
    }

    @Override
    public Network getNetwork() {
        return getCustomOperation().getNetwork();
    }

    @Override
    public CustomFieldNature getNature() {
        return CustomFieldNature.CUSTOM_OPERATION;
    }

    @Override
    public Class<CustomOperationFieldPossibleValueCategory> getPossibleValueCategoryClass() {
        return CustomOperationFieldPossibleValueCategory.class;
    }

    @Override
    public Class<CustomOperationFieldPossibleValue> getPossibleValueClass() {
        return CustomOperationFieldPossibleValue.class;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.CUSTOM_OPERATION_FIELDS;
    }
}
