/*
 * Extends a transaction entry with summary fields for a scheduled payment: its first installment,
 * its first open installment, the installment count, the number of processed installments and the
 * payment status. The installments are ScheduledPaymentInstallmentVO, and
 * ScheduledPaymentInstallmentEntryVO points back to this class, so an entry and its installments
 * can reference each other.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;

/**
 * Value object for scheduled payment entry.
 */
public class ScheduledPaymentEntryVO extends TransactionEntryVO {

    private static final long serialVersionUID = 1L;

    /**
     * FIRST_INSTALLMENT and FIRST_OPEN_INSTALLMENT are separate properties of the same type. Both
     * may hold the same installment, and this class does not derive one from the other.
     */
    public static final BasicProperty<ScheduledPaymentInstallmentVO, ScheduledPaymentEntryVO> FIRST_INSTALLMENT = new BasicProperty<ScheduledPaymentInstallmentVO, ScheduledPaymentEntryVO>("firstInstallment", ScheduledPaymentInstallmentVO.class, ScheduledPaymentEntryVO.class);
    public static final BasicProperty<ScheduledPaymentInstallmentVO, ScheduledPaymentEntryVO> FIRST_OPEN_INSTALLMENT = new BasicProperty<ScheduledPaymentInstallmentVO, ScheduledPaymentEntryVO>("firstOpenInstallment", ScheduledPaymentInstallmentVO.class, ScheduledPaymentEntryVO.class);
    /**
     * Both counts are boxed Integers with no trailing argument. Nothing here ties
     * processedInstallments to installmentCount, so readers must allow for either being null and
     * for any relation between them.
     */
    public static final BasicProperty<Integer, ScheduledPaymentEntryVO> INSTALLMENT_COUNT = new BasicProperty<Integer, ScheduledPaymentEntryVO>("installmentCount", Integer.class, ScheduledPaymentEntryVO.class);
    public static final BasicProperty<Integer, ScheduledPaymentEntryVO> PROCESSED_INSTALLMENTS = new BasicProperty<Integer, ScheduledPaymentEntryVO>("processedInstallments", Integer.class, ScheduledPaymentEntryVO.class);
    /**
     * Typed as ScheduledPaymentStatus, a different enum from the ScheduledPaymentInstallmentStatus
     * used on each installment.
     */
    public static final BasicProperty<ScheduledPaymentStatus, ScheduledPaymentEntryVO> STATUS = new BasicProperty<ScheduledPaymentStatus, ScheduledPaymentEntryVO>("status", ScheduledPaymentStatus.class, ScheduledPaymentEntryVO.class);

    public ScheduledPaymentInstallmentVO getFirstInstallment() {
        return get(FIRST_INSTALLMENT);
    }

    public void setFirstInstallment(final ScheduledPaymentInstallmentVO firstInstallment) {
        set(FIRST_INSTALLMENT, firstInstallment);
    }

    public ScheduledPaymentInstallmentVO getFirstOpenInstallment() {
        return get(FIRST_OPEN_INSTALLMENT);
    }

    public void setFirstOpenInstallment(final ScheduledPaymentInstallmentVO firstOpenInstallment) {
        set(FIRST_OPEN_INSTALLMENT, firstOpenInstallment);
    }

    public Integer getInstallmentCount() {
        return get(INSTALLMENT_COUNT);
    }

    public void setInstallmentCount(final Integer installmentCount) {
        set(INSTALLMENT_COUNT, installmentCount);
    }

    public Integer getProcessedInstallments() {
        return get(PROCESSED_INSTALLMENTS);
    }

    public void setProcessedInstallments(final Integer processedInstallments) {
        set(PROCESSED_INSTALLMENTS, processedInstallments);
    }

    public ScheduledPaymentStatus getStatus() {
        return get(STATUS);
    }

    public void setStatus(final ScheduledPaymentStatus status) {
        set(STATUS, status);
    }
}
