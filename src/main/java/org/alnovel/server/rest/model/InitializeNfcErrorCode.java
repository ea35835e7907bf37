/*
 * Lists two error codes for NFC initialization, each carrying the string returned by toString and
 * emitted by Jackson via @JsonValue, e.g. TOKEN_IN_USE as tokenInUse.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum InitializeNfcErrorCode implements ValuedEnum {
    TOKEN_IN_USE("tokenInUse"),

    UNEXPECTED("unexpected");

    private final String value;

    InitializeNfcErrorCode(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }

}
