/*
 * Four boolean grants (view, generate, cancel and change expiration date) layered over the voucher
 * fields of ProductVoucherDTO, each kept as a typed property descriptor and read or written
 * through the inherited get and set.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;

/**
 * Holds what an administrator product grants over vouchers of a configuration.
 */
public class ProductAdminVoucherDTO extends ProductVoucherDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Public so code outside the class can address a grant by its descriptor rather than by its
     * accessor.
     */
    public static final BasicProperty<Boolean, ProductAdminVoucherDTO> VIEW = new BasicProperty<Boolean, ProductAdminVoucherDTO>("view", Boolean.class,
            ProductAdminVoucherDTO.class, false);
    public static final BasicProperty<Boolean, ProductAdminVoucherDTO> GENERATE = new BasicProperty<Boolean, ProductAdminVoucherDTO>("generate", Boolean.class,
            ProductAdminVoucherDTO.class, false);
    public static final BasicProperty<Boolean, ProductAdminVoucherDTO> CANCEL = new BasicProperty<Boolean, ProductAdminVoucherDTO>("cancel", Boolean.class,
            ProductAdminVoucherDTO.class, false);
    public static final BasicProperty<Boolean, ProductAdminVoucherDTO> CHANGE_EXPIRATION_DATE = new BasicProperty<Boolean, ProductAdminVoucherDTO>("changeExpirationDate",
            Boolean.class, ProductAdminVoucherDTO.class, false);

    /**
     * Boolean getters unbox the stored Boolean on return; a null value there would throw
     * NullPointerException.
     */
    public boolean isCancel() {
        return get(CANCEL);
    }

    public boolean isChangeExpirationDate() {
        return get(CHANGE_EXPIRATION_DATE);
    }

    public boolean isGenerate() {
        return get(GENERATE);
    }

    public boolean isView() {
        return get(VIEW);
    }

    /**
     * Setters take a primitive that autoboxes to a non-null Boolean, so they cannot store null.
     */
    public void setCancel(final boolean cancel) {
        set(CANCEL, cancel);
    }

    public void setChangeExpirationDate(final boolean changeExpirationDate) {
        set(CHANGE_EXPIRATION_DATE, changeExpirationDate);
    }

    public void setGenerate(final boolean generate) {
        set(GENERATE, generate);
    }

    /**
     * No check ties view to the other grants here; any combination of the four can be stored.
     */
    public void setView(final boolean view) {
        set(VIEW, view);
    }
}
