/*
 * Carries the editable state of a value category, extending ConfigurationEntityDTO with one
 * property that ties the category to its custom field. getField and setField read and write that
 * link through the FIELD key.
 */
package org.alnovel.model.system.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;

/**
 * Holds a category of possible values of a custom field.
 */
public class CustomFieldPossibleValueCategoryDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomFieldVO, CustomFieldPossibleValueCategoryDTO> FIELD = new BasicProperty<CustomFieldVO, CustomFieldPossibleValueCategoryDTO>(
            "field", CustomFieldVO.class, CustomFieldPossibleValueCategoryDTO.class);

    public CustomFieldVO getField() {
        return get(FIELD);
    }

    public void setField(final CustomFieldVO field) {
        set(FIELD, field);
    }
}
