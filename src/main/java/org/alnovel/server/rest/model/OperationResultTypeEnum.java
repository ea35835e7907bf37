/*
 * Lists the result types of an operation, each holding the string that Jackson serializes in place
 * of the constant name.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Possible result types of an operation
 */
public enum OperationResultTypeEnum implements ValuedEnum {
  
  EXTERNAL_REDIRECT("externalRedirect"),
  
  FILE_DOWNLOAD("fileDownload"),
  
  NOTIFICATION("notification"),
  
  PLAIN_TEXT("plainText"),
  
  RESULT_PAGE("resultPage"),
  
  RICH_TEXT("richText"),
  
  URL("url");

  private final String value;

  OperationResultTypeEnum(String v) {
    value = v;
  }

  /**
   * Returns the stored value, so FILE_DOWNLOAD appears as fileDownload in JSON.
   */
  @Override
  @JsonValue
  public String toString() {
    return value;
  }

}
