/*
 * Lists the statuses an ad can have; Jackson writes each constant as its string through the
 * @JsonValue toString, for example DRAFT as "draft".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The possible statuses for an advertisement
 */

public enum AdStatusEnum implements ValuedEnum
{

  ACTIVE("active"),
  
  DISABLED("disabled"),
  
  DRAFT("draft"),
  
  EXPIRED("expired"),
  
  HIDDEN("hidden"),
  
  PENDING("pending"),
  
  SCHEDULED("scheduled");
  
  private final String value;

  AdStatusEnum(String v) {
    value = v;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
