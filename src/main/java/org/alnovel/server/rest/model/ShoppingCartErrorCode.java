package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * Application-specific error codes for a shopping cart error.
 * Possible values are:
 * * canNotBuyFromSeller: The authenticated user cannot buy from the seller
 * * notEnoughStock: There is not enough stock of a product
 * * unexpected: An unexpected error has occurred
 */
public enum ShoppingCartErrorCode implements ValuedEnum {

    /**
     * The authenticated user cannot buy from the seller
     */
    CAN_NOT_BUY_FROM_SELLER("canNotBuyFromSeller"),

    /**
     * There is not enough stock of a product
     */
    NOT_ENOUGH_STOCK("notEnoughStock"),

    /**
     * An unexpected error has occurred
     */
    UNEXPECTED("unexpected");

    private final String value;

    ShoppingCartErrorCode(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
