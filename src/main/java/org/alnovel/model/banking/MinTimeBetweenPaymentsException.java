package org.alnovel.model.banking;

/**
 * Thrown when a payment is attempted before the minimum time since the previous one has passed.
 */
public class MinTimeBetweenPaymentsException extends TransferException {

    private static final long serialVersionUID = 1L;

    /**
     * Holds no minimum time or previous payment date. Only the type is reported.
     */
    public MinTimeBetweenPaymentsException() {
    }
}
