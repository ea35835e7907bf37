/*
 * Adds a single enable switch to the voucher grants it inherits, stored like them under a static
 * property key.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;

/**
 * Holds what a member product grants over vouchers of a configuration.
 */
public class ProductMemberVoucherDTO extends ProductUserVoucherDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, ProductMemberVoucherDTO> ENABLE = new BasicProperty<Boolean, ProductMemberVoucherDTO>("enable", Boolean.class,
            ProductMemberVoucherDTO.class, false);

    /**
     * Unboxing the result of get means a null stored value here would throw NullPointerException.
     */
    public boolean isEnable() {
        return get(ENABLE);
    }

    public void setEnable(final boolean enable) {
        set(ENABLE, enable);
    }
}
