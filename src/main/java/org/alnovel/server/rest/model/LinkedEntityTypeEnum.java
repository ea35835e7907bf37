/*
 * Enumerates five linked entity types, each paired with a lower case string; toString returns that
 * string and @JsonValue makes Jackson write it, so USER appears as user and RECORD as record.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum LinkedEntityTypeEnum implements ValuedEnum {
    ADVERTISEMENT("advertisement"),

    RECORD("record"),

    TRANSACTION("transaction"),

    TRANSFER("transfer"),

    USER("user");

    private final String value;

    LinkedEntityTypeEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }

}
