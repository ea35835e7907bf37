/*
 * Offers a single action, CANCEL, which Jackson writes as "cancel" because toString is the
 * @JsonValue and returns the stored value.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Supported actions
 */
public enum RecurringPaymentActionEnum implements ValuedEnum {
    CANCEL("cancel");

    private final String value;

    private RecurringPaymentActionEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
