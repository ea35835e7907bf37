/*
 * Lists four user-profile sections, each carrying a lowercase string that toString returns and
 * that Jackson writes to JSON through @JsonValue.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum UserProfileSectionEnum implements ValuedEnum {

    BANKING("banking"),

    INFORMATION("information"),

    MANAGEMENT("management"),

    MARKETPLACE("marketplace");

    private final String value;

    private UserProfileSectionEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return this.value;
    }


}
