/*
 * Lists the sort orders for an account history query; each constant keeps the lowercase-camel
 * string that Jackson writes to JSON through toString.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum AccountHistoryOrderByEnum implements ValuedEnum {
    
    AMOUNT_ASC("amountAsc"),
    
    AMOUNT_DESC("amountDesc"),
    
    DATE_ASC("dateAsc"),
    
    DATE_DESC("dateDesc");

    private final String value;

    AccountHistoryOrderByEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
