package org.alnovel.model.banking.vouchers;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when the user is temporarily blocked from redeeming vouchers.
 */
public class RedeemingUserBlockedException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * This carries no fields, so nothing here tells how long the block lasts.
     */
    public RedeemingUserBlockedException() {
    }
}
