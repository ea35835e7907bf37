/*
 * Fixed set of custom field kinds, each bound to a wire string that Jackson writes in place of the
 * constant, so CUSTOM_OPERATION appears as "custom_operation".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum CustomFieldKind implements ValuedEnum {
  CONTACT("contact"),
  CONTACT_INFO("contactInfo"),
  CUSTOM_OPERATION("custom_operation"),
  DOCUMENT("document"),
  MARKETPLACE("marketplace"),
  RECORD("record"),
  TRANSACTION("transaction"),
  USER("user");

  private final String value;

  CustomFieldKind(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
