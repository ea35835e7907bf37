/*
 * Four ways to cancel a voucher. toString returns each constant's stored string, which @JsonValue
 * makes the JSON text and which ValuedEnumHelper.valueOf matches to find the constant again.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Actions available to cancel a voucher
 */
public enum VoucherCancelActionEnum implements ValuedEnum {

  CANCEL_AND_REFUND(
                    "cancelAndRefund"  ),
  CANCEL_GENERATED(
                   "cancelGenerated"  ),
  CANCEL_PENDING_PACK(
                      "cancelPendingPack"  ),
  CANCEL_PENDING_SINGLE(
                      "cancelPendingSingle"  );

  private final String value;

  VoucherCancelActionEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
