/*
 * Week days as Jackson values: @JsonValue on toString makes each constant serialize as its
 * lowercase code, so MON is written as "mon".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

 /**
 * Week day
 */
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
    
    @JsonValue
    @Override
    public String toString() {
      return String.valueOf(value);
    }
}
