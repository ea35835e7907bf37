/*
 * Enumerates four user menu values; Jackson writes each constant as its lowercase string, which
 * toString also returns.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum UserMenuEnum implements ValuedEnum {
    
  BANKING("banking"),
  COMMUNITY("community"),
  MARKETPLACE("marketplace"),
  PERSONAL("personal");

    private final String value;

    UserMenuEnum(String value) {
      this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
      return value;
    }
}
