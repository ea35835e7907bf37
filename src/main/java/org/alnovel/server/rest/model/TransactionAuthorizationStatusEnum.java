/*
 * Lists the authorization statuses, adding pending to the action values; the @JsonValue toString
 * makes Jackson emit each constant's string, so PENDING becomes pending.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum TransactionAuthorizationStatusEnum implements ValuedEnum {
  AUTHORIZED("authorized"), CANCELED("canceled"), DENIED("denied"), PENDING("pending");

  private final String value;

  TransactionAuthorizationStatusEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
