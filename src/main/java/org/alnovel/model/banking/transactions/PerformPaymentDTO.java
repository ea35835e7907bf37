package org.alnovel.model.banking.transactions;

/**
 * Data transfer object for perform payment.
 */
public class PerformPaymentDTO extends PerformBasePaymentDTO {

    /**
     * Concrete payment DTO. It adds nothing beyond PerformBasePaymentDTO and its superclasses.
     */
    private static final long serialVersionUID = 1L;
}
