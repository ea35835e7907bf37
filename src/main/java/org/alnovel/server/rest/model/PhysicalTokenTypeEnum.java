/*
 * Lists physical token types, each tied to the string it takes in JSON.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum PhysicalTokenTypeEnum implements ValuedEnum {
  
  BARCODE("barcode"),
  
  NFC_DEVICE("nfcDevice"),
  
  NFC_TAG("nfcTag"),
  
  OTHER("other"),
  
  QR_CODE("qrCode"),
  
  SWIPE("swipe");

  private final String value;

  PhysicalTokenTypeEnum(String value) {
    this.value = value;
  }

  /**
   * JsonValue makes this string, such as "qrCode" for QR_CODE, the JSON form.
   */
  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
