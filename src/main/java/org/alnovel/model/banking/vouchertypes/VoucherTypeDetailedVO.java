/*
 * Extends VoucherTypeVO with the voucher title and description, each stored behind a descriptor
 * owned by this subclass and read or written through its own accessors.
 */
package org.alnovel.model.banking.vouchertypes;

import org.alnovel.model.BasicProperty;

/**
 * Value object for voucher type detailed.
 */
public class VoucherTypeDetailedVO extends VoucherTypeVO {

    private static final long serialVersionUID = 1L;

    /**
     * These reuse the property names voucherDescription and voucherTitle found in VoucherTypeDTO,
     * but are declared with VoucherTypeDetailedVO as owner.
     */
    public static final BasicProperty<String, VoucherTypeDetailedVO> VOUCHER_DESCRIPTION = new BasicProperty<String, VoucherTypeDetailedVO>("voucherDescription", String.class, VoucherTypeDetailedVO.class);
    public static final BasicProperty<String, VoucherTypeDetailedVO> VOUCHER_TITLE = new BasicProperty<String, VoucherTypeDetailedVO>("voucherTitle", String.class, VoucherTypeDetailedVO.class);

    public String getVoucherDescription() {
        return get(VOUCHER_DESCRIPTION);
    }

    public void setVoucherDescription(final String voucherDescription) {
        set(VOUCHER_DESCRIPTION, voucherDescription);
    }

    public String getVoucherTitle() {
        return get(VOUCHER_TITLE);
    }

    public void setVoucherTitle(final String voucherTitle) {
        set(VOUCHER_TITLE, voucherTitle);
    }
}
