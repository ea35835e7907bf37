package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * Possible options for ordering the results of a contact list. Possible values are:\n* alphabeticallyAsc: Users are ordered by name (or whatever field is set to format users) in ascending order.\n* alphabeticallyDesc: Users are ordered by name (or whatever field is set to format users) in descending order.\n* relevance: This is the default if keywords are used. Best matching users come first.\n
 **/
public enum ContactOrderByEnum implements ValuedEnum  {
  ALPHABETICALLY_ASC("alphabeticallyAsc"),ALPHABETICALLY_DESC("alphabeticallyDesc"),RELEVANCE("relevance");


  private final String value;

  ContactOrderByEnum(String value) {
    this.value = value;
  }
  /**
   * toString returns the wire value, not the constant name, so ALPHABETICALLY_ASC prints as
   * alphabeticallyAsc.
   */
  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
