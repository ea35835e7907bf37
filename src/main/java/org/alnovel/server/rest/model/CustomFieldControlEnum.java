/*
 * Lists the widget controls a custom field can use in the REST model, each paired with the
 * lower-camel string used in JSON.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum CustomFieldControlEnum implements ValuedEnum {
  CHECKBOX("checkbox"),
  ENTITY_SELECTION("entitySelection"),
  MULTI_SELECTION("multiSelection"),
  RADIO("radio"),
  RICH_EDITOR("richEditor"),
  SINGLE_SELECTION("singleSelection"),
  TEXT("text"),
  TEXTAREA("textarea"),
  UPLOAD("upload");


  private final String value;

  CustomFieldControlEnum(String value) {
    this.value = value;
  }

  /**
   * Serialization uses this value, so ENTITY_SELECTION appears as "entitySelection".
   */
  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
