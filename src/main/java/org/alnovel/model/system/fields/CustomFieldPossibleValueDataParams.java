/*
 * Small parameter bean, not an entity, sent when asking for the data to edit a new possible value.
 * CUSTOM_FIELD names the field the value will belong to, and CATEGORY may narrow it to one of that
 * field's categories. Both are plain references, read and written by property key.
 */
package org.alnovel.model.system.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Identifies the custom field, and optionally the category, of a new possible value.
 */
public class CustomFieldPossibleValueDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Uses the same CustomFieldVO reference type that the new value's DTO stores in its FIELD
     * property.
     */
    public static final BasicProperty<CustomFieldVO, CustomFieldPossibleValueDataParams> CUSTOM_FIELD = new BasicProperty<CustomFieldVO, CustomFieldPossibleValueDataParams>(
            "customField", CustomFieldVO.class, CustomFieldPossibleValueDataParams.class);
    public static final BasicProperty<CustomFieldPossibleValueCategoryVO, CustomFieldPossibleValueDataParams> CATEGORY = new BasicProperty<CustomFieldPossibleValueCategoryVO, CustomFieldPossibleValueDataParams>(
            "category", CustomFieldPossibleValueCategoryVO.class, CustomFieldPossibleValueDataParams.class);

    public CustomFieldPossibleValueCategoryVO getCategory() {
        return get(CATEGORY);
    }

    public CustomFieldVO getCustomField() {
        return get(CUSTOM_FIELD);
    }

    public void setCategory(final CustomFieldPossibleValueCategoryVO category) {
        set(CATEGORY, category);
    }

    public void setCustomField(final CustomFieldVO customField) {
        set(CUSTOM_FIELD, customField);
    }
}
