/*
 * Pairs one custom field of a user's own advertisements with three independent grants over it:
 * enable, view and manage. The values live under static property keys and pass through the
 * inherited get and set.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * Holds what a product grants a user over a custom field of his own advertisements.
 */
public class ProductMyAdFieldDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Names the field the grants refer to; it is the only property built without the trailing
     * false argument.
     */
    public static final BasicProperty<CustomFieldVO, ProductMyAdFieldDTO> CUSTOM_FIELD = new BasicProperty<CustomFieldVO, ProductMyAdFieldDTO>("customField",
            CustomFieldVO.class, ProductMyAdFieldDTO.class);
    public static final BasicProperty<Boolean, ProductMyAdFieldDTO> ENABLE = new BasicProperty<Boolean, ProductMyAdFieldDTO>("enable", Boolean.class,
            ProductMyAdFieldDTO.class, false);
    public static final BasicProperty<Boolean, ProductMyAdFieldDTO> VIEW = new BasicProperty<Boolean, ProductMyAdFieldDTO>("view", Boolean.class,
            ProductMyAdFieldDTO.class, false);
    public static final BasicProperty<Boolean, ProductMyAdFieldDTO> MANAGE = new BasicProperty<Boolean, ProductMyAdFieldDTO>("manage", Boolean.class,
            ProductMyAdFieldDTO.class, false);

    public CustomFieldVO getCustomField() {
        return get(CUSTOM_FIELD);
    }

    /**
     * Unboxes the Boolean from get, so a null stored value would throw NullPointerException; the
     * same applies to isManage and isView.
     */
    public boolean isEnable() {
        return get(ENABLE);
    }

    public boolean isManage() {
        return get(MANAGE);
    }

    public boolean isView() {
        return get(VIEW);
    }

    public void setCustomField(final CustomFieldVO customField) {
        set(CUSTOM_FIELD, customField);
    }

    /**
     * Primitive parameters mean these flag setters never store null.
     */
    public void setEnable(final boolean enable) {
        set(ENABLE, enable);
    }

    public void setManage(final boolean manage) {
        set(MANAGE, manage);
    }

    public void setView(final boolean view) {
        set(VIEW, view);
    }
}
