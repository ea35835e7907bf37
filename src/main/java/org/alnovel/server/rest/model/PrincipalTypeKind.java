package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * * Kinds of Principals\n* username: Username (login name)\n* email: User email addresses\n* customField: Custom field\n* accountNumber: Account numbers. This may be configured to be attached to a specific account type\n* token: Tokens\n* accessClient: ***Only for hosted mode:*** when accessing remotely, users are identified by this kind. When specified, must indicate the remote host making the request.\n* mobilePhone: Mobile phones\n
 */
public enum PrincipalTypeKind implements ValuedEnum {
  
  /**
   * The constants are listed alphabetically, not in the order of the description above; the string
   * value, not the position, is what is serialized.
   */
  ACCESS_CLIENT("accessClient"),
  
  ACCOUNT_NUMBER("accountNumber"),
  
  CUSTOM_FIELD("customField"),
  
  EMAIL("email"),
  
  MOBILE_PHONE("mobilePhone"),
  
  TOKEN("token"),
  
  USERNAME("username");

  private final String value;

  PrincipalTypeKind(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
