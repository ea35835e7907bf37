/*
 * Names two send media, email and SMS, which Jackson writes as the lowercase strings email and
 * sms.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum SendMediumEnum implements ValuedEnum {
    EMAIL("email"),

    SMS("sms");

    private final String value;

    SendMediumEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return this.value;
    }
}
