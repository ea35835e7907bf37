package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * Possible values are:&lt;br&gt;&lt;ul&gt;&lt;li&gt;system: System records are those created by administrators&lt;/li&gt;&lt;li&gt;user: User records are those created by users&lt;/li&gt;&lt;/ul&gt;
 */
public enum RecordKind implements ValuedEnum {
  
  SYSTEM("system"),
  
  USER("user");

  private final String value;

  RecordKind(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
