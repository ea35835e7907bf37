/*
 * Outcomes of checking a verification code, each mapped to the camel-case string it has in JSON.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum CodeVerificationStatusEnum implements ValuedEnum {
  
  CODE_NOT_SENT("codeNotSent"), EXPIRED("expired"), FAILED("failed"), MAX_ATTEMPTS_REACHED("maxAttemptsReached"), SUCCESS("success");

  private final String value;

  CodeVerificationStatusEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
