/*
 * Enumerates four group kinds; each constant stores a fixed string that the overridden toString
 * returns, and @JsonValue makes Jackson serialize the constant as that string, e.g. GROUP_SET as
 * groupSet.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum GroupKind implements ValuedEnum {
    ADMIN_GROUP("adminGroup"),

    BROKER_GROUP("brokerGroup"),

    GROUP_SET("groupSet"),

    MEMBER_GROUP("memberGroup");

    private final String value;

    GroupKind(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }

}
