/*
 * Lists the contexts an operation page can be produced in, each written to JSON as its lowercase
 * string, such as csv or pdf.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Possible contexts for an operation page
 */
public enum OperationPageContextEnum implements ValuedEnum {
  
  CSV("csv"),
  
  PAGE("page"),
  
  PDF("pdf");

  private final String value;

  OperationPageContextEnum(String v) {
    value = v;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }

}
