/*
 * Element type of CustomFieldValueForSearchDTO.DYNAMIC_VALUES. It extends Bean rather than an
 * entity class and has no identifier constructor, only a value, a label and a preselection flag.
 */
package org.alnovel.model.system.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A value of a dynamic selection custom field, as returned by its script: the value stored and the label shown.
 */
public class DynamicFieldValueVO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, DynamicFieldValueVO> VALUE = new BasicProperty<String, DynamicFieldValueVO>(
            "value", String.class, DynamicFieldValueVO.class);
    public static final BasicProperty<String, DynamicFieldValueVO> LABEL = new BasicProperty<String, DynamicFieldValueVO>(
            "label", String.class, DynamicFieldValueVO.class);
    /**
     * Trailing false, as in the possible value keys. isDefaultValue unboxes this into a primitive,
     * so it must not read as null.
     */
    public static final BasicProperty<Boolean, DynamicFieldValueVO> DEFAULT_VALUE = new BasicProperty<Boolean, DynamicFieldValueVO>(
            "defaultValue", Boolean.class, DynamicFieldValueVO.class, false);

    public String getLabel() {
        return get(LABEL);
    }

    public String getValue() {
        return get(VALUE);
    }

    public boolean isDefaultValue() {
        return get(DEFAULT_VALUE);
    }

    public void setDefaultValue(final boolean defaultValue) {
        set(DEFAULT_VALUE, defaultValue);
    }

    public void setLabel(final String label) {
        set(LABEL, label);
    }

    public void setValue(final String value) {
        set(VALUE, value);
    }

    public DynamicFieldValueVO() {
    }

    /**
     * Sets the value first, then the label, through the public setters. The default flag is not
     * touched.
     */
    public DynamicFieldValueVO(final String value, final String label) {
        setValue(value);
        setLabel(label);
    }
}
