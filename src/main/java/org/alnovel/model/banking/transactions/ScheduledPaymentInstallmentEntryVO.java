/*
 * Extends an installment with a plain amount and a link to the scheduled payment entry it belongs
 * to.
 */
package org.alnovel.model.banking.transactions;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;

/**
 * Value object for scheduled payment installment entry.
 */
public class ScheduledPaymentInstallmentEntryVO extends ScheduledPaymentInstallmentVO {

    private static final long serialVersionUID = 1L;

    /**
     * Declares its own AMOUNT under the key "amount" as a BigDecimal alongside the inherited
     * CURRENCY_AMOUNT. The entry therefore has two amount properties, one with a currency and one
     * without, which are set independently.
     */
    public static final BasicProperty<BigDecimal, ScheduledPaymentInstallmentEntryVO> AMOUNT = new BasicProperty<BigDecimal, ScheduledPaymentInstallmentEntryVO>("amount", BigDecimal.class, ScheduledPaymentInstallmentEntryVO.class);
    public static final BasicProperty<ScheduledPaymentEntryVO, ScheduledPaymentInstallmentEntryVO> SCHEDULED_PAYMENT = new BasicProperty<ScheduledPaymentEntryVO, ScheduledPaymentInstallmentEntryVO>("scheduledPayment", ScheduledPaymentEntryVO.class, ScheduledPaymentInstallmentEntryVO.class);

    public BigDecimal getAmount() {
        return get(AMOUNT);
    }

    public void setAmount(final BigDecimal amount) {
        set(AMOUNT, amount);
    }

    public ScheduledPaymentEntryVO getScheduledPayment() {
        return get(SCHEDULED_PAYMENT);
    }

    public void setScheduledPayment(final ScheduledPaymentEntryVO scheduledPayment) {
        set(SCHEDULED_PAYMENT, scheduledPayment);
    }
}
