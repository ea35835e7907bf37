/*
 * Wizard result types as Jackson values: toString, marked @JsonValue, returns the stored code, so
 * RICH_TEXT serializes as "richText".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

 /**
 * Types of Wizard Results
 */
public enum WizardResultTypeEnum implements ValuedEnum {
      PLAIN_TEXT("plainText"),
     REGISTRATION("registration"),
     RICH_TEXT("richText");

    private final String value;

    WizardResultTypeEnum(String value) {
        this.value = value;
    }
    
    @JsonValue
    @Override
    public String toString() {
      return String.valueOf(value);
    }
}
