/*
 * Lists record layouts, each constant holding its lowercase JSON name.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum RecordLayoutEnum implements ValuedEnum {
  
  LIST("list"),
  
  SINGLE("single"),
  
  TILED("tiled");

  private final String value;

  RecordLayoutEnum(String value) {
    this.value = value;
  }

  /**
   * JsonValue makes the held string the JSON form, so TILED is written as "tiled".
   */
  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
