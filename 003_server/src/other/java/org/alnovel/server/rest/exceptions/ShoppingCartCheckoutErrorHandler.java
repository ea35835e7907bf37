/*
 * Turns a shopping-cart checkout failure into a ShoppingCartCheckoutError. An insufficient balance
 * gets its own code. Product problems recognized by ShoppingCartErrorHandler get the PRODUCTS
 * code, plus the nested cart error that handler builds, and anything else gets UNEXPECTED.
 */
package org.alnovel.server.rest.exceptions;

import org.alnovel.model.banking.InsufficientBalanceException;
import org.alnovel.server.rest.model.ShoppingCartCheckoutError;
import org.alnovel.server.rest.model.ShoppingCartCheckoutErrorCode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ShoppingCartCheckoutErrorHandler extends BaseErrorHandler<ShoppingCartCheckoutError> {
    @Autowired
    private ShoppingCartErrorHandler shoppingCartErrorHandler;

    public ShoppingCartCheckoutErrorHandler() {
        super(ShoppingCartCheckoutError.class);
    }

    @Override
    protected void fill(final ShoppingCartCheckoutError error, final Throwable exception) {
        // The balance check comes first, so it wins if an exception would also pass the cart
        // handler's check.
        if (exception instanceof InsufficientBalanceException) {
            error.setCode(ShoppingCartCheckoutErrorCode.INSUFFICIENT_BALANCE);
        } else if (shoppingCartErrorHandler.isHandled(exception)) {
            error.setCode(ShoppingCartCheckoutErrorCode.PRODUCTS);
            error.setShoppingCartError(shoppingCartErrorHandler.getError(exception));
        } else {
            error.setCode(ShoppingCartCheckoutErrorCode.UNEXPECTED);
        }
    }
}
