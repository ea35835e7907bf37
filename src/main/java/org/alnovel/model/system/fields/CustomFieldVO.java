/*
 * Serves as the field of the value holders, search values, categories and queries in this package,
 * carrying type, control, linked entity type and decimal digits as keyed properties. Callers look
 * at getType to know which value property of a CustomFieldValueVO or DTO is filled. The generic
 * constructor sets one property while building, for instance new CustomFieldVO(CustomFieldVO.TYPE,
 * CustomFieldType.DATE).
 */
package org.alnovel.model.system.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.Property;
import org.alnovel.model.users.users.ProfileField;

/**
 * Reference to a custom field, with the settings needed to handle its values.
 */
public class CustomFieldVO extends ConfigurationEntityVO implements ICustomField, ProfileField {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomFieldType, CustomFieldVO> TYPE = new BasicProperty<CustomFieldType, CustomFieldVO>(
            "type", CustomFieldType.class, CustomFieldVO.class);
    /**
     * CustomFieldType.getPossibleControls lists the choices for this control. For example, DECIMAL
     * gives TEXT alone without a load-values script, and SINGLE_SELECTION or RADIO with one.
     */
    public static final BasicProperty<CustomFieldControl, CustomFieldVO> CONTROL = new BasicProperty<CustomFieldControl, CustomFieldVO>(
            "control", CustomFieldControl.class, CustomFieldVO.class);
    public static final BasicProperty<LinkedEntityType, CustomFieldVO> LINKED_ENTITY_TYPE = new BasicProperty<LinkedEntityType, CustomFieldVO>(
            "linkedEntityType", LinkedEntityType.class, CustomFieldVO.class);
    /**
     * A boxed Integer, so it may be set to null as well as to a count of digits.
     */
    public static final BasicProperty<Integer, CustomFieldVO> DECIMAL_DIGITS = new BasicProperty<Integer, CustomFieldVO>(
            "decimalDigits", Integer.class, CustomFieldVO.class);

    public CustomFieldVO() {
    }

    public CustomFieldVO(final Long id) {
        super(id);
    }

    /**
     * Creates a bean with the given property set
     */
    public <T> CustomFieldVO(final Property<T, ? super CustomFieldVO> property, final T value) {
        set(property, value);
    }

    public CustomFieldControl getControl() {
        return get(CONTROL);
    }

    public Integer getDecimalDigits() {
        return get(DECIMAL_DIGITS);
    }

    public LinkedEntityType getLinkedEntityType() {
        return get(LINKED_ENTITY_TYPE);
    }

    public CustomFieldType getType() {
        return get(TYPE);
    }

    public void setControl(final CustomFieldControl control) {
        set(CONTROL, control);
    }

    public void setDecimalDigits(final Integer decimalDigits) {
        set(DECIMAL_DIGITS, decimalDigits);
    }

    public void setLinkedEntityType(final LinkedEntityType linkedEntityType) {
        set(LINKED_ENTITY_TYPE, linkedEntityType);
    }

    public void setType(final CustomFieldType type) {
        set(TYPE, type);
    }
}
