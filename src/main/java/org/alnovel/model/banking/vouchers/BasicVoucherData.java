/*
 * Holds the title, description and detailed voucher type for voucher data, each behind a
 * BasicProperty descriptor read and written through the inherited get and set. The buy data
 * subclass builds on these three properties.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDetailedVO;

/**
 * Data for basic voucher.
 */
public class BasicVoucherData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, BasicVoucherData> DESCRIPTION = new BasicProperty<String, BasicVoucherData>("description", String.class, BasicVoucherData.class);
    public static final BasicProperty<String, BasicVoucherData> TITLE = new BasicProperty<String, BasicVoucherData>("title", String.class, BasicVoucherData.class);
    /**
     * Typed as the detailed voucher type, whereas the buy parameters name the type with the plain
     * VoucherTypeVO.
     */
    public static final BasicProperty<VoucherTypeDetailedVO, BasicVoucherData> TYPE = new BasicProperty<VoucherTypeDetailedVO, BasicVoucherData>("type", VoucherTypeDetailedVO.class, BasicVoucherData.class);

    public String getDescription() {
        return get(DESCRIPTION);
    }

    public void setDescription(final String description) {
        set(DESCRIPTION, description);
    }

    public String getTitle() {
        return get(TITLE);
    }

    public void setTitle(final String title) {
        set(TITLE, title);
    }

    public VoucherTypeDetailedVO getType() {
        return get(TYPE);
    }

    public void setType(final VoucherTypeDetailedVO type) {
        set(TYPE, type);
    }
}
