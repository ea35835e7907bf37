/*
 * Names the data types a column in an operation's result can have; Jackson emits each as its
 * value, so CURRENCY_AMOUNT appears as currencyAmount in JSON.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum RunOperationResultColumnTypeEnum implements ValuedEnum {
    BOOLEAN("boolean"),

    CURRENCY_AMOUNT("currencyAmount"),

    DATE("date"),

    NUMBER("number"),

    STRING("string");

    private final String value;

    RunOperationResultColumnTypeEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return this.value;
    }
}
