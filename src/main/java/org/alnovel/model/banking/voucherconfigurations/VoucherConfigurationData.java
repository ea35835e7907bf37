/*
 * Pairs a voucher configuration DTO, through the generic EntityData parent, with two lists of
 * transfer types held behind ListProperty descriptors, one for buying and one for redeeming. The
 * getters and setters call the inherited get and set with those descriptors.
 */
package org.alnovel.model.banking.voucherconfigurations;

import java.util.List;

import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * Data for voucher configuration.
 */
public class VoucherConfigurationData extends EntityData<VoucherConfigurationDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * Both lists hold TransferTypeVO, the same type that the DTO's buyType and redeemType
     * properties take.
     */
    public static final ListProperty<TransferTypeVO, VoucherConfigurationData> BUY_TYPES = new ListProperty<TransferTypeVO, VoucherConfigurationData>("buyTypes", TransferTypeVO.class, VoucherConfigurationData.class);
    public static final ListProperty<TransferTypeVO, VoucherConfigurationData> REDEEM_TYPES = new ListProperty<TransferTypeVO, VoucherConfigurationData>("redeemTypes", TransferTypeVO.class, VoucherConfigurationData.class);

    public List<TransferTypeVO> getBuyTypes() {
        return get(BUY_TYPES);
    }

    public void setBuyTypes(final List<TransferTypeVO> buyTypes) {
        set(BUY_TYPES, buyTypes);
    }

    public List<TransferTypeVO> getRedeemTypes() {
        return get(REDEEM_TYPES);
    }

    public void setRedeemTypes(final List<TransferTypeVO> redeemTypes) {
        set(REDEEM_TYPES, redeemTypes);
    }
}
