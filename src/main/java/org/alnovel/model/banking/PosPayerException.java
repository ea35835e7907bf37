package org.alnovel.model.banking;

import org.alnovel.model.FrameworkException;

/**
 * Base class of the errors about the payer of a POS payment.
 */
public class PosPayerException extends FrameworkException {

    /**
     * Extends FrameworkException, not TransferException, so catch blocks for TransferException do
     * not catch it.
     */
    private static final long serialVersionUID = 1L;

    public PosPayerException() {
    }
}
