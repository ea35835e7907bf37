/*
 * Ties one custom field of advertisements to two independent flags, view and manage, kept in the
 * inherited bean under static property descriptors that serve as keys for get and set.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * Holds what a product grants over a custom field of the advertisements of managed users.
 */
public class ProductUserAdFieldDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The custom field identifies what the flags apply to; it is the only non-Boolean property
     * here.
     */
    public static final BasicProperty<CustomFieldVO, ProductUserAdFieldDTO> CUSTOM_FIELD = new BasicProperty<CustomFieldVO, ProductUserAdFieldDTO>("customField",
            CustomFieldVO.class, ProductUserAdFieldDTO.class);
    public static final BasicProperty<Boolean, ProductUserAdFieldDTO> VIEW = new BasicProperty<Boolean, ProductUserAdFieldDTO>("view", Boolean.class,
            ProductUserAdFieldDTO.class, false);
    public static final BasicProperty<Boolean, ProductUserAdFieldDTO> MANAGE = new BasicProperty<Boolean, ProductUserAdFieldDTO>("manage", Boolean.class,
            ProductUserAdFieldDTO.class, false);

    public CustomFieldVO getCustomField() {
        return get(CUSTOM_FIELD);
    }

    /**
     * Returns MANAGE unboxed; it is read separately from VIEW, so manage can be true while view is
     * false.
     */
    public boolean isManage() {
        return get(MANAGE);
    }

    public boolean isView() {
        return get(VIEW);
    }

    public void setCustomField(final CustomFieldVO customField) {
        set(CUSTOM_FIELD, customField);
    }

    public void setManage(final boolean manage) {
        set(MANAGE, manage);
    }

    public void setView(final boolean view) {
        set(VIEW, view);
    }
}
