package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The options to order the ads results
 */

public enum AdOrderByEnum implements ValuedEnum
{

  /**
  * Order by publication date DESC
  **/
  DATE("date"),
  
  /**
  * Order by distance between current logged user and ad ASC (closest first)
  **/
  DISTANCE("distance"),
  
  /**
  * Order by price ASC
  **/
  PRICE_ASC("priceAsc"),
  
  /**
  * Order by price DESC
  **/
  PRICE_DESC("priceDesc"),
  
  /**
  * Random order
  **/
  RANDOM("random"),
  
  /**
  * Most relevant ads first
  **/
  RELEVANCE("relevance");
  
  /**
   * This is the JSON text for the order option. For example, PRICE_ASC is written as priceAsc.
   */
  private final String value;

  AdOrderByEnum(String v) {
    value = v;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
