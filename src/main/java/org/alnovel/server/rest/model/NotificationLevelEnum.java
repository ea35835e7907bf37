package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * Defines the severity level of a notification shown to users
 */
public enum NotificationLevelEnum implements ValuedEnum {

    /** An error */
    ERROR("error"),

    /** An information */
    INFORMATION("information"),

    /** A warning */
    WARNING("warning");

    private final String value;

    NotificationLevelEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
