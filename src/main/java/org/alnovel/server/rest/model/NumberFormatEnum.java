/*
 * Names the two number formats by the decimal separator they use, each serialized by Jackson as
 * its camel case string.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Possible number formats
 */
public enum NumberFormatEnum implements ValuedEnum {
  
  COMMA_AS_DECIMAL("commaAsDecimal"),
  
  PERIOD_AS_DECIMAL("periodAsDecimal");

  private final String value;

  NumberFormatEnum(String v) {
    value = v;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }

}
