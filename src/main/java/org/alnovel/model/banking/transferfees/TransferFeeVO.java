/*
 * A short form of a transfer fee with only its amount, charge mode, enabled flag and generated
 * transfer type. As in the DTO, each value sits under a static property constant and goes through
 * the inherited get and set.
 */
package org.alnovel.model.banking.transferfees;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * Value object for transfer fee.
 */
public class TransferFeeVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BigDecimal, TransferFeeVO> AMOUNT = new BasicProperty<BigDecimal, TransferFeeVO>("amount", BigDecimal.class, TransferFeeVO.class);
    public static final BasicProperty<TransferFeeChargeMode, TransferFeeVO> CHARGE_MODE = new BasicProperty<TransferFeeChargeMode, TransferFeeVO>("chargeMode", TransferFeeChargeMode.class, TransferFeeVO.class);
    public static final BasicProperty<Boolean, TransferFeeVO> ENABLED = new BasicProperty<Boolean, TransferFeeVO>("enabled", Boolean.class, TransferFeeVO.class, false);
    /**
     * Declared as a plain TransferTypeVO, whereas TransferFeeDTO uses TransferTypeWithCurrencyVO
     * for the same property name.
     */
    public static final BasicProperty<TransferTypeVO, TransferFeeVO> GENERATED_TRANSFER_TYPE = new BasicProperty<TransferTypeVO, TransferFeeVO>("generatedTransferType", TransferTypeVO.class, TransferFeeVO.class);

    public BigDecimal getAmount() {
        return get(AMOUNT);
    }

    public void setAmount(final BigDecimal amount) {
        set(AMOUNT, amount);
    }

    public TransferFeeChargeMode getChargeMode() {
        return get(CHARGE_MODE);
    }

    public void setChargeMode(final TransferFeeChargeMode chargeMode) {
        set(CHARGE_MODE, chargeMode);
    }

    /**
     * Unboxes the Boolean from get into a primitive, so it relies on get not returning null for
     * ENABLED; the false passed to that constant is the only argument that sets it apart from the
     * other properties.
     */
    public boolean isEnabled() {
        return get(ENABLED);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public TransferTypeVO getGeneratedTransferType() {
        return get(GENERATED_TRANSFER_TYPE);
    }

    public void setGeneratedTransferType(final TransferTypeVO generatedTransferType) {
        set(GENERATED_TRANSFER_TYPE, generatedTransferType);
    }
}
