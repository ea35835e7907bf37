/*
 * Two kinds of transaction authorization, level or operator; toString and Jackson serialization
 * both yield the lower-case value.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum TransactionAuthorizationTypeEnum implements ValuedEnum {
    LEVEL("level"), OPERATOR("operator");


    private final String value;

    TransactionAuthorizationTypeEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
