/*
 * A detailed transfer that also records the scheduled payment installment it belongs to.
 */
package org.alnovel.model.banking.transfers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentVO;

/**
 * Value object for scheduled payment installment transfer.
 */
public class ScheduledPaymentInstallmentTransferVO extends TransferDetailedVO {

    private static final long serialVersionUID = 1L;

    /**
     * Keeps the installment as a ScheduledPaymentInstallmentVO and reads and writes it through the
     * inherited get and set.
     */
    public static final BasicProperty<ScheduledPaymentInstallmentVO, ScheduledPaymentInstallmentTransferVO> INSTALLMENT = new BasicProperty<ScheduledPaymentInstallmentVO, ScheduledPaymentInstallmentTransferVO>("installment", ScheduledPaymentInstallmentVO.class, ScheduledPaymentInstallmentTransferVO.class);

    public ScheduledPaymentInstallmentVO getInstallment() {
        return get(INSTALLMENT);
    }

    public void setInstallment(final ScheduledPaymentInstallmentVO installment) {
        set(INSTALLMENT, installment);
    }
}
