/*
 * Lists conflict error codes; Jackson writes each constant as its stored camel-case string,
 * because toString carries @JsonValue.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum ConflictErrorCode implements ValuedEnum {

    CONSTRAINT_VIOLATED_ON_REMOVE("constraintViolatedOnRemove"), STALE_ENTITY("staleEntity");

    private final String value;

    private ConflictErrorCode(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
