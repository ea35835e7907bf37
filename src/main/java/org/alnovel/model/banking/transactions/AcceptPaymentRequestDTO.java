/*
 * Carries the process date for accepting a payment request, on top of whatever
 * PaymentRequestActionDTO holds, reading and writing it through the PROCESS_DATE descriptor.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * Data transfer object for accept payment request.
 */
public class AcceptPaymentRequestDTO extends PaymentRequestActionDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Uses DateTime from the project's own utils package, not java.time.
     */
    public static final BasicProperty<DateTime, AcceptPaymentRequestDTO> PROCESS_DATE = new BasicProperty<DateTime, AcceptPaymentRequestDTO>("processDate", DateTime.class, AcceptPaymentRequestDTO.class);

    public DateTime getProcessDate() {
        return get(PROCESS_DATE);
    }

    public void setProcessDate(final DateTime processDate) {
        set(PROCESS_DATE, processDate);
    }
}
