package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * Indicates why the quantity of a shopping cart item was adjusted.
 * Possible values are:
 * * max: The quantity was reduced to the maximum allowed in cart
 * * min: The quantity was raised to the minimum allowed in cart
 * * stock: The quantity was reduced to the available stock
 */
public enum ShoppingCartItemQuantityAdjustmentEnum implements ValuedEnum {

    /**
     * The quantity was reduced to the maximum allowed in cart
     */
    MAX("max"),

    /**
     * The quantity was raised to the minimum allowed in cart
     */
    MIN("min"),

    /**
     * The quantity was reduced to the available stock
     */
    STOCK("stock");

    private final String value;

    ShoppingCartItemQuantityAdjustmentEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
