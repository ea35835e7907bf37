/*
 * Abstract base for voucher permission entries: it ties a voucher configuration to two flags, buy
 * and redeem, stored in the inherited bean under static descriptors that serve as keys for get and
 * set. Subclasses such as ProductUserVoucherDTO add further flags to the same bean.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;

/**
 * Holds what a product grants over the vouchers of a configuration.
 */
public abstract class ProductVoucherDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The voucher configuration identifies which vouchers the flags apply to; it is the only
     * property without a trailing false argument.
     */
    public static final BasicProperty<VoucherConfigurationVO, ProductVoucherDTO> CONFIGURATION = new BasicProperty<VoucherConfigurationVO, ProductVoucherDTO>("configuration",
            VoucherConfigurationVO.class, ProductVoucherDTO.class);
    /**
     * BUY and REDEEM are separate keys, so a product can grant redeeming without buying or the
     * reverse.
     */
    public static final BasicProperty<Boolean, ProductVoucherDTO> BUY = new BasicProperty<Boolean, ProductVoucherDTO>("buy", Boolean.class, ProductVoucherDTO.class,
            false);
    public static final BasicProperty<Boolean, ProductVoucherDTO> REDEEM = new BasicProperty<Boolean, ProductVoucherDTO>("redeem", Boolean.class,
            ProductVoucherDTO.class, false);

    public VoucherConfigurationVO getConfiguration() {
        return get(CONFIGURATION);
    }

    /**
     * The stored Boolean is unboxed, so a null value would throw NullPointerException.
     */
    public boolean isBuy() {
        return get(BUY);
    }

    public boolean isRedeem() {
        return get(REDEEM);
    }

    public void setBuy(final boolean buy) {
        set(BUY, buy);
    }

    public void setConfiguration(final VoucherConfigurationVO configuration) {
        set(CONFIGURATION, configuration);
    }

    public void setRedeem(final boolean redeem) {
        set(REDEEM, redeem);
    }
}
