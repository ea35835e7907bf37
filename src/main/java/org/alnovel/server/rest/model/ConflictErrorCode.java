/*
 * Two conflict error codes, each serialized as its camel-case string.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum ConflictErrorCode implements ValuedEnum {
  
  CONSTRAINT_VIOLATED_ON_REMOVE("constraintViolatedOnRemove"), STALE_ENTITY("staleEntity");

  private final String value;

  ConflictErrorCode(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
