/*
 * Lists four actions on a client; Jackson writes each one as the string returned by the @JsonValue
 * toString, so GET_ACTIVATION_CODE appears as getActivationCode.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum ClientActionEnum implements ValuedEnum {
    BLOCK("block"),
    GET_ACTIVATION_CODE("getActivationCode"),
    UNASSIGN("unassign"),
    UNBLOCK("unblock");

    private final String value;

    ClientActionEnum(String value) {
        this.value = value;
    }
    @JsonValue
    @Override
    public String toString() {
        return this.value;
    }
}
