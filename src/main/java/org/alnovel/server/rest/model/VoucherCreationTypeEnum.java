/*
 * Separates bought vouchers from generated ones. Each constant serializes through @JsonValue on
 * toString as the lowercase string it holds.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum VoucherCreationTypeEnum implements ValuedEnum {
  BOUGHT("bought"),
  GENERATED("generated");

  private final String value;

  VoucherCreationTypeEnum(String v) {
    value = v;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
