/*
 * Lists recurring payment statuses, canceled, closed or open, each with the lowercase string used
 * in JSON.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum RecurringPaymentStatusEnum implements ValuedEnum {
  
  CANCELED("canceled"),
  
  CLOSED("closed"),
  
  OPEN("open");

  private final String value;

  RecurringPaymentStatusEnum(String value) {
    this.value = value;
  }

  /**
   * Returns the stored string, not the constant name.
   */
  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
