package org.alnovel.model.banking;

/**
 * Base class of the errors thrown when a maximum number of payments in a period would be exceeded.
 */
public abstract class MaxPaymentsExceededException extends TransferException {

    private static final long serialVersionUID = 1L;

    /**
     * This is a boxed Integer, so it is null after the no-argument constructor, and unboxing it
     * into an int then throws.
     */
    private Integer maxPayments;

    public MaxPaymentsExceededException() {
    }

    public MaxPaymentsExceededException(final Integer maxPayments) {
        this.maxPayments = maxPayments;
    }

    public Integer getMaxPayments() {
        return maxPayments;
    }

    public void setMaxPayments(final Integer maxPayments) {
        this.maxPayments = maxPayments;
    }
}
