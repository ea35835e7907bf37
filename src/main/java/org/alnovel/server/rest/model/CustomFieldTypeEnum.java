/*
 * Lists the custom field value types of the REST model, each with the lower-camel string that
 * toString returns and @JsonValue uses in JSON.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum CustomFieldTypeEnum implements ValuedEnum {
  BOOLEAN("boolean"),
  DATE("date"),
  DECIMAL("decimal"),
  DYNAMIC_SELECTION("dynamicSelection"),
  FILE("file"),
  IMAGE("image"),
  INTEGER("integer"),
  LINKED_ENTITY("linkedEntity"),
  MULTI_SELECTION("multiSelection"),
  RICH_TEXT("richText"),
  SINGLE_SELECTION("singleSelection"),
  STRING("string"),
  TEXT("text"),
  URL("url");


  private final String value;

  CustomFieldTypeEnum(String value) {
    this.value = value;
  }

  /**
   * Returns the value given at construction, not the constant name, so DYNAMIC_SELECTION becomes
   * "dynamicSelection".
   */
  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
