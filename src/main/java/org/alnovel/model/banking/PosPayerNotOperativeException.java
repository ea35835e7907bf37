package org.alnovel.model.banking;

/**
 * Thrown when the payer of a POS payment is not allowed to perform payments.
 */
public class PosPayerNotOperativeException extends PosPayerException {

    private static final long serialVersionUID = 1L;

    /**
     * Subclass of PosPayerException, so a handler for the base type catches it too.
     */
    public PosPayerNotOperativeException() {
    }
}
