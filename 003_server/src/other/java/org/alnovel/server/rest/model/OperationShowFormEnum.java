/*
 * Maps each condition for showing an operation form to a fixed lower camel case string that serves
 * as its JSON value.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Possible conditions to show a operation form.
 */
public enum OperationShowFormEnum implements ValuedEnum {
  
  ALWAYS("always"),
  
  MISSING_ANY("missingAny"),
  
  MISSING_REQUIRED("missingRequired");

  private final String value;

  OperationShowFormEnum(String v) {
    value = v;
  }

  /**
   * Returns the stored string, so MISSING_ANY is written as missingAny.
   */
  @Override
  @JsonValue
  public String toString() {
    return value;
  }

}
