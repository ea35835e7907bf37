/*
 * Lists the voucher statuses; each constant keeps a lowercase label that toString returns, and
 * @JsonValue makes Jackson write that label as the JSON value.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum VoucherStatusEnum implements ValuedEnum {

  CANCELED("canceled"),
  
  EXPIRED("expired"),
  
  OPEN("open"),
  
  PENDING("pending"),
  
  REDEEMED("redeemed");

  private final String value;

  VoucherStatusEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
