/*
 * Sort orders for transactions, by amount or date, ascending or descending; toString and Jackson
 * output give the camel-case value.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum TransOrderByEnum implements ValuedEnum {
    AMOUNT_ASC("amountAsc"), AMOUNT_DESC("amountDesc"), DATE_ASC("dateAsc"), DATE_DESC("dateDesc");


    private final String value;

    TransOrderByEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
