package org.alnovel.model.banking.transactions;

/**
 * Value object for payment.
 */
public class PaymentVO extends BasePaymentVO {

    /**
     * Adds nothing to BasePaymentVO. It exists as its own type, with its own serialVersionUID.
     */
    private static final long serialVersionUID = 1L;
}
