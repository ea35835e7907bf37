/*
 * Lists the four states a scheduled payment can be in; toString returns the lowercase value, which
 * Jackson writes in place of the constant name.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum ScheduledPaymentStatusEnum implements ValuedEnum {
    BLOCKED("blocked"),

    CANCELED("canceled"),

    CLOSED("closed"),

    OPEN("open");

    private final String value;

    ScheduledPaymentStatusEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return this.value;
    }
}
