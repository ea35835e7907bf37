/*
 * Records, for one managed product, three independent grants an administrator product gives over
 * it: viewing, managing and assigning it to groups. Each value sits under a static property key
 * and passes through the inherited get and set, and the boolean keys are built with a trailing
 * false argument.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;

/**
 * Holds what an administrator product grants over another product.
 */
public class ProductManagementDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Identifies the product the three flags below apply to; unlike the flags, it is built without
     * a trailing false.
     */
    public static final BasicProperty<ProductVO, ProductManagementDTO> MANAGED_PRODUCT = new BasicProperty<ProductVO, ProductManagementDTO>("managedProduct",
            ProductVO.class, ProductManagementDTO.class);
    public static final BasicProperty<Boolean, ProductManagementDTO> VIEW = new BasicProperty<Boolean, ProductManagementDTO>("view", Boolean.class,
            ProductManagementDTO.class, false);
    public static final BasicProperty<Boolean, ProductManagementDTO> MANAGE = new BasicProperty<Boolean, ProductManagementDTO>("manage", Boolean.class,
            ProductManagementDTO.class, false);
    public static final BasicProperty<Boolean, ProductManagementDTO> ASSIGN_TO_GROUPS = new BasicProperty<Boolean, ProductManagementDTO>("assignToGroups",
            Boolean.class, ProductManagementDTO.class, false);

    public ProductVO getManagedProduct() {
        return get(MANAGED_PRODUCT);
    }

    /**
     * Unboxes the Boolean returned by get, so it relies on that call never yielding null for this
     * key; the same holds for isManage and isView.
     */
    public boolean isAssignToGroups() {
        return get(ASSIGN_TO_GROUPS);
    }

    public boolean isManage() {
        return get(MANAGE);
    }

    public boolean isView() {
        return get(VIEW);
    }

    public void setAssignToGroups(final boolean assignToGroups) {
        set(ASSIGN_TO_GROUPS, assignToGroups);
    }

    public void setManage(final boolean manage) {
        set(MANAGE, manage);
    }

    public void setManagedProduct(final ProductVO managedProduct) {
        set(MANAGED_PRODUCT, managedProduct);
    }

    public void setView(final boolean view) {
        set(VIEW, view);
    }
}
