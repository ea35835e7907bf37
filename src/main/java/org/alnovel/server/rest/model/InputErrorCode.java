/*
 * Enumerates six input error codes; each constant stores a lower camel case string that toString
 * returns and @JsonValue hands to Jackson, so MISSING_PARAMETER serializes as missingParameter.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum InputErrorCode implements ValuedEnum {
    AGGREGATED("aggregated"),

    DATA_CONVERSION("dataConversion"),

    MAX_ITEMS("maxItems"),

    MISSING_PARAMETER("missingParameter"),

    QUERY_PARSE("queryParse"),

    VALIDATION("validation");

    private final String value;

    InputErrorCode(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }

}
