/*
 * Actions on a transaction authorization; @JsonValue makes Jackson write the lower-case value,
 * while name() still returns the constant name.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum TransactionAuthorizationActionEnum implements ValuedEnum {
    AUTHORIZED("authorized"), CANCELED("canceled"), DENIED("denied"), EXPIRED("expired");


    private final String value;

    TransactionAuthorizationActionEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
