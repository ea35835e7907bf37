/*
 * Holds an amount limit plus per-day, per-week and per-month amount limits, each paired with a
 * Boolean flag, as an abstract bean that Jackson maps to and from JSON through the annotated
 * getters. All eight fields start null and change only through the setters. equals, hashCode and
 * toString walk the same eight fields in the same order. toString sends each value through
 * toIndentedString to keep any multi-line output aligned.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Abstract and without a declared constructor, so instances come only from subclasses, which
 * inherit all eight properties and their JSON keys.
 */
public abstract class BaseAccountPaymentLimits implements RestModel {

    /**
     * Each BigDecimal limit is followed by its boxed Boolean flag, and each can be null
     * independently, so a flag may be set with no amount, or an amount with no flag.
     */
    private  BigDecimal amountLimit;

    private  Boolean customAmountLimit;

    private  BigDecimal amountPerDayLimit;

    private  Boolean customAmountPerDayLimit;

    private  BigDecimal amountPerWeekLimit;

    private  Boolean customAmountPerWeekLimit;

    private  BigDecimal amountPerMonthLimit;

    private  Boolean customAmountPerMonthLimit;


    
    /**
     * Each JSON key string equals its field's name; adding a limit means adding a constant here
     * plus matching entries in equals, hashCode and toString.
     */
    public final static String AMOUNT_LIMIT = "amountLimit";
    public final static String CUSTOM_AMOUNT_LIMIT = "customAmountLimit";
    public final static String AMOUNT_PER_DAY_LIMIT = "amountPerDayLimit";
    public final static String CUSTOM_AMOUNT_PER_DAY_LIMIT = "customAmountPerDayLimit";
    public final static String AMOUNT_PER_WEEK_LIMIT = "amountPerWeekLimit";
    public final static String CUSTOM_AMOUNT_PER_WEEK_LIMIT = "customAmountPerWeekLimit";
    public final static String AMOUNT_PER_MONTH_LIMIT = "amountPerMonthLimit";
    public final static String CUSTOM_AMOUNT_PER_MONTH_LIMIT = "customAmountPerMonthLimit";
    
  /**
   * The key comes from the annotation on the getter; the setter's bean name amountLimit matches
   * it.
   */
  @JsonProperty(AMOUNT_LIMIT)
  public BigDecimal getAmountLimit() {
    return amountLimit;
  }
  public void setAmountLimit(BigDecimal amountLimit) {
    this.amountLimit = amountLimit;
  }

  @JsonProperty(CUSTOM_AMOUNT_LIMIT)
  public Boolean getCustomAmountLimit() {
    return customAmountLimit;
  }
  public void setCustomAmountLimit(Boolean customAmountLimit) {
    this.customAmountLimit = customAmountLimit;
  }

  @JsonProperty(AMOUNT_PER_DAY_LIMIT)
  public BigDecimal getAmountPerDayLimit() {
    return amountPerDayLimit;
  }
  public void setAmountPerDayLimit(BigDecimal amountPerDayLimit) {
    this.amountPerDayLimit = amountPerDayLimit;
  }

  @JsonProperty(CUSTOM_AMOUNT_PER_DAY_LIMIT)
  public Boolean getCustomAmountPerDayLimit() {
    return customAmountPerDayLimit;
  }
  public void setCustomAmountPerDayLimit(Boolean customAmountPerDayLimit) {
    this.customAmountPerDayLimit = customAmountPerDayLimit;
  }

  @JsonProperty(AMOUNT_PER_WEEK_LIMIT)
  public BigDecimal getAmountPerWeekLimit() {
    return amountPerWeekLimit;
  }
  public void setAmountPerWeekLimit(BigDecimal amountPerWeekLimit) {
    this.amountPerWeekLimit = amountPerWeekLimit;
  }

  @JsonProperty(CUSTOM_AMOUNT_PER_WEEK_LIMIT)
  public Boolean getCustomAmountPerWeekLimit() {
    return customAmountPerWeekLimit;
  }
  public void setCustomAmountPerWeekLimit(Boolean customAmountPerWeekLimit) {
    this.customAmountPerWeekLimit = customAmountPerWeekLimit;
  }

