/*
 * Builds the checkout error response. A balance failure maps to its own code. Failures the
 * shopping cart handler recognises are wrapped as PRODUCTS with a nested cart error. Everything
 * else becomes UNEXPECTED.
 */
package org.alnovel.server.rest.exceptions;

import org.alnovel.model.banking.InsufficientBalanceException;
import org.alnovel.server.rest.model.ShoppingCartCheckoutError;
import org.alnovel.server.rest.model.ShoppingCartCheckoutErrorCode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Error handler for {@link ShoppingCartCheckoutError}
 */
@Component
public class ShoppingCartCheckoutErrorHandler extends BaseErrorHandler<ShoppingCartCheckoutError> {

    @Autowired
    private ShoppingCartErrorHandler shoppingCartErrorHandler;

    public ShoppingCartCheckoutErrorHandler() {
        super(ShoppingCartCheckoutError.class);
    }

    @Override
    protected void fill(final ShoppingCartCheckoutError error, final Throwable th) {
        // Balance is tested first. Next comes the cart handler's isHandled, which must agree with
        // what its fill maps, so the nested error gets a specific code rather than UNEXPECTED.
        if (th instanceof InsufficientBalanceException) {
            error.setCode(ShoppingCartCheckoutErrorCode.INSUFFICIENT_BALANCE);
        } else if (shoppingCartErrorHandler.isHandled(th)) {
            error.setCode(ShoppingCartCheckoutErrorCode.PRODUCTS);
            // getError, inherited from the base handler, builds a full ShoppingCartError for the
            // same throwable.
            error.setShoppingCartError(shoppingCartErrorHandler.getError(th));
        } else {
            error.setCode(ShoppingCartCheckoutErrorCode.UNEXPECTED);
        }
    }
}
