package org.alnovel.model.banking;

import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * Base class of the errors thrown when a maximum transferred amount in a period would be exceeded.
 */
public abstract class MaxAmountExceededException extends TransferException {

    private static final long serialVersionUID = 1L;

    private CurrencyAmountDTO maxAmount;

    /**
     * Leaves maxAmount null. Handlers reading getMaxAmount must allow for that unless setMaxAmount
     * was called.
     */
    public MaxAmountExceededException() {
    }

    public MaxAmountExceededException(final CurrencyAmountDTO maxAmount) {
        this.maxAmount = maxAmount;
    }

    public CurrencyAmountDTO getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(final CurrencyAmountDTO maxAmount) {
        this.maxAmount = maxAmount;
    }
}
