/*
 * Lists the scopes a dynamic operation can be placed in, each mapped to a fixed camel case string
 * for JSON.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Possible scopes where a Dynamic Operation can be included.
 */
public enum OperationScopeEnum implements ValuedEnum {
  
  ADVERTISEMENT("advertisement"),
  
  BULK_ACTION("bulkAction"),
  
  CONTACT("contact"),
  
  CONTACT_INFO("contactInfo"),
  
  INTERNAL("internal"),
  
  MENU("menu"),
  
  RECORD("record"),
  
  SYSTEM("system"),
  
  TRANSFER("transfer"),
  
  USER("user");

  /**
   * Set once by the constructor and returned by toString, so CONTACT_INFO gives contactInfo.
   */
  private final String value;

  OperationScopeEnum(String v) {
    value = v;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }

}
