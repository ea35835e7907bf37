/*
 * Authorization states, including PENDING alongside the final outcomes; Jackson writes the
 * lower-case value, and valueOf still expects the constant name.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum TransactionAuthorizationStatusEnum implements ValuedEnum {
    AUTHORIZED("authorized"), CANCELED("canceled"), DENIED("denied"), EXPIRED("expired"), PENDING("pending");


    private final String value;

    TransactionAuthorizationStatusEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
