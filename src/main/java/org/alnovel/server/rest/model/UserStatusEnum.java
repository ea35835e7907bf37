/*
 * Lists the user statuses. Each constant carries a lowercase string that toString returns and that
 * Jackson, through @JsonValue, writes as the JSON value; for example, PENDING becomes "pending".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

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

    @JsonValue
    @Override
    public String toString() {
        return value;
    }
}
