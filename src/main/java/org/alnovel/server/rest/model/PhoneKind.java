package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * Indicates whether a phone is for land-lines or mobile, or which kind of phones are allowed for configurations. Possible values are:&lt;br&gt;* landLine: phones for land-lines.&lt;br&gt;* mobile: phones for mobile.&lt;br&gt;
 */
public enum PhoneKind implements ValuedEnum {
  
  LAND_LINE("landLine"),
  
  MOBILE("mobile");

  private final String value;

  PhoneKind(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
