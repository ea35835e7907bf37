/*
 * Enumerates three image sizes; each constant keeps a lower case string that toString returns and
 * Jackson uses through @JsonValue, so LARGE serializes as large.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum ImageSizeEnum implements ValuedEnum {
    LARGE("large"),

    MEDIUM("medium"),

    SMALL("small");

    private final String value;

    ImageSizeEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }

}
