package org.alnovel.model.banking.transfers;

/**
 * The possible values of transfer nature.
 */
public enum TransferNature {

    /**
     * Constants are looked up by name through valueOf, so renaming one changes the accepted value.
     */
    PAYMENT, SCHEDULED_PAYMENT_INSTALLMENT, RECURRING_PAYMENT, CHARGEBACK, INITIAL_CREDIT, ACCOUNT_FEE, TRANSFER_FEE, IMPORT;
}
