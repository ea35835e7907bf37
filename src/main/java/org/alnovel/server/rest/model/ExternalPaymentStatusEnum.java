package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * The status of an external payment
 */
public enum ExternalPaymentStatusEnum implements ValuedEnum {

    /** The external payment was canceled */
    CANCELED("canceled"),

    /** The external payment has expired */
    EXPIRED("expired"),

    /** The external payment has failed */
    FAILED("failed"),

    /** The external payment is pending */
    PENDING("pending"),

    /** The external payment was processed */
    PROCESSED("processed");

    private final String value;

    ExternalPaymentStatusEnum(String value) {
        this.value = value;
    }

    /**
     * Jackson writes the value string, such as "pending", and toString returns the same text, so
     * logs show the JSON form.
     */
    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
