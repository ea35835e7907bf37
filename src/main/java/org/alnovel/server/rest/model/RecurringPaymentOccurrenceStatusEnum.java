/*
 * Lists recurring payment occurrence outcomes, failed or processed, and the JSON string each one
 * uses.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum RecurringPaymentOccurrenceStatusEnum implements ValuedEnum {
  
  FAILED("failed"),
  
  PROCESSED("processed");

  private final String value;

  /**
   * Stores the JSON string that toString returns.
   */
  RecurringPaymentOccurrenceStatusEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
