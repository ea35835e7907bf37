/*
 * Extends the voucher configuration value object, which already carries a currency and a name
 * ordering, with the buy and redeem transfer types as two further BasicProperty descriptors.
 * Instances are the elements of the list data's voucherConfigurations and sort through the
 * inherited compareTo.
 */
package org.alnovel.model.banking.voucherconfigurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * Value object for voucher configuration detailed.
 */
public class VoucherConfigurationDetailedVO extends VoucherConfigurationVO {

    private static final long serialVersionUID = 1L;

    /**
     * Uses the same property names as the DTO's BUY_TYPE and REDEEM_TYPE, but binds them to this
     * class as owner.
     */
    public static final BasicProperty<TransferTypeVO, VoucherConfigurationDetailedVO> BUY_TYPE = new BasicProperty<TransferTypeVO, VoucherConfigurationDetailedVO>("buyType", TransferTypeVO.class, VoucherConfigurationDetailedVO.class);
    public static final BasicProperty<TransferTypeVO, VoucherConfigurationDetailedVO> REDEEM_TYPE = new BasicProperty<TransferTypeVO, VoucherConfigurationDetailedVO>("redeemType", TransferTypeVO.class, VoucherConfigurationDetailedVO.class);

    public TransferTypeVO getBuyType() {
        return get(BUY_TYPE);
    }

    public void setBuyType(final TransferTypeVO buyType) {
        set(BUY_TYPE, buyType);
    }

    public TransferTypeVO getRedeemType() {
        return get(REDEEM_TYPE);
    }

    public void setRedeemType(final TransferTypeVO redeemType) {
        set(REDEEM_TYPE, redeemType);
    }
}
