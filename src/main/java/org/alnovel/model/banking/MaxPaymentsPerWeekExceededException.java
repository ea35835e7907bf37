package org.alnovel.model.banking;

/**
 * Thrown when the maximum number of payments per week would be exceeded.
 */
public class MaxPaymentsPerWeekExceededException extends MaxPaymentsExceededException {

    private static final long serialVersionUID = 1L;

    /**
     * The no-argument form leaves the inherited maxPayments null.
     */
    public MaxPaymentsPerWeekExceededException() {
    }

    public MaxPaymentsPerWeekExceededException(final Integer maxPayments) {
        super(maxPayments);
    }
}
