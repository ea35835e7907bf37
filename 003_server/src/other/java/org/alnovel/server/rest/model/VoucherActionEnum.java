/*
 * Two voucher actions, each carrying the camel-case string that toString returns and that
 * @JsonValue makes its JSON form.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Actions for voucher
 */
public enum VoucherActionEnum implements ValuedEnum {

  CANCEL(
    "cancel"  ),
  CHANGE_EXPIRATION(
    "changeExpiration"  );

  private final String value;

  VoucherActionEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
