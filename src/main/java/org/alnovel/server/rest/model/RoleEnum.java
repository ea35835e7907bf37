package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * The main role the user has.
 * Possible values are:
 * * administrator: A user who can manage the system and other users
 * * broker: A user who can manage other users
 * * member: A regular user
 * * operator: A 'sub-user' created by a member to manage his data
 */
public enum RoleEnum implements ValuedEnum {

    /**
     * A user who can manage the system and other users
     */
    ADMINISTRATOR("administrator"),

    /**
     * A user who can manage other users
     */
    BROKER("broker"),

    /**
     * A regular user
     */
    MEMBER("member"),

    /**
     * A 'sub-user' created by a member to manage his data
     */
    OPERATOR("operator");

    /**
     * The lowercase wire value, kept apart from the constant name.
     */
    private final String value;

    RoleEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
