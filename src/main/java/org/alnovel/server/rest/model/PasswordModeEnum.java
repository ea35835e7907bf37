package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * Indicates how a password is handled.
 * Possible values are:
 * * generated: Passwords are always generated
 * * manual: Passwords are manually typed by the user
 * * otp: One Time Passwords, generated on demand and sent to the user
 * * script: Passwords are checked by a custom script
 */
public enum PasswordModeEnum implements ValuedEnum {

    /**
     * Passwords are always generated
     */
    GENERATED("generated"),

    /**
     * Passwords are manually typed by the user
     */
    MANUAL("manual"),

    /**
     * One Time Passwords, generated on demand and sent to the user
     */
    OTP("otp"),

    /**
     * Passwords are checked by a custom script
     */
    SCRIPT("script");

    private final String value;

    PasswordModeEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
