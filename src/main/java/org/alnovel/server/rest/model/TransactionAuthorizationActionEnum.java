/*
 * Lists the three authorization actions, and through the @JsonValue toString has Jackson write
 * each one as its lower-case string, such as canceled.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum TransactionAuthorizationActionEnum implements ValuedEnum {
  AUTHORIZED("authorized"), CANCELED("canceled"), DENIED("denied");

  private final String value;

  TransactionAuthorizationActionEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
