/*
 * Lists the four sort orders for users with balances, each carrying the lowercase-camel text that
 * toString returns.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum UsersWithBalanceOrderByEnum implements ValuedEnum {
    ALPHABETICALLY_ASC("alphabeticallyAsc"),
    ALPHABETICALLY_DESC("alphabeticallyDesc"),
    BALANCE_ASC("balanceAsc"),
    BALANCE_DESC("balanceDesc");

    private final String value;

    UsersWithBalanceOrderByEnum(final String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }

}
