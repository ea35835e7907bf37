package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * Possible errors when making an external NFC authentication
 */
public enum NfcAuthErrorCode implements ValuedEnum {

    /** A point-of-sale error has occurred */
    POS("pos"),

    /** An unexpected error has occurred */
    UNEXPECTED("unexpected");

    private final String value;

    NfcAuthErrorCode(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
