/*
 * Lists the two distance units, kilometer and mile.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * Determines the unit used to measure distances
 */
public enum DistanceEnum implements ValuedEnum {

    /** Kilometers */
    KILOMETER("kilometer"),

    /** Miles */
    MILE("mile");

    private final String value;

    DistanceEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
