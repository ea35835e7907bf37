/*
 * Lists the four client statuses; Jackson writes each one as its lowercase string from the
 * @JsonValue toString, so UNASSIGNED appears as unassigned.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum ClientStatusEnum implements ValuedEnum {
    ACTIVE("active"),
    BLOCKED("blocked"),
    REMOVED("removed"),
    UNASSIGNED("unassigned");

    private final String value;

    ClientStatusEnum(String value) {
        this.value = value;
    }
    @JsonValue
    @Override
    public String toString() {
        return this.value;
    }
}
