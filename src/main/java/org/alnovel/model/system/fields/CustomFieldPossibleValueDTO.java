/*
 * Carries the editable state of one choice of an enumerated field: its owning field, an optional
 * category, the shown value, an internal name and a preselection flag. Every accessor reads or
 * writes through get or set, keyed by one of the static BasicProperty constants. Adding a property
 * therefore means adding both a key and its pair of accessors.
 */
package org.alnovel.model.system.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;

/**
 * Holds a possible value of an enumerated custom field.
 */
public class CustomFieldPossibleValueDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomFieldVO, CustomFieldPossibleValueDTO> FIELD = new BasicProperty<CustomFieldVO, CustomFieldPossibleValueDTO>(
            "field", CustomFieldVO.class, CustomFieldPossibleValueDTO.class);
    /**
     * A value sits in at most one category, referenced by its light VO rather than by a DTO.
     */
    public static final BasicProperty<CustomFieldPossibleValueCategoryVO, CustomFieldPossibleValueDTO> CATEGORY = new BasicProperty<CustomFieldPossibleValueCategoryVO, CustomFieldPossibleValueDTO>(
            "category", CustomFieldPossibleValueCategoryVO.class, CustomFieldPossibleValueDTO.class);
    public static final BasicProperty<String, CustomFieldPossibleValueDTO> VALUE = new BasicProperty<String, CustomFieldPossibleValueDTO>(
            "value", String.class, CustomFieldPossibleValueDTO.class);
    public static final BasicProperty<String, CustomFieldPossibleValueDTO> INTERNAL_NAME = new BasicProperty<String, CustomFieldPossibleValueDTO>(
            "internalName", String.class, CustomFieldPossibleValueDTO.class);
    /**
     * Unlike the other keys here, this one is declared with a trailing false. isDefaultValue
     * unboxes what get returns into a primitive boolean, so this read must never yield null.
     */
    public static final BasicProperty<Boolean, CustomFieldPossibleValueDTO> DEFAULT_VALUE = new BasicProperty<Boolean, CustomFieldPossibleValueDTO>(
            "defaultValue", Boolean.class, CustomFieldPossibleValueDTO.class, false);

    public CustomFieldPossibleValueCategoryVO getCategory() {
        return get(CATEGORY);
    }

    public CustomFieldVO getField() {
        return get(FIELD);
    }

    public String getInternalName() {
        return get(INTERNAL_NAME);
    }

    public String getValue() {
        return get(VALUE);
    }

    public boolean isDefaultValue() {
        return get(DEFAULT_VALUE);
    }

    public void setCategory(final CustomFieldPossibleValueCategoryVO category) {
        set(CATEGORY, category);
    }

    public void setDefaultValue(final boolean defaultValue) {
        set(DEFAULT_VALUE, defaultValue);
    }

    public void setField(final CustomFieldVO field) {
        set(FIELD, field);
    }

    public void setInternalName(final String internalName) {
        set(INTERNAL_NAME, internalName);
    }

    public void setValue(final String value) {
        set(VALUE, value);
    }
}
