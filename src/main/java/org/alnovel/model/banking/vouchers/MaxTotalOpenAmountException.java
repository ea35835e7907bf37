/*
 * Reports both the current open amount and the allowed maximum as CurrencyAmountDTO values. They
 * are kept in plain fields instead of Bean properties.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * Thrown when new vouchers would exceed the maximum total open amount of their type.
 */
public class MaxTotalOpenAmountException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private CurrencyAmountDTO currentOpenAmount;
    private CurrencyAmountDTO maxOpenAmount;

    /**
     * Leaves both amounts null; the setters can fill them in afterwards.
     */
    public MaxTotalOpenAmountException() {
    }

    /**
     * Stores the two references as given, without checking either one for null and without
     * comparing them.
     */
    public MaxTotalOpenAmountException(final CurrencyAmountDTO currentOpenAmount, final CurrencyAmountDTO maxOpenAmount) {
        this.currentOpenAmount = currentOpenAmount;
        this.maxOpenAmount = maxOpenAmount;
    }

    public CurrencyAmountDTO getCurrentOpenAmount() {
        return currentOpenAmount;
    }

    public void setCurrentOpenAmount(final CurrencyAmountDTO currentOpenAmount) {
        this.currentOpenAmount = currentOpenAmount;
    }

    public CurrencyAmountDTO getMaxOpenAmount() {
        return maxOpenAmount;
    }

    public void setMaxOpenAmount(final CurrencyAmountDTO maxOpenAmount) {
        this.maxOpenAmount = maxOpenAmount;
    }
}
