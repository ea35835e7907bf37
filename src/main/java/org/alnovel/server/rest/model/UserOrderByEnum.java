/*
 * Lists the sort orders for user searches, each tied to the wire string that Jackson emits through
 * the @JsonValue toString, for example CREATION_DATE as creationDate.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum UserOrderByEnum implements ValuedEnum {

    ALPHABETICALLY_ASC("alphabeticallyAsc"),
    ALPHABETICALLY_DESC("alphabeticallyDesc"),
    CREATION_DATE("creationDate"),
    DISTANCE("distance"),
    RANDOM("random"),
    RELEVANCE("relevance");

    private final String value;

    UserOrderByEnum(String v) {
        value = v;
    }

    @JsonValue
    @Override
    public String toString() {
        return value;
    }
}
