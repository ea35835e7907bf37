/*
 * Enumerates three identification methods as constants paired with string values; toString returns
 * the stored value and @JsonValue makes Jackson emit it, so PRINCIPAL_TYPE becomes principalType.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum IdentificationMethodEnum implements ValuedEnum {
    AUTOCOMPLETE("autocomplete"),

    CONTACTS("contacts"),

    PRINCIPAL_TYPE("principalType");

    private final String value;

    IdentificationMethodEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }

}
