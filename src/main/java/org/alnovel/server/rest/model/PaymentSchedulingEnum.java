/*
 * Holds three payment scheduling values, adding recurring to the two in
 * PaymentRequestSchedulingEnum; each is serialized as the lower-case string from toString through
 * @JsonValue.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum PaymentSchedulingEnum implements ValuedEnum {
  
  DIRECT("direct"),
  
  RECURRING("recurring"),
  
  SCHEDULED("scheduled");


  private final String value;

  PaymentSchedulingEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
