package org.alnovel.model.banking;

/**
 * Thrown when the maximum number of payments per month would be exceeded.
 */
public class MaxPaymentsPerMonthExceededException extends MaxPaymentsExceededException {

    private static final long serialVersionUID = 1L;

    /**
     * The no-argument form leaves the inherited maxPayments null.
     */
    public MaxPaymentsPerMonthExceededException() {
    }

    public MaxPaymentsPerMonthExceededException(final Integer maxPayments) {
        super(maxPayments);
    }
}
