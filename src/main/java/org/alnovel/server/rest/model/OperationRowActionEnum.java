/*
 * Lists the actions an operation result row can take, each carrying the lowercase string that
 * Jackson writes for it.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Possible actions for an operation result row
 */
public enum OperationRowActionEnum implements ValuedEnum {
  
  LOCATION("location"),
  
  OPERATION("operation"),
  
  URL("url");

  private final String value;

  OperationRowActionEnum(String v) {
    value = v;
  }

  /**
   * Returns the stored value, so OPERATION is written as operation.
   */
  @Override
  @JsonValue
  public String toString() {
    return value;
  }

}
