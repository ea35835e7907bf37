package org.alnovel.model.banking;

import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * Thrown when the maximum amount per month would be exceeded.
 */
public class MaxAmountPerMonthExceededException extends MaxAmountExceededException {

    private static final long serialVersionUID = 1L;

    /**
     * The no-argument form leaves the inherited maxAmount null. The other form passes the limit to
     * the base class.
     */
    public MaxAmountPerMonthExceededException() {
    }

    public MaxAmountPerMonthExceededException(final CurrencyAmountDTO maxAmount) {
        super(maxAmount);
    }
}
