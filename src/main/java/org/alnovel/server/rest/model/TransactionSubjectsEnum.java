/*
 * Defines four transaction subject constants, each carrying a lowercase string that toString
 * returns and, through @JsonValue, Jackson writes instead of the constant name, so FROM becomes
 * "from".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum TransactionSubjectsEnum implements ValuedEnum
{
  BOTH("both"), FROM("from"), NONE("none"), TO("to");

  private final String value;

  private TransactionSubjectsEnum(final String value)
  {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString()
  {
    return value;
  }
}
