package org.alnovel.model.banking.vouchers;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when the user is not allowed to buy vouchers of a type.
 */
public class BuyingNotAllowedForUserException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * Carries no detail. The exception type alone signals the refusal.
     */
    public BuyingNotAllowedForUserException() {
    }
}
