/*
 * Pairs a recurring payment with a confirmation password as the input for an action on that
 * payment. Both values live behind BasicProperty constants on Bean.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Data transfer object for recurring payment action.
 */
public class RecurringPaymentActionDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * A plain String that the class stores and returns exactly as given.
     */
    public static final BasicProperty<String, RecurringPaymentActionDTO> CONFIRMATION_PASSWORD = new BasicProperty<String, RecurringPaymentActionDTO>("confirmationPassword", String.class, RecurringPaymentActionDTO.class);
    /**
     * The target recurring payment, as a RecurringPaymentVO.
     */
    public static final BasicProperty<RecurringPaymentVO, RecurringPaymentActionDTO> RECURRING_PAYMENT = new BasicProperty<RecurringPaymentVO, RecurringPaymentActionDTO>("recurringPayment", RecurringPaymentVO.class, RecurringPaymentActionDTO.class);

    public String getConfirmationPassword() {
        return get(CONFIRMATION_PASSWORD);
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        set(CONFIRMATION_PASSWORD, confirmationPassword);
    }

    public RecurringPaymentVO getRecurringPayment() {
        return get(RECURRING_PAYMENT);
    }

    public void setRecurringPayment(final RecurringPaymentVO recurringPayment) {
        set(RECURRING_PAYMENT, recurringPayment);
    }
}
