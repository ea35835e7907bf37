/*
 * Enumerates the codes a PaymentError holds in its code field, each paired with a camel-case
 * string that toString returns and Jackson writes through @JsonValue.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum PaymentErrorCode implements ValuedEnum {
  
  DAILY_AMOUNT_EXCEEDED("dailyAmountExceeded"),
  
  DAILY_PAYMENTS_EXCEEDED("dailyPaymentsExceeded"),
  
  DESTINATION_UPPER_LIMIT_REACHED("destinationUpperLimitReached"),
  
  INSUFFICIENT_BALANCE("insufficientBalance"),
  
  MONTHLY_AMOUNT_EXCEEDED("monthlyAmountExceeded"),
  
  MONTHLY_PAYMENTS_EXCEEDED("monthlyPaymentsExceeded"),
  
  POS("pos"),
  
  TIME_BETWEEN_PAYMENTS_NOT_MET("timeBetweenPaymentsNotMet"),
  
  UNEXPECTED("unexpected"),
  
  WEEKLY_AMOUNT_EXCEEDED("weeklyAmountExceeded"),
  
  WEEKLY_PAYMENTS_EXCEEDED("weeklyPaymentsExceeded");


  private final String value;

  PaymentErrorCode(String value) {
    this.value = value;
  }

  /**
   * Enum.valueOf still expects the constant name: valueOf("POS") works, but valueOf("pos") throws
   * IllegalArgumentException.
   */
  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
