/*
 * Names the two kinds of account, system and user, each serialized by Jackson as the lowercase
 * string returned from toString.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum AccountKind implements ValuedEnum {
    
    SYSTEM("system"),
    
    USER("user");

    private final String value;

    AccountKind(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
