/*
 * Pairs a scheduled payment with a confirmation password in one bean, so an action on that payment
 * travels as a single object.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Data transfer object for scheduled payment action.
 */
public class ScheduledPaymentActionDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * A plain String property, held in the same property store as the payment it accompanies.
     */
    public static final BasicProperty<String, ScheduledPaymentActionDTO> CONFIRMATION_PASSWORD = new BasicProperty<String, ScheduledPaymentActionDTO>("confirmationPassword", String.class, ScheduledPaymentActionDTO.class);
    /**
     * Holds the full ScheduledPaymentVO rather than only its id.
     */
    public static final BasicProperty<ScheduledPaymentVO, ScheduledPaymentActionDTO> SCHEDULED_PAYMENT = new BasicProperty<ScheduledPaymentVO, ScheduledPaymentActionDTO>("scheduledPayment", ScheduledPaymentVO.class, ScheduledPaymentActionDTO.class);

    public String getConfirmationPassword() {
        return get(CONFIRMATION_PASSWORD);
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        set(CONFIRMATION_PASSWORD, confirmationPassword);
    }

    public ScheduledPaymentVO getScheduledPayment() {
        return get(SCHEDULED_PAYMENT);
    }

    public void setScheduledPayment(final ScheduledPaymentVO scheduledPayment) {
        set(SCHEDULED_PAYMENT, scheduledPayment);
    }
}
