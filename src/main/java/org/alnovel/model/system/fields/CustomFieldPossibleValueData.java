/*
 * Wraps a CustomFieldPossibleValueDTO for an edit form, inheriting the entity handling of
 * EntityData. It adds the list of categories the value may be placed in, held under the CATEGORIES
 * list property.
 */
package org.alnovel.model.system.fields;

import java.util.List;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;

/**
 * Data for editing a possible value: the categories it may belong to.
 */
public class CustomFieldPossibleValueData extends EntityData<CustomFieldPossibleValueDTO> {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<CustomFieldPossibleValueCategoryVO, CustomFieldPossibleValueData> CATEGORIES = new ListProperty<CustomFieldPossibleValueCategoryVO, CustomFieldPossibleValueData>(
            "categories", CustomFieldPossibleValueCategoryVO.class, CustomFieldPossibleValueData.class);

    /**
     * Offers the choices for CustomFieldPossibleValueDTO.CATEGORY, while the DTO itself holds at
     * most one category.
     */
    public List<CustomFieldPossibleValueCategoryVO> getCategories() {
        return get(CATEGORIES);
    }

    public void setCategories(final List<CustomFieldPossibleValueCategoryVO> categories) {
        set(CATEGORIES, categories);
    }
}
