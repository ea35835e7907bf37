/*
 * Two voucher relations, bought and redeemed, each mapped to its JSON string through toString and
 * @JsonValue.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The relations of vouchers
 */
public enum VoucherRelationEnum implements ValuedEnum {

  BOUGHT(
    "bought"),
  REDEEMED(
    "redeemed");
  
  private final String value;

  VoucherRelationEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
