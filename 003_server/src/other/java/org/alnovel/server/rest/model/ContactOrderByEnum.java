/*
 * Lists the ways contacts can be ordered; Jackson writes each constant as its stored string,
 * because toString carries @JsonValue.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum ContactOrderByEnum implements ValuedEnum {

    ALPHABETICALLY_ASC("alphabeticallyAsc"), ALPHABETICALLY_DESC("alphabeticallyDesc"), RELEVANCE("relevance");

    private final String value;

    private ContactOrderByEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
