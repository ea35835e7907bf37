/*
 * Statuses an access client can have, each written to JSON as its lower-case camel string.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum ClientStatusEnum implements ValuedEnum {
  
  ACTIVE("active"), BLOCKED("blocked"), REMOVED("removed"), UNASSIGNED("unassigned");

  private final String value;

  ClientStatusEnum(String value) {
    this.value = value;
  }

  /**
   * Serialization and toString share this value.
   */
  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
