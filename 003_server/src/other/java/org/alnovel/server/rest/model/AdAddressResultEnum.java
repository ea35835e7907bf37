/*
 * A fixed set of three lowercase string values that Jackson writes in place of the constant names.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum AdAddressResultEnum implements ValuedEnum {

  ALL ("all"),

  NEAREST ("nearest"),

  NONE ("none");

  private final String value;

  AdAddressResultEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
