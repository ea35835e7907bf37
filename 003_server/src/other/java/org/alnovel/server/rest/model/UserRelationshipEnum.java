/*
 * Defines user relationship values; @JsonValue on toString makes Jackson write each one as the
 * string it holds, so SAME_OWNER becomes "sameOwner".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum UserRelationshipEnum implements ValuedEnum {
    ADMINISTRATOR("administrator"),
    BROKER("broker"),
    BROKERED("brokered"),
    NONE("none"),
    OWNER("owner"),
    SAME_OWNER("sameOwner"),
    SELF("self");

    private final String value;

    UserRelationshipEnum(String value) {
        this.value = value;
    }

    /**
     * Returns the JSON string, not the constant name; name() still gives the Java name.
     */
    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
