/*
 * Lists the account access levels of operator groups, each holding a lowercase string that Jackson
 * emits through toString instead of the constant name.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Account access/manage of Operator groups
 */
public enum OperatorGroupAccountAccessEnum implements ValuedEnum {
  
  FULL("full"),
  
  INCOMING("incoming"),
  
  NONE("none"),
  
  OUTGOING("outgoing"),
  
  OWN("own");

  private final String value;

  OperatorGroupAccountAccessEnum(String v) {
    value = v;
  }

  /**
   * Yields, for example, none for NONE.
   */
  @Override
  @JsonValue
  public String toString() {
    return value;
  }

}
