/*
 * Defines three registration status values that Jackson writes as the string each holds, so
 * EMAIL_VALIDATION becomes "emailValidation".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum UserRegistrationStatusEnum implements ValuedEnum {
    ACTIVE("active"),
    EMAIL_VALIDATION("emailValidation"),
    INACTIVE("inactive");

    private final String value;

    UserRegistrationStatusEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
