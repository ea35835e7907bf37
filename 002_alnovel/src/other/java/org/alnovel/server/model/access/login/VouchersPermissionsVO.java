/*
 * Serializable wrapper around a list of per-configuration voucher permissions.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;
import java.util.List;

public class VouchersPermissionsVO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Package-private rather than private, so code in the same package can reach it without the
     * accessors; the list is kept by reference and is null until set.
     */
    List<VoucherPermissionsVO> vouchers;

    public List<VoucherPermissionsVO> getVouchers() {
        return vouchers;
    }

    public void setVouchers(final List<VoucherPermissionsVO> vouchers) {
        this.vouchers = vouchers;
    }
}
