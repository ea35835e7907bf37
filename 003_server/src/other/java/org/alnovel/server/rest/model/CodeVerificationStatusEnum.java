/*
 * Lists five outcomes of checking a verification code; the @JsonValue toString gives Jackson the
 * camel-case value, so MAX_ATTEMPTS_REACHED is written as maxAttemptsReached.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum CodeVerificationStatusEnum implements ValuedEnum {
    CODE_NOT_SENT("codeNotSent"),
    EXPIRED("expired"),
    FAILED("failed"),
    MAX_ATTEMPTS_REACHED("maxAttemptsReached"),
    SUCCESS("success");

    private final String value;

    CodeVerificationStatusEnum(String value) {
        this.value = value;
    }
    @JsonValue
    @Override
    public String toString() {
        return this.value;
    }
}
