/*
 * Codes a failed voucher purchase can report, each holding the exact string it is written as in
 * JSON.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum BuyVoucherErrorCode implements ValuedEnum {
  
  MAX_AMOUNT_FOR_PERIOD("maxAmountForPeriod"), MAX_OPEN_AMOUNT("maxOpenAmount"), MAX_TOTAL_OPEN_AMOUNT("maxTotalOpenAmount"), NOT_ALLOWED_FOR_USER("notAllowedForUser"), PAYMENT("payment"), UNEXPECTED("unexpected");

  private final String value;

  BuyVoucherErrorCode(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
