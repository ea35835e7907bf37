/*
 * Lists basic profile fields, each holding a fixed string that Jackson writes out in place of the
 * constant's name.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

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

    /**
     * Returning value keeps toString and the JSON output identical, so ACCOUNT_NUMBER appears as
     * accountNumber.
     */
    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
