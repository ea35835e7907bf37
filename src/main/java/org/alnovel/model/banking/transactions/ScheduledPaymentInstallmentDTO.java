/*
 * Carries the two values that define one installment, a BigDecimal amount and a due date, as a
 * bean with the property keys "amount" and "dueDate".
 */
package org.alnovel.model.banking.transactions;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.utils.DateTime;

/**
 * Data transfer object for scheduled payment installment.
 */
public class ScheduledPaymentInstallmentDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * A bare BigDecimal with no currency attached, unlike the CurrencyAmountDTO used by
     * ScheduledPaymentInstallmentVO. BigDecimal keeps the decimal value exact, and its equals also
     * compares scale, so 1.0 and 1.00 are not equal.
     */
    public static final BasicProperty<BigDecimal, ScheduledPaymentInstallmentDTO> AMOUNT = new BasicProperty<BigDecimal, ScheduledPaymentInstallmentDTO>("amount", BigDecimal.class, ScheduledPaymentInstallmentDTO.class);
    public static final BasicProperty<DateTime, ScheduledPaymentInstallmentDTO> DUE_DATE = new BasicProperty<DateTime, ScheduledPaymentInstallmentDTO>("dueDate", DateTime.class, ScheduledPaymentInstallmentDTO.class);

    public BigDecimal getAmount() {
        return get(AMOUNT);
    }

    public void setAmount(final BigDecimal amount) {
        set(AMOUNT, amount);
    }

    public DateTime getDueDate() {
        return get(DUE_DATE);
    }

    public void setDueDate(final DateTime dueDate) {
        set(DUE_DATE, dueDate);
    }
}
