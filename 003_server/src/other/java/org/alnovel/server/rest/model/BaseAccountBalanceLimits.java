/*
 * Holds a credit limit and an upper credit limit, each paired with a Boolean flag, as an abstract
 * bean that Jackson maps to and from JSON through the annotated getters. All four fields start
 * null and change only through the setters. equals, hashCode and toString compare, hash and print
 * the same four fields in the same order.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Abstract, so it is only ever instantiated through a subclass, which inherits these four
 * properties and their JSON keys.
 */
public abstract class BaseAccountBalanceLimits implements RestModel {

    /**
     * Amounts are BigDecimal and are stored exactly as given; null means no amount was set.
     */
    private  BigDecimal creditLimit;

    /**
     * Each amount has its own boxed Boolean flag, and the flag and the amount can be null
     * independently of each other.
     */
    private  Boolean customCreditLimit;

    private  BigDecimal upperCreditLimit;

    private  Boolean customUpperCreditLimit;


    
    public final static String CREDIT_LIMIT = "creditLimit";
    public final static String CUSTOM_CREDIT_LIMIT = "customCreditLimit";
    public final static String UPPER_CREDIT_LIMIT = "upperCreditLimit";
    public final static String CUSTOM_UPPER_CREDIT_LIMIT = "customUpperCreditLimit";
    
  @JsonProperty(CREDIT_LIMIT)
  public BigDecimal getCreditLimit() {
    return creditLimit;
  }
  public void setCreditLimit(BigDecimal creditLimit) {
    this.creditLimit = creditLimit;
  }

  @JsonProperty(CUSTOM_CREDIT_LIMIT)
  public Boolean getCustomCreditLimit() {
    return customCreditLimit;
  }
  public void setCustomCreditLimit(Boolean customCreditLimit) {
    this.customCreditLimit = customCreditLimit;
  }

  @JsonProperty(UPPER_CREDIT_LIMIT)
  public BigDecimal getUpperCreditLimit() {
    return upperCreditLimit;
  }
  public void setUpperCreditLimit(BigDecimal upperCreditLimit) {
    this.upperCreditLimit = upperCreditLimit;
  }

  @JsonProperty(CUSTOM_UPPER_CREDIT_LIMIT)
  public Boolean getCustomUpperCreditLimit() {
    return customUpperCreditLimit;
  }
  public void setCustomUpperCreditLimit(Boolean customUpperCreditLimit) {
    this.customUpperCreditLimit = customUpperCreditLimit;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The instanceof test accepts any subclass and compares only these four fields, so two
    // different subclasses holding equal limits are equal here unless a subclass overrides equals.
    if (o == null || !(o instanceof BaseAccountBalanceLimits)) {
      return false;
    }
    BaseAccountBalanceLimits baseAccountBalanceLimits = (BaseAccountBalanceLimits) o;
    // BigDecimal.equals also compares scale, so a creditLimit of 100.0 is not equal to one of
    // 100.00.
    return Objects.equals(creditLimit, baseAccountBalanceLimits.creditLimit)
        && Objects.equals(customCreditLimit, baseAccountBalanceLimits.customCreditLimit)
        && Objects.equals(upperCreditLimit, baseAccountBalanceLimits.upperCreditLimit)
        && Objects.equals(customUpperCreditLimit, baseAccountBalanceLimits.customUpperCreditLimit);
  }

  @Override
  public int hashCode() {
    return Objects.hash(creditLimit, customCreditLimit, upperCreditLimit, customUpperCreditLimit);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // The header is a literal string, so a subclass that does not override toString still prints
    // this base class name.
    sb.append("class BaseAccountBalanceLimits {\n");
    
    sb.append("    creditLimit: ").append(toIndentedString(creditLimit)).append("\n");
    sb.append("    customCreditLimit: ").append(toIndentedString(customCreditLimit)).append("\n");
    sb.append("    upperCreditLimit: ").append(toIndentedString(upperCreditLimit)).append("\n");
    sb.append("    customUpperCreditLimit: ").append(toIndentedString(customUpperCreditLimit)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null instead of causing a NullPointerException.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
  
}
