package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * The availability of a shopping cart item.
 * Possible values are:
 * * available: The item is available
 * * outOfStock: The item has no stock
 * * unavailable: The item is no longer available
 */
public enum ShoppingCartItemAvailabilityEnum implements ValuedEnum {

    /**
     * The item is available
     */
    AVAILABLE("available"),

    /**
     * The item has no stock
     */
    OUT_OF_STOCK("outOfStock"),

    /**
     * The item is no longer available
     */
    UNAVAILABLE("unavailable");

    private final String value;

    ShoppingCartItemAvailabilityEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
