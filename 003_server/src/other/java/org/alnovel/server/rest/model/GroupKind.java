package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The basic kinds of groups
 */
public enum GroupKind implements ValuedEnum {
    
    ADMIN_GROUP("adminGroup"),
    BROKER_GROUP("brokerGroup"),
    GROUP_SET("groupSet"),
    MEMBER_GROUP("memberGroup");

    private final String value;

    GroupKind(String value) {
        this.value = value;
    }

    /**
     * Get the enum value as a {@code String}
     * 
     * @return the value of the enum as a {@code String}
     */
    @Override
    @JsonValue
    public String toString() {
        return this.value;
    }
}
