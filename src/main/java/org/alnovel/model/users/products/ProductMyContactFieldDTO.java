/*
 * Pairs one custom field of a user's own contacts with three independent grants over it. It
 * follows the same pattern as the advertisement field grants, but its keys are named enabled,
 * visible and editable instead of enable, view and manage, so the property names differ between
 * the two classes.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * Holds what a product grants a user over a custom field of his own contacts.
 */
public class ProductMyContactFieldDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Names the field the grants refer to; it alone is built without a trailing false.
     */
    public static final BasicProperty<CustomFieldVO, ProductMyContactFieldDTO> CUSTOM_FIELD = new BasicProperty<CustomFieldVO, ProductMyContactFieldDTO>("customField",
            CustomFieldVO.class, ProductMyContactFieldDTO.class);
    public static final BasicProperty<Boolean, ProductMyContactFieldDTO> ENABLED = new BasicProperty<Boolean, ProductMyContactFieldDTO>("enabled", Boolean.class,
            ProductMyContactFieldDTO.class, false);
    public static final BasicProperty<Boolean, ProductMyContactFieldDTO> VISIBLE = new BasicProperty<Boolean, ProductMyContactFieldDTO>("visible", Boolean.class,
            ProductMyContactFieldDTO.class, false);
    public static final BasicProperty<Boolean, ProductMyContactFieldDTO> EDITABLE = new BasicProperty<Boolean, ProductMyContactFieldDTO>("editable", Boolean.class,
            ProductMyContactFieldDTO.class, false);

    public CustomFieldVO getCustomField() {
        return get(CUSTOM_FIELD);
    }

    /**
     * Each is-getter unboxes the Boolean from get, so it needs a non-null value stored for its
     * key.
     */
    public boolean isEditable() {
        return get(EDITABLE);
    }

    public boolean isEnabled() {
        return get(ENABLED);
    }

    public boolean isVisible() {
        return get(VISIBLE);
    }

    public void setCustomField(final CustomFieldVO customField) {
        set(CUSTOM_FIELD, customField);
    }

    /**
     * Setter arguments are primitive, so a flag can never be set to null through them.
     */
    public void setEditable(final boolean editable) {
        set(EDITABLE, editable);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public void setVisible(final boolean visible) {
        set(VISIBLE, visible);
    }
}
