package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * The user interface kind.
 * Possible values are:
 * * custom: A custom front-end
 * * main: The main web front-end
 * * mobile: The mobile application
 * * pay: The ticket / easy invoice confirmation application
 */
public enum UiKind implements ValuedEnum {

    /**
     * A custom front-end
     */
    CUSTOM("custom"),

    /**
     * The main web front-end
     */
    MAIN("main"),

    /**
     * The mobile application
     */
    MOBILE("mobile"),

    /**
     * The ticket / easy invoice confirmation application
     */
    PAY("pay");

    private final String value;

    /**
     * Each constant holds a fixed lowercase text used as its JSON and string form.
     */
    UiKind(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
