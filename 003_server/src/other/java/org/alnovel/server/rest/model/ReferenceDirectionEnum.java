/*
 * Tells references given apart from those received; Jackson writes each constant as its lowercase
 * value through the annotated toString.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum ReferenceDirectionEnum implements ValuedEnum {
    GIVEN("given"),

    RECEIVED("received");

    private final String value;

    ReferenceDirectionEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return this.value;
    }
}
