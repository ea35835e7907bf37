/*
 * Lists the days a voucher can be redeemed, with Jackson writing each day's lowercase label;
 * constants run in alphabetical order, not calendar order.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum WeekDayEnum implements ValuedEnum {

  FRI("fri"),
  
  MON("mon"),
  
  SAT("sat"),
  
  SUN("sun"),
  
  THU("thu"),
  
  TUE("tue"),
  
  WED("wed");

  private final String value;

  WeekDayEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
