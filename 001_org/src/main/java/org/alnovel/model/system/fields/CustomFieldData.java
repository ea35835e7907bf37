package org.alnovel.model.system.fields;

import java.util.List;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;

/**
 * Data for editing a custom field: its settings and possible values.
 */
public class CustomFieldData<DTO extends CustomFieldDTO> extends EntityData<DTO> {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<CustomFieldPossibleValueCategoryVO, CustomFieldData> POSSIBLE_VALUE_CATEGORIES = new ListProperty<CustomFieldPossibleValueCategoryVO, CustomFieldData>(
            "possibleValueCategories", CustomFieldPossibleValueCategoryVO.class, CustomFieldData.class);
    public static final ListProperty<CustomFieldPossibleValueVO, CustomFieldData> POSSIBLE_VALUES = new ListProperty<CustomFieldPossibleValueVO, CustomFieldData>(
            "possibleValues", CustomFieldPossibleValueVO.class, CustomFieldData.class);

    public List<CustomFieldPossibleValueCategoryVO> getPossibleValueCategories() {
        return get(POSSIBLE_VALUE_CATEGORIES);
    }

    public List<CustomFieldPossibleValueVO> getPossibleValues() {
        return get(POSSIBLE_VALUES);
    }

    public void setPossibleValueCategories(final List<CustomFieldPossibleValueCategoryVO> possibleValueCategories) {
        set(POSSIBLE_VALUE_CATEGORIES, possibleValueCategories);
    }

    public void setPossibleValues(final List<CustomFieldPossibleValueVO> possibleValues) {
        set(POSSIBLE_VALUES, possibleValues);
    }
}
