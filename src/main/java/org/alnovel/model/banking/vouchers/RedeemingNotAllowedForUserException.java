package org.alnovel.model.banking.vouchers;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when the user is not allowed to redeem a voucher.
 */
public class RedeemingNotAllowedForUserException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * This carries no fields, so catching it gives no detail beyond its type.
     */
    public RedeemingNotAllowedForUserException() {
    }
}
