package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * The transfer direction, from the point of view of an account.
 * Possible values are:
 * * credit: The transfer increased the account balance
 * * debit: The transfer decreased the account balance
 */
public enum TransferDirectionEnum implements ValuedEnum {

    /**
     * The transfer increased the account balance
     */
    CREDIT("credit"),

    /**
     * The transfer decreased the account balance
     */
    DEBIT("debit");

    /**
     * The lowercase text is fixed per constant and is the only form toString returns.
     */
    private final String value;

    TransferDirectionEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
