package org.alnovel.model.system.fields;

import org.alnovel.model.EntityData;

/**
 * Data for editing a category of possible values.
 */
public class CustomFieldPossibleValueCategoryData extends EntityData<CustomFieldPossibleValueCategoryDTO> {

    /**
     * Adds no properties. Editing data for a category is the EntityData of its DTO.
     */
    private static final long serialVersionUID = 1L;
}
