package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * Determines the availability of a data
 */
public enum AvailabilityEnum implements ValuedEnum {

    /** The data is disabled */
    DISABLED("disabled"),

    /** The data is enabled and optional */
    OPTIONAL("optional"),

    /** The data is enabled and required */
    REQUIRED("required");

    private final String value;

    AvailabilityEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
