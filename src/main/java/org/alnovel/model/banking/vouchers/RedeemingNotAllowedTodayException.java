/*
 * Reports the week days on which redeeming is allowed, kept as a List of WeekDay in a plain field.
 */
package org.alnovel.model.banking.vouchers;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.utils.WeekDay;

/**
 * Thrown when a voucher cannot be redeemed on the current week day.
 */
public class RedeemingNotAllowedTodayException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private List<WeekDay> allowedDays;

    public RedeemingNotAllowedTodayException() {
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show through
     * getAllowedDays.
     */
    public RedeemingNotAllowedTodayException(final List<WeekDay> allowedDays) {
        this.allowedDays = allowedDays;
    }

    public List<WeekDay> getAllowedDays() {
        return allowedDays;
    }

    public void setAllowedDays(final List<WeekDay> allowedDays) {
        this.allowedDays = allowedDays;
    }
}
