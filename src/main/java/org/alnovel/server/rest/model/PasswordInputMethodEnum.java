package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * Determines how passwords are entered.
 * Possible values are:
 * * textBox: A simple string is requested
 * * virtualKeyboard: A series of buttons is presented to the user, who clicks them
 */
public enum PasswordInputMethodEnum implements ValuedEnum {

    /**
     * A simple string is requested
     */
    TEXT_BOX("textBox"),

    /**
     * A series of buttons is presented to the user, who clicks them
     */
    VIRTUAL_KEYBOARD("virtualKeyboard");

    private final String value;

    PasswordInputMethodEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