  @JsonProperty(AMOUNT_PER_MONTH_LIMIT)
  public BigDecimal getAmountPerMonthLimit() {
    return amountPerMonthLimit;
  }
  public void setAmountPerMonthLimit(BigDecimal amountPerMonthLimit) {
    this.amountPerMonthLimit = amountPerMonthLimit;
  }

  @JsonProperty(CUSTOM_AMOUNT_PER_MONTH_LIMIT)
  public Boolean getCustomAmountPerMonthLimit() {
    return customAmountPerMonthLimit;
  }
  public void setCustomAmountPerMonthLimit(Boolean customAmountPerMonthLimit) {
    this.customAmountPerMonthLimit = customAmountPerMonthLimit;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The instanceof test accepts any subclass, and only these eight fields are compared, so
    // different subclasses with equal limits compare equal here unless a subclass overrides
    // equals.
    if (o == null || !(o instanceof BaseAccountPaymentLimits)) {
      return false;
    }
    BaseAccountPaymentLimits baseAccountPaymentLimits = (BaseAccountPaymentLimits) o;
    // BigDecimal.equals compares scale as well as value, so an amountPerDayLimit of 50.0 does not
    // equal one of 50.00; two nulls do compare equal.
    return Objects.equals(amountLimit, baseAccountPaymentLimits.amountLimit)
        && Objects.equals(customAmountLimit, baseAccountPaymentLimits.customAmountLimit)
        && Objects.equals(amountPerDayLimit, baseAccountPaymentLimits.amountPerDayLimit)
        && Objects.equals(customAmountPerDayLimit, baseAccountPaymentLimits.customAmountPerDayLimit)
        && Objects.equals(amountPerWeekLimit, baseAccountPaymentLimits.amountPerWeekLimit)
        && Objects.equals(customAmountPerWeekLimit, baseAccountPaymentLimits.customAmountPerWeekLimit)
        && Objects.equals(amountPerMonthLimit, baseAccountPaymentLimits.amountPerMonthLimit)
        && Objects.equals(customAmountPerMonthLimit, baseAccountPaymentLimits.customAmountPerMonthLimit);
  }

  /**
   * Hashes the same eight fields that equals compares, in the same order, so objects that are
   * equal always produce equal hashes.
   */
  @Override
  public int hashCode() {
    return Objects.hash(amountLimit, customAmountLimit, amountPerDayLimit, customAmountPerDayLimit, amountPerWeekLimit, customAmountPerWeekLimit, amountPerMonthLimit, customAmountPerMonthLimit);
  }


  /**
   * Prints a header, eight four-space-indented "name: value" lines and a closing brace; a fresh
   * instance prints null on all eight lines.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // The header is a literal, so subclass instances that don't override toString still show this
    // base class name.
    sb.append("class BaseAccountPaymentLimits {\n");
    
    sb.append("    amountLimit: ").append(toIndentedString(amountLimit)).append("\n");
    sb.append("    customAmountLimit: ").append(toIndentedString(customAmountLimit)).append("\n");
    sb.append("    amountPerDayLimit: ").append(toIndentedString(amountPerDayLimit)).append("\n");
    sb.append("    customAmountPerDayLimit: ").append(toIndentedString(customAmountPerDayLimit)).append("\n");
    sb.append("    amountPerWeekLimit: ").append(toIndentedString(amountPerWeekLimit)).append("\n");
    sb.append("    customAmountPerWeekLimit: ").append(toIndentedString(customAmountPerWeekLimit)).append("\n");
    sb.append("    amountPerMonthLimit: ").append(toIndentedString(amountPerMonthLimit)).append("\n");
    sb.append("    customAmountPerMonthLimit: ").append(toIndentedString(customAmountPerMonthLimit)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Inserts four spaces after each newline so that a multi-line value's later lines sit indented
    // under its field; a BigDecimal or Boolean prints on a single line and passes through
    // unchanged.
    return o.toString().replace("\n", "\n    ");
  }
  
}
