/*
 * Lists the two error codes used as the code of a ForgottenPasswordError; each constant carries
 * the string that toString returns and Jackson writes via @JsonValue, e.g. INVALID_SECURITY_ANSWER
 * as invalidSecurityAnswer.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum ForgottenPasswordErrorCode implements ValuedEnum {
    INVALID_SECURITY_ANSWER("invalidSecurityAnswer"),

    UNEXPECTED("unexpected");

    private final String value;

    ForgottenPasswordErrorCode(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }

}
