/*
 * Extends the internal payment preview with a per-installment breakdown of a scheduled payment,
 * plus a PerformScheduledPaymentDTO stored alongside it.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;

/**
 * Value object for scheduled payment preview.
 */
public class ScheduledPaymentPreviewVO extends BaseInternalPaymentPreviewVO {

    private static final long serialVersionUID = 1L;

    /**
     * An ordered list of ScheduledPaymentInstallmentPreviewVO. Each element's own number property
     * identifies the installment, so list position and number are separate, and this class does
     * not check that they match.
     */
    public static final ListProperty<ScheduledPaymentInstallmentPreviewVO, ScheduledPaymentPreviewVO> INSTALLMENTS = new ListProperty<ScheduledPaymentInstallmentPreviewVO, ScheduledPaymentPreviewVO>("installments", ScheduledPaymentInstallmentPreviewVO.class, ScheduledPaymentPreviewVO.class);
    /**
     * Stored under the key "scheduledPayment", the same string ScheduledPaymentActionDTO uses,
     * though there the key holds a ScheduledPaymentVO.
     */
    public static final BasicProperty<PerformScheduledPaymentDTO, ScheduledPaymentPreviewVO> SCHEDULED_PAYMENT = new BasicProperty<PerformScheduledPaymentDTO, ScheduledPaymentPreviewVO>("scheduledPayment", PerformScheduledPaymentDTO.class, ScheduledPaymentPreviewVO.class);

    public List<ScheduledPaymentInstallmentPreviewVO> getInstallments() {
        return get(INSTALLMENTS);
    }

    public void setInstallments(final List<ScheduledPaymentInstallmentPreviewVO> installments) {
        set(INSTALLMENTS, installments);
    }

    public PerformScheduledPaymentDTO getScheduledPayment() {
        return get(SCHEDULED_PAYMENT);
    }

    public void setScheduledPayment(final PerformScheduledPaymentDTO scheduledPayment) {
        set(SCHEDULED_PAYMENT, scheduledPayment);
    }
}
