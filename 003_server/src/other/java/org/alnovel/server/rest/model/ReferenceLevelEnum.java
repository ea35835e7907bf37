/*
 * Rates a reference on a five-step scale from very bad to very good; the constants are declared
 * alphabetically, not in scale order, so ordinal() does not give their rank.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum ReferenceLevelEnum implements ValuedEnum {
    BAD("bad"),

    GOOD("good"),

    NEUTRAL("neutral"),

    VERY_BAD("veryBad"),

    VERY_GOOD("veryGood");

    private final String value;

    ReferenceLevelEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return this.value;
    }
}
