/*
 * Five voucher statuses, each serialized through @JsonValue as the lower-case string toString
 * returns; ValuedEnumHelper.valueOf maps that string back to its constant.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The status that a voucher can have
 */
public enum VoucherStatusEnum implements ValuedEnum {

  CANCELED(
    "canceled"),
  EXPIRED(
    "expired"),
  OPEN(
    "open"),
  PENDING(
    "pending"),
  REDEEMED(
    "redeemed");
  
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
