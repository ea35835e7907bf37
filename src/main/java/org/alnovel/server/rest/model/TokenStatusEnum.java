/*
 * The states a token can be in. toString and Jackson output give the camel-case value, for example
 * "activationExpired", and valueOf still takes the constant name.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum TokenStatusEnum implements ValuedEnum {
    ACTIVATION_EXPIRED("activationExpired"), ACTIVE("active"), BLOCKED("blocked"), CANCELED("canceled"), EXPIRED("expired"), PENDING("pending"), UNASSIGNED(
            "unassigned");


    private final String value;

    TokenStatusEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
