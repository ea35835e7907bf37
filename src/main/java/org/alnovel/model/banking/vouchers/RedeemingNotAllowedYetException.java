/*
 * Carries the date after which redeeming becomes possible, stored as a DateTime in a plain field
 * filled by the constructor or the setter.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.FrameworkException;
import org.alnovel.utils.DateTime;

/**
 * Thrown when a voucher cannot be redeemed before a date.
 */
public class RedeemingNotAllowedYetException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private DateTime redeemAfterDate;

    /**
     * The no-argument form leaves redeemAfterDate null, and nothing here compares the date with
     * the current time.
     */
    public RedeemingNotAllowedYetException() {
    }

    public RedeemingNotAllowedYetException(final DateTime redeemAfterDate) {
        this.redeemAfterDate = redeemAfterDate;
    }

    public DateTime getRedeemAfterDate() {
        return redeemAfterDate;
    }

    public void setRedeemAfterDate(final DateTime redeemAfterDate) {
        this.redeemAfterDate = redeemAfterDate;
    }
}
