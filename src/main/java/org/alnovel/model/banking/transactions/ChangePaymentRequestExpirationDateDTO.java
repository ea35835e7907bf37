/*
 * Carries the new expiration date for a payment request, on top of what PaymentRequestActionDTO
 * holds, stored through one descriptor.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * Data transfer object for change payment request expiration date.
 */
public class ChangePaymentRequestExpirationDateDTO extends PaymentRequestActionDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Uses the project's DateTime type, as PROCESS_DATE in AcceptPaymentRequestDTO does.
     */
    public static final BasicProperty<DateTime, ChangePaymentRequestExpirationDateDTO> NEW_EXPIRATION_DATE = new BasicProperty<DateTime, ChangePaymentRequestExpirationDateDTO>("newExpirationDate", DateTime.class, ChangePaymentRequestExpirationDateDTO.class);

    public DateTime getNewExpirationDate() {
        return get(NEW_EXPIRATION_DATE);
    }

    public void setNewExpirationDate(final DateTime newExpirationDate) {
        set(NEW_EXPIRATION_DATE, newExpirationDate);
    }
}
