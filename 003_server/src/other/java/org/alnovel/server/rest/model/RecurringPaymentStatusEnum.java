/*
 * Lists the three states a recurring payment can report; Jackson writes each one through the
 * annotated toString as its lowercase value, not the constant name.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum RecurringPaymentStatusEnum implements ValuedEnum {
    CANCELED("canceled"),

    CLOSED("closed"),

    OPEN("open");

    private final String value;

    RecurringPaymentStatusEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return this.value;
    }
}
