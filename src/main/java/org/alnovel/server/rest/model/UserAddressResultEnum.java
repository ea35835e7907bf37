package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * Determines which address is returned on the search.
 * Possible values are:
 * * all: All addresses are returned
 * * nearest: The nearest address from the reference location is returned
 * * none: Addresses are not returned
 * * primary: The primary (default) address is returned
 */
public enum UserAddressResultEnum implements ValuedEnum {

    /**
     * All addresses are returned
     */
    ALL("all"),

    /**
     * The nearest address from the reference location is returned
     */
    NEAREST("nearest"),

    /**
     * Addresses are not returned
     */
    NONE("none"),

    /**
     * The primary (default) address is returned
     */
    PRIMARY("primary");

    private final String value;

    UserAddressResultEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
