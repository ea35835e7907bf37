/*
 * Defines user status values; @JsonValue on toString makes Jackson write each one as its lowercase
 * string, so BLOCKED becomes "blocked".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum UserStatusEnum implements ValuedEnum {
    ACTIVE("active"),
    BLOCKED("blocked"),
    DISABLED("disabled"),
    PENDING("pending"),
    PURGED("purged"),
    REMOVED("removed");

    private final String value;

    UserStatusEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
