/*
 * Holds two payment request scheduling values, direct and scheduled, each serialized by Jackson as
 * the lower-case string that toString returns.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum PaymentRequestSchedulingEnum implements ValuedEnum {
  
  DIRECT("direct"),
  
  SCHEDULED("scheduled");


  private final String value;

  PaymentRequestSchedulingEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
