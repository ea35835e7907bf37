package org.alnovel.model.banking;

/**
 * Thrown when the payer of a POS payment cannot use the POS channel.
 */
public class PosPayerNotInChannelException extends PosPayerException {

    private static final long serialVersionUID = 1L;

    /**
     * Subclass of PosPayerException, so a handler for the base type catches it too.
     */
    public PosPayerNotInChannelException() {
    }
}
