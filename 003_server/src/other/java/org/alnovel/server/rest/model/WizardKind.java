/*
 * Wizard kinds as Jackson values: @JsonValue on toString writes each constant as its stored
 * lowercase code, for example SYSTEM as "system".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

 /**
 * Types of Wizards
 */
public enum WizardKind implements ValuedEnum {
      MENU("menu"),
     REGISTRATION("registration"),
     SYSTEM("system"),
     USER("user");

    private final String value;

    WizardKind(String value) {
        this.value = value;
    }
    
    @JsonValue
    @Override
    public String toString() {
      return String.valueOf(value);
    }
}
