/*
 * Names the two authorization types; toString, marked @JsonValue, returns the stored string, so
 * Jackson writes LEVEL as level.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum TransactionAuthorizationTypeEnum implements ValuedEnum {
  LEVEL("level"), OPERATOR("operator");

  private final String value;

  TransactionAuthorizationTypeEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
