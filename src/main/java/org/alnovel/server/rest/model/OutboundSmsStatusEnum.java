/*
 * Lists outbound SMS outcomes, which Jackson writes through toString's @JsonValue, so
 * GATEWAY_UREACHABLE appears as "gatewayUreachable".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum OutboundSmsStatusEnum implements ValuedEnum {
  GATEWAY_UREACHABLE("gatewayUreachable"),

  INVALID("invalid"),

  MAX_MESSAGES_REACHED("maxMessagesReached"),

  REJECTED("rejected"),

  SUCCESS("success"),

  TIMEOUT("timeout"),

  UNEXPECTED("unexpected");

  private final String value;

  OutboundSmsStatusEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
