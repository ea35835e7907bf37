package org.alnovel.model.banking;

/**
 * Thrown when a transfer would make the payee account balance exceed its upper credit limit.
 */
public class UpperCreditLimitReachedException extends TransferException {

    private static final long serialVersionUID = 1L;

    /**
     * Carries no limit value. Only the type reports the failure.
     */
    public UpperCreditLimitReachedException() {
    }
}
