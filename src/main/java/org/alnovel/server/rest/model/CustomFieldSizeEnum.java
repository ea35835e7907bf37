/*
 * Lists the REST widget sizes for a custom field; toString, marked @JsonValue, writes each one in
 * JSON as its lowercase value, e.g. FULL as "full".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum CustomFieldSizeEnum implements ValuedEnum {
  FULL("full"),
  LARGE("large"),
  MEDIUM("medium"),
  SMALL("small"),
  TINY("tiny");


  private final String value;

  CustomFieldSizeEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
