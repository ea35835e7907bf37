package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * Application-specific error codes for a shopping cart checkout error.
 * Possible values are:
 * * insufficientBalance: The payer account has not enough balance
 * * products: There was a problem with the products. See `shoppingCartError`
 * * unexpected: An unexpected error has occurred
 */
public enum ShoppingCartCheckoutErrorCode implements ValuedEnum {

    /**
     * The payer account has not enough balance
     */
    INSUFFICIENT_BALANCE("insufficientBalance"),

    /**
     * There was a problem with the products. See `shoppingCartError`
     */
    PRODUCTS("products"),

    /**
     * An unexpected error has occurred
     */
    UNEXPECTED("unexpected");

    /**
     * This holds the exact text sent in JSON; changing it breaks clients that match on the code.
     */
    private final String value;

    ShoppingCartCheckoutErrorCode(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
