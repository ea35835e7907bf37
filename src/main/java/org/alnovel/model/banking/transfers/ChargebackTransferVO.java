/*
 * A detailed transfer that adds a link to the transfer it charges back, stored under its own
 * property through the inherited get and set.
 */
package org.alnovel.model.banking.transfers;

import org.alnovel.model.BasicProperty;

/**
 * Value object for chargeback transfer.
 */
public class ChargebackTransferVO extends TransferDetailedVO {

    private static final long serialVersionUID = 1L;

    /**
     * The linked transfer is a plain TransferVO rather than a TransferDetailedVO.
     */
    public static final BasicProperty<TransferVO, ChargebackTransferVO> CHARGEBACK_OF = new BasicProperty<TransferVO, ChargebackTransferVO>("chargebackOf", TransferVO.class, ChargebackTransferVO.class);

    public TransferVO getChargebackOf() {
        return get(CHARGEBACK_OF);
    }

    public void setChargebackOf(final TransferVO chargebackOf) {
        set(CHARGEBACK_OF, chargebackOf);
    }
}
