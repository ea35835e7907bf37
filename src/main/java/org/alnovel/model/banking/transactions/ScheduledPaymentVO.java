/*
 * Describes one scheduled payment as a BasePaymentVO plus a due amount, an ordered list of
 * installments and a status. Every value is kept through Bean get and set, keyed by the static
 * descriptors below, so the name strings passed to those descriptors are the property keys.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * Value object for scheduled payment.
 */
public class ScheduledPaymentVO extends BasePaymentVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CurrencyAmountDTO, ScheduledPaymentVO> DUE_AMOUNT = new BasicProperty<CurrencyAmountDTO, ScheduledPaymentVO>("dueAmount", CurrencyAmountDTO.class, ScheduledPaymentVO.class);
    /**
     * ListProperty, rather than BasicProperty, makes installments a List with
     * ScheduledPaymentInstallmentVO elements. getInstallments returns whatever Bean get yields for
     * it.
     */
    public static final ListProperty<ScheduledPaymentInstallmentVO, ScheduledPaymentVO> INSTALLMENTS = new ListProperty<ScheduledPaymentInstallmentVO, ScheduledPaymentVO>("installments", ScheduledPaymentInstallmentVO.class, ScheduledPaymentVO.class);
    /**
     * Holds a single ScheduledPaymentStatus, whereas ScheduledPaymentQuery filters by a set of
     * them.
     */
    public static final BasicProperty<ScheduledPaymentStatus, ScheduledPaymentVO> STATUS = new BasicProperty<ScheduledPaymentStatus, ScheduledPaymentVO>("status", ScheduledPaymentStatus.class, ScheduledPaymentVO.class);

    public CurrencyAmountDTO getDueAmount() {
        return get(DUE_AMOUNT);
    }

    public void setDueAmount(final CurrencyAmountDTO dueAmount) {
        set(DUE_AMOUNT, dueAmount);
    }

    public List<ScheduledPaymentInstallmentVO> getInstallments() {
        return get(INSTALLMENTS);
    }

    public void setInstallments(final List<ScheduledPaymentInstallmentVO> installments) {
        set(INSTALLMENTS, installments);
    }

    public ScheduledPaymentStatus getStatus() {
        return get(STATUS);
    }

    public void setStatus(final ScheduledPaymentStatus status) {
        set(STATUS, status);
    }
}
