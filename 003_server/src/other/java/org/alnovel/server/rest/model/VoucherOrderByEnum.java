/*
 * Voucher sort options, one ascending and one descending for each of three dates. @JsonValue makes
 * the stored key the JSON text, so renaming a constant keeps its wire value.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Fields which a voucher can be ordered by
 */
public enum VoucherOrderByEnum implements ValuedEnum {

  CREATION_DATE_ASC(
    "creationDateAsc"),
  CREATION_DATE_DESC(
    "creationDateDesc"),
  EXPIRATION_DATE_ASC(
    "expirationDateAsc"),
  EXPIRATION_DATE_DESC(
    "expirationDateDesc"),
  REDEEM_DATE_ASC(
    "redeemDateAsc"),
  REDEEM_DATE_DESC(
    "redeemDateDesc");
  
  private final String value;

  VoucherOrderByEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
