/*
 * Two voucher creation types, bought and generated, each serialized by Jackson as the string
 * toString returns.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Describe the different types of vouchers creation
 */
public enum VoucherCreationTypeEnum implements ValuedEnum {

  BOUGHT(
    "bought"),
  GENERATED(
    "generated");
  
  private final String value;

  VoucherCreationTypeEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
