/*
 * Enumerates six user sort orders; Jackson writes each constant as its camel-case string, and
 * toString returns the same string.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum UserOrderByEnum implements ValuedEnum {
    
  ALPHABETICALLY_ASC("alphabeticallyAsc"),
  ALPHABETICALLY_DESC("alphabeticallyDesc"),
  CREATION_DATE("creationDate"),
  DISTANCE("distance"),
  RANDOM("random"),
  RELEVANCE("relevance");

    private final String value;

    UserOrderByEnum(String value) {
      this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
      return value;
    }
}
