package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The possible kinds of an advertisement
 */

public enum AdKind implements ValuedEnum
{

  /**
  * Classified ad
  **/
  SIMPLE("simple"),
  
  /**
  * Classified ad with stock management
  **/
  WEBSHOP("webshop");
  
  /**
   * This is the lower-case JSON text for the constant, not the constant name.
   */
  private final String value;

  AdKind(String v) {
    value = v;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
