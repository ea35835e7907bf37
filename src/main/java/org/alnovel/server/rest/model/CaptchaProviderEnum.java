/*
 * Names the captcha providers; its single constant serializes as "internal".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum CaptchaProviderEnum implements ValuedEnum {
  
  INTERNAL("internal");

  private final String value;

  CaptchaProviderEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
