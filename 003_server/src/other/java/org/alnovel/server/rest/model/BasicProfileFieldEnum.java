/*
 * Names seven basic profile fields. @JsonValue on toString makes Jackson write each constant as
 * its string value, e.g. ACCOUNT_NUMBER as "accountNumber".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum BasicProfileFieldEnum implements ValuedEnum {
    ACCOUNT_NUMBER("accountNumber"),
    ADDRESS("address"),
    EMAIL("email"),
    IMAGE("image"),
    NAME("name"),
    PHONE("phone"),
    USERNAME("username");

    private final String value;

    BasicProfileFieldEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
