/*
 * Carries the input for a payment split into installments on top of PerformBasePaymentDTO: a first
 * installment date or a now flag, an explicit installment list, and an installment count. Each
 * accessor passes its BasicProperty or ListProperty constant to the inherited get or set.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.utils.DateTime;

/**
 * Data transfer object for perform scheduled payment.
 */
public class PerformScheduledPaymentDTO extends PerformBasePaymentDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DateTime, PerformScheduledPaymentDTO> FIRST_INSTALLMENT_DATE = new BasicProperty<DateTime, PerformScheduledPaymentDTO>("firstInstallmentDate", DateTime.class, PerformScheduledPaymentDTO.class);
    /**
     * Stored independently of FIRST_INSTALLMENT_DATE; the class does not clear one when the other
     * is set.
     */
    public static final BasicProperty<Boolean, PerformScheduledPaymentDTO> FIRST_INSTALLMENT_IS_NOW = new BasicProperty<Boolean, PerformScheduledPaymentDTO>("firstInstallmentIsNow", Boolean.class, PerformScheduledPaymentDTO.class, false);
    /**
     * A ListProperty rather than a BasicProperty, keyed by the element class
     * ScheduledPaymentInstallmentDTO.
     */
    public static final ListProperty<ScheduledPaymentInstallmentDTO, PerformScheduledPaymentDTO> INSTALLMENTS = new ListProperty<ScheduledPaymentInstallmentDTO, PerformScheduledPaymentDTO>("installments", ScheduledPaymentInstallmentDTO.class, PerformScheduledPaymentDTO.class);
    /**
     * Not derived from INSTALLMENTS. Setting a list of three installments leaves
     * getInstallmentsCount unchanged, so the two can disagree unless both are set.
     */
    public static final BasicProperty<Integer, PerformScheduledPaymentDTO> INSTALLMENTS_COUNT = new BasicProperty<Integer, PerformScheduledPaymentDTO>("installmentsCount", Integer.class, PerformScheduledPaymentDTO.class);

    public DateTime getFirstInstallmentDate() {
        return get(FIRST_INSTALLMENT_DATE);
    }

    public void setFirstInstallmentDate(final DateTime firstInstallmentDate) {
        set(FIRST_INSTALLMENT_DATE, firstInstallmentDate);
    }

    /**
     * Unboxes the stored Boolean; a null value would throw NullPointerException.
     */
    public boolean isFirstInstallmentIsNow() {
        return get(FIRST_INSTALLMENT_IS_NOW);
    }

    public void setFirstInstallmentIsNow(final boolean firstInstallmentIsNow) {
        set(FIRST_INSTALLMENT_IS_NOW, firstInstallmentIsNow);
    }

    public List<ScheduledPaymentInstallmentDTO> getInstallments() {
        return get(INSTALLMENTS);
    }

    public void setInstallments(final List<ScheduledPaymentInstallmentDTO> installments) {
        set(INSTALLMENTS, installments);
    }

    public Integer getInstallmentsCount() {
        return get(INSTALLMENTS_COUNT);
    }

    public void setInstallmentsCount(final Integer installmentsCount) {
        set(INSTALLMENTS_COUNT, installmentsCount);
    }
}
