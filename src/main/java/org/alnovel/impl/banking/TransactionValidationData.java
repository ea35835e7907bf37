/*
 * Holds the results of transaction validation: the validator, the located from and to account
 * owners, and the payment transfer type. All four are fixed by the constructor and have no
 * setters.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.impl.utils.validation.Validator;

/**
 * This struct is used to hold results from the transaction validation methods
 *
 */
class TransactionValidationData {
    private Validator validator;
    /**
     * Both are lookup results, not owners, so callers read the owner from them.
     */
    private LocateAccountOwnerResult from, to;
    private PaymentTransferType paymentType;

    public TransactionValidationData(final Validator validator, final LocateAccountOwnerResult from, final LocateAccountOwnerResult to, final PaymentTransferType paymentType) {
        this.validator = validator;
        this.from = from;
        this.to = to;
        this.paymentType = paymentType;
    }

    public LocateAccountOwnerResult getFrom() {
        return from;
    }

    public PaymentTransferType getPaymentType() {
        return paymentType;
    }

    public LocateAccountOwnerResult getTo() {
        return to;
    }

    public Validator getValidator() {
        return validator;
    }
}
