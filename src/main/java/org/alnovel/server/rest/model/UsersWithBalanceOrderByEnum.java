/*
 * Lists the sort orders accepted for a users-with-balance search. Each constant stores the
 * camel-case string that toString returns and that @JsonValue uses as its JSON form.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum UsersWithBalanceOrderByEnum implements ValuedEnum {
  ALPHABETICALLY_ASC("alphabeticallyAsc"),
  ALPHABETICALLY_DESC("alphabeticallyDesc"),
  BALANCE_ASC("balanceAsc"),
  BALANCE_DESC("balanceDesc");

  private final String value;

  UsersWithBalanceOrderByEnum(String v) {
    value = v;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
