package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * * Error codes\n* unexpected: Unknown, unexpected error during operation resolution\n* payerNotInChannel: The given payer was denied by (not allowed to use) the channel\n* payerNotOperative: The machine is not operative\n
 */
public enum PosErrorCode implements ValuedEnum {
  
  /**
   * JSON carries the camel-case value, such as "payerNotInChannel", not the Java constant name.
   */
  PAYER_NOT_IN_CHANNEL("payerNotInChannel"),
  
  PAYER_NOT_OPERATIVE("payerNotOperative"),
  
  UNEXPECTED("unexpected");

  private final String value;

  PosErrorCode(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
