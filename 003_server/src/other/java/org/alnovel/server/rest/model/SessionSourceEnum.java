/*
 * Tells whether a session came from a device or from a login; Jackson writes the lowercase value,
 * not the constant name.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum SessionSourceEnum implements ValuedEnum {
    DEVICE("device"),

    LOGIN("login");

    private final String value;

    SessionSourceEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return this.value;
    }
}
