package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * Application-specific error codes for a personalize NFC error.
 * Possible values are:
 * * tokenInUse: The token is already in use
 * * unexpected: An unexpected error has occurred
 */
public enum PersonalizeNfcErrorCode implements ValuedEnum {

    /**
     * The token is already in use
     */
    TOKEN_IN_USE("tokenInUse"),

    /**
     * An unexpected error has occurred
     */
    UNEXPECTED("unexpected");

    /**
     * This is the text used in JSON, which differs from the constant name, for example
     * "tokenInUse" for TOKEN_IN_USE.
     */
    private final String value;

    PersonalizeNfcErrorCode(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        // @JsonValue makes Jackson write this string instead of the constant name. Changing a
        // value changes what clients receive.
        return value;
    }
}
