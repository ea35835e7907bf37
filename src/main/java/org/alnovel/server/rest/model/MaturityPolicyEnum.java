/*
 * Enumerates three maturity policies whose stored strings, returned by toString and serialized by
 * Jackson via @JsonValue, are the lower case constant names, e.g. ALWAYS as always.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum MaturityPolicyEnum implements ValuedEnum {
    ALWAYS("always"),

    HISTORY("history"),

    ZERO("zero");

    private final String value;

    MaturityPolicyEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }

}
