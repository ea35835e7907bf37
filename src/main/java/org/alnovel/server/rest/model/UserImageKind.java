/*
 * Two user image kinds, each carrying the lowercase string that toString returns and that Jackson
 * writes as the JSON value through @JsonValue.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * Valued enum for UserImageKind
 */
public enum UserImageKind implements ValuedEnum {
    CUSTOM("custom"),
    PROFILE("profile");

    private final String value;

    UserImageKind(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() { return this.value; }
}
