/*
 * Lists three record layouts; because toString carries @JsonValue, Jackson writes LIST, SINGLE and
 * TILED as "list", "single" and "tiled".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Possible result formats for records
 */
public enum RecordLayoutEnum implements ValuedEnum {
    LIST("list"), SINGLE("single"), TILED("tiled");

    private final String value;

    private RecordLayoutEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
