/*
 * Names two record kinds, system and user; @JsonValue on toString makes Jackson write each
 * constant as its lowercase value.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum RecordKind implements ValuedEnum {
    SYSTEM("system"), USER("user");

    private final String value;

    private RecordKind(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
