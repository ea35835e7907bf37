package org.alnovel.model.banking;

/**
 * Thrown when the maximum number of payments per day would be exceeded.
 */
public class MaxPaymentsPerDayExceededException extends MaxPaymentsExceededException {

    private static final long serialVersionUID = 1L;

    /**
     * The no-argument form leaves the inherited maxPayments null.
     */
    public MaxPaymentsPerDayExceededException() {
    }

    public MaxPaymentsPerDayExceededException(final Integer maxPayments) {
        super(maxPayments);
    }
}
