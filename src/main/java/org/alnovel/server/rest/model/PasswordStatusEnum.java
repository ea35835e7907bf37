/*
 * Lists the password states as camel-case wire strings; toString returns that string and
 * @JsonValue makes Jackson write it, so INDEFINITELY_BLOCKED serializes as "indefinitelyBlocked"
 * while name() still returns the constant name.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum PasswordStatusEnum implements ValuedEnum {
  
  ACTIVE("active"),
  
  DISABLED("disabled"),
  
  EXPIRED("expired"),
  
  INDEFINITELY_BLOCKED("indefinitelyBlocked"),
  
  NEVER_CREATED("neverCreated"),
  
  PENDING("pending"),
  
  RESET("reset"),
  
  TEMPORARILY_BLOCKED("temporarilyBlocked");


  private final String value;

  PasswordStatusEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
