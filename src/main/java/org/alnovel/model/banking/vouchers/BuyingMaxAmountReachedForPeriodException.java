/*
 * Exception carrying two details for the caller: the currency amount still left for buying and the
 * date and time from which buying is allowed again. Unlike the property-based beans, it stores
 * them in plain private fields, set through the constructor or the setters.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.DateTime;

/**
 * Thrown when buying vouchers would exceed the maximum amount allowed per period.
 */
public class BuyingMaxAmountReachedForPeriodException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private CurrencyAmountDTO amountLeftForBuying;
    private DateTime dateAllowedAgain;

    /**
     * Leaves both fields null until the setters fill them.
     */
    public BuyingMaxAmountReachedForPeriodException() {
    }

    /**
     * Stores both values as given, without checking them, so either may still be null.
     */
    public BuyingMaxAmountReachedForPeriodException(final CurrencyAmountDTO amountLeftForBuying, final DateTime dateAllowedAgain) {
        this.amountLeftForBuying = amountLeftForBuying;
        this.dateAllowedAgain = dateAllowedAgain;
    }

    public CurrencyAmountDTO getAmountLeftForBuying() {
        return amountLeftForBuying;
    }

    public void setAmountLeftForBuying(final CurrencyAmountDTO amountLeftForBuying) {
        this.amountLeftForBuying = amountLeftForBuying;
    }

    public DateTime getDateAllowedAgain() {
        return dateAllowedAgain;
    }

    public void setDateAllowedAgain(final DateTime dateAllowedAgain) {
        this.dateAllowedAgain = dateAllowedAgain;
    }
}
