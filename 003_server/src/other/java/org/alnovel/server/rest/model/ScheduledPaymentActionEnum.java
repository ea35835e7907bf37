/*
 * Lists the four actions that can be applied to a scheduled payment, each written by Jackson as
 * its lowercase string through the annotated toString.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum ScheduledPaymentActionEnum implements ValuedEnum {
    BLOCK("block"),

    CANCEL("cancel"),

    SETTLE("settle"),

    UNBLOCK("unblock");

    private final String value;

    ScheduledPaymentActionEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return this.value;
    }
}
