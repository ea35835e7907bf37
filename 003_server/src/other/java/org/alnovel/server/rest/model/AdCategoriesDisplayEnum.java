/*
 * Two display options, each serialized by Jackson as its lowercase string rather than the constant
 * name.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum AdCategoriesDisplayEnum implements ValuedEnum {

  IMAGES ("images"),

  SIMPLE ("simple");

  private final String value;

  AdCategoriesDisplayEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
