/*
 * Ties one custom field of contacts to two independent flags, visible and editable, kept in the
 * inherited bean under static property descriptors that serve as keys for get and set.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * Holds what a product grants over a custom field of the contacts of managed users.
 */
public class ProductUserContactFieldDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The custom field identifies what the two flags apply to; it is the only non-Boolean property
     * and carries no trailing false argument.
     */
    public static final BasicProperty<CustomFieldVO, ProductUserContactFieldDTO> CUSTOM_FIELD = new BasicProperty<CustomFieldVO, ProductUserContactFieldDTO>("customField",
            CustomFieldVO.class, ProductUserContactFieldDTO.class);
    public static final BasicProperty<Boolean, ProductUserContactFieldDTO> VISIBLE = new BasicProperty<Boolean, ProductUserContactFieldDTO>("visible", Boolean.class,
            ProductUserContactFieldDTO.class, false);
    public static final BasicProperty<Boolean, ProductUserContactFieldDTO> EDITABLE = new BasicProperty<Boolean, ProductUserContactFieldDTO>("editable",
            Boolean.class, ProductUserContactFieldDTO.class, false);

    public CustomFieldVO getCustomField() {
        return get(CUSTOM_FIELD);
    }

    /**
     * Returns EDITABLE unboxed; the value is independent of VISIBLE, so editable can be set
     * without visible.
     */
    public boolean isEditable() {
        return get(EDITABLE);
    }

    public boolean isVisible() {
        return get(VISIBLE);
    }

    public void setCustomField(final CustomFieldVO customField) {
        set(CUSTOM_FIELD, customField);
    }

    public void setEditable(final boolean editable) {
        set(EDITABLE, editable);
    }

    public void setVisible(final boolean visible) {
        set(VISIBLE, visible);
    }
}
