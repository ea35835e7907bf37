package org.alnovel.model.banking.transactions;

/**
 * Data transfer object for perform external payment.
 */
public class PerformExternalPaymentDTO extends PerformExternalTransactionDTO {

    /**
     * Concrete external payment DTO. Every property comes from PerformExternalTransactionDTO and
     * PerformTransactionDTO.
     */
    private static final long serialVersionUID = 1L;
}
