package org.alnovel.model.banking;

import org.alnovel.model.FrameworkException;

/**
 * Base class of the errors that prevent a transfer from being performed.
 */
public class TransferException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * Base of the insufficient balance, max amount, max payments, minimum time and upper credit
     * limit errors, so catching it catches all of them.
     */
    public TransferException() {
    }
}
