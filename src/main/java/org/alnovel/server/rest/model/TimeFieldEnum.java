/*
 * Units of time from milliseconds up to years; @JsonValue makes Jackson write the lower-case
 * value, while name() keeps the upper-case constant.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum TimeFieldEnum implements ValuedEnum {
    DAYS("days"), HOURS("hours"), MILLIS("millis"), MINUTES("minutes"), MONTHS("months"), SECONDS("seconds"), WEEKS("weeks"), YEARS("years");


    private final String value;

    TimeFieldEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
