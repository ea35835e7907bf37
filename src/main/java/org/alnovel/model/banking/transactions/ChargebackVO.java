/*
 * Detailed chargeback view that links two transfers, the chargeback transfer and the original one,
 * on top of TransactionDetailedVO.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.transfers.TransferVO;

/**
 * Value object for chargeback.
 */
public class ChargebackVO extends TransactionDetailedVO {

    private static final long serialVersionUID = 1L;

    /**
     * CHARGEBACK and ORIGINAL have the same value type, TransferVO, so only the key decides which
     * of the two transfers a value is taken as. Swapping the setters would compile without
     * complaint.
     */
    public static final BasicProperty<TransferVO, ChargebackVO> CHARGEBACK = new BasicProperty<TransferVO, ChargebackVO>("chargeback", TransferVO.class, ChargebackVO.class);
    public static final BasicProperty<TransferVO, ChargebackVO> ORIGINAL = new BasicProperty<TransferVO, ChargebackVO>("original", TransferVO.class, ChargebackVO.class);

    public TransferVO getChargeback() {
        return get(CHARGEBACK);
    }

    public void setChargeback(final TransferVO chargeback) {
        set(CHARGEBACK, chargeback);
    }

    public TransferVO getOriginal() {
        return get(ORIGINAL);
    }

    public void setOriginal(final TransferVO original) {
        set(ORIGINAL, original);
    }
}
