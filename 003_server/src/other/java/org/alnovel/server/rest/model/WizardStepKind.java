/*
 * Lists the kinds of wizard step; each constant carries a camel-case string that toString returns
 * and that Jackson writes as the constant's JSON value.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Kind of a wizard step
 * 
 */
public enum WizardStepKind implements ValuedEnum {
    FORM_FIELDS("formFields"),
    GROUP("group"),
    IDENTITY_PROVIDER("identityProvider");

    private final String value;

    private WizardStepKind(final String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
