package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * Possible errors when requesting a new one-time-password (OTP)
 */
public enum OtpErrorCode implements ValuedEnum {

    /** The SMS with the OTP could not be sent */
    ERROR_SENDING_SMS("errorSendingSms"),

    /** An unexpected error has occurred */
    UNEXPECTED("unexpected");

    private final String value;

    OtpErrorCode(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        // Marked @JsonValue, so JSON carries this string rather than the constant name. Changing
        // the string changes what clients receive.
        return value;
    }
}
