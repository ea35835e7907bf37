/*
 * Maps, as a cached JPA entity, a named group of possible values within one ad custom field. It is
 * used to order the values: the field sorts its values by category order first. The category's
 * list of values is read-only here, filled from each value's stored category reference.
 */
package org.alnovel.entities.marketplace;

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

@Entity
@Cacheable(true)
@Table(name = "ad_custom_field_value_cats")
public class AdCustomFieldPossibleValueCategory extends
        CustomFieldPossibleValueCategory<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue> {

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.AD_FIELD_POSSIBLE_VALUE_CATEGORIES;
    }

    /**
     * Unlike a value's field column, this one may be null. It is the stored side of
     * AdCustomField.possibleValueCategories.
     */
    @OwnerEntity
    @ManyToOne
    @JoinColumn(name = "field_id")
    private AdCustomField field;

    /**
     * Starts as an empty list, so a new, unsaved category returns an empty list rather than null.
     * There is no cascade, so deleting a category does not delete its values.
     */
    @OneToMany(mappedBy = "category")
    @OrderBy("order")
    private List<AdCustomFieldPossibleValue> possibleValues = new ArrayList<AdCustomFieldPossibleValue>();

    @Override
    public AdCustomField getField() {
        return field;
    }

    @Override
    public List<AdCustomFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    @Override
    public void setField(final AdCustomField field) {
        this.field = field;
    }
}
