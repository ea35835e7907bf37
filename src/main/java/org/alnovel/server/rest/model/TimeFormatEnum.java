/*
 * Twelve- or twenty-four-hour clock formats; toString and Jackson both produce the lower-case
 * value such as "h24".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum TimeFormatEnum implements ValuedEnum {
    H12("h12"), H24("h24");


    private final String value;

    TimeFormatEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
