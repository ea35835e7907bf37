/*
 * Read view of one choice of an enumerated field, used as the element of enumerated values in
 * CustomFieldValueVO and CustomFieldValueDTO and in search filters. It mirrors
 * CustomFieldPossibleValueDTO minus the FIELD property. The owning field must therefore be known
 * from the object that holds it.
 */
package org.alnovel.model.system.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;

/**
 * A possible value of an enumerated custom field.
 */
public class CustomFieldPossibleValueVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomFieldPossibleValueCategoryVO, CustomFieldPossibleValueVO> CATEGORY = new BasicProperty<CustomFieldPossibleValueCategoryVO, CustomFieldPossibleValueVO>(
            "category", CustomFieldPossibleValueCategoryVO.class, CustomFieldPossibleValueVO.class);
    public static final BasicProperty<String, CustomFieldPossibleValueVO> VALUE = new BasicProperty<String, CustomFieldPossibleValueVO>(
            "value", String.class, CustomFieldPossibleValueVO.class);
    public static final BasicProperty<String, CustomFieldPossibleValueVO> INTERNAL_NAME = new BasicProperty<String, CustomFieldPossibleValueVO>(
            "internalName", String.class, CustomFieldPossibleValueVO.class);
    /**
     * As in the DTO, a trailing false is passed here. isDefaultValue unboxes the result of get, so
     * this property must not read as null.
     */
    public static final BasicProperty<Boolean, CustomFieldPossibleValueVO> DEFAULT_VALUE = new BasicProperty<Boolean, CustomFieldPossibleValueVO>(
            "defaultValue", Boolean.class, CustomFieldPossibleValueVO.class, false);

    public CustomFieldPossibleValueVO() {
    }

    /**
     * Builds a reference by identifier only. Value, internal name, category and flag are not set
     * by this constructor.
     */
    public CustomFieldPossibleValueVO(final Long id) {
        super(id);
    }

    public CustomFieldPossibleValueCategoryVO getCategory() {
        return get(CATEGORY);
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

    public void setInternalName(final String internalName) {
        set(INTERNAL_NAME, internalName);
    }

    public void setValue(final String value) {
        set(VALUE, value);
    }
}
