/*
 * Wizard actions as Jackson values: toString, marked @JsonValue, returns each constant's
 * camel-case code, so EXTERNAL_REDIRECT is written as "externalRedirect" in JSON.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

 /**
 * User action when interacting
 */
public enum WizardActionEnum implements ValuedEnum {
      ALREADY_EXECUTED("alreadyExecuted"),
     EXTERNAL_REDIRECT("externalRedirect"),
     FINISH("finish"),
     STEP("step");

    private final String value;

    WizardActionEnum(String value) {
        this.value = value;
    }
    
    @JsonValue
    @Override
    public String toString() {
      return String.valueOf(value);
    }
}
