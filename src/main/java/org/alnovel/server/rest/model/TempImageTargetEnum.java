/*
 * Maps each temporary image target to the camel-case string Jackson writes in JSON, because the
 * @JsonValue toString returns that string instead of the constant name.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum TempImageTargetEnum implements ValuedEnum {
  ADVERTISEMENT("advertisement"), CONTACT_INFO("contactInfo"), CUSTOM_VALUE("customValue"), USER_PROFILE("userProfile"), USER_REGISTRATION("userRegistration");

  private final String value;

  TempImageTargetEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
