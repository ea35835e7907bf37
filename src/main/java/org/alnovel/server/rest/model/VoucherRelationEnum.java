/*
 * Names a user's relation to a voucher, bought or redeemed, as the relation filter in
 * UserVouchersQueryFilters uses it. JSON carries the lowercase value.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum VoucherRelationEnum implements ValuedEnum {
  BOUGHT("bought"),
  REDEEMED("redeemed");

  private final String value;

  VoucherRelationEnum(String v) {
    value = v;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
