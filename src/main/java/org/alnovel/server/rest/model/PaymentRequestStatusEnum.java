/*
 * Holds six payment request statuses, each serialized by Jackson as the lower-case string that
 * toString returns; name() still gives the upper-case constant that Enum.valueOf expects.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum PaymentRequestStatusEnum implements ValuedEnum {
  
  CANCELED("canceled"),
  
  DENIED("denied"),
  
  EXPIRED("expired"),
  
  OPEN("open"),
  
  PROCESSED("processed"),
  
  SCHEDULED("scheduled");


  private final String value;

  PaymentRequestStatusEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
