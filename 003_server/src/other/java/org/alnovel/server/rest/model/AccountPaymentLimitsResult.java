/*
 * Holds one account's payment limits as a JSON-bound REST model: an amount limit and day, week and
 * month limits, each paired with a Boolean custom flag, plus the account they belong to. The limit
 * accessors override ones declared by BaseAccountPaymentLimits, so code typed to that base reads
 * and writes these fields. Jackson names each property from the constant on its getter. equals
 * requires the base class's equals to pass before comparing every field here, and toString nests
 * the base's text above this class's fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public  class AccountPaymentLimitsResult extends BaseAccountPaymentLimits implements RestModel {
  /**
   * Each BigDecimal limit is null until set, and nothing here checks its sign or scale. equals
   * uses BigDecimal.equals, so 5.0 and 5.00 count as different limits.
   */
  private java.math.BigDecimal amountLimit;
  private Boolean customAmountLimit;

  private java.math.BigDecimal amountPerDayLimit;
  private Boolean customAmountPerDayLimit;

  private java.math.BigDecimal amountPerWeekLimit;
  private Boolean customAmountPerWeekLimit;

  private java.math.BigDecimal amountPerMonthLimit;
  private Boolean customAmountPerMonthLimit;


  /**
   * Starts null; toString then prints the word null for it through toIndentedString.
   */
  private AccountWithCurrency account = null;

  public static final String AMOUNT_LIMIT = "amountLimit";
  public static final String CUSTOM_AMOUNT_LIMIT = "customAmountLimit";
  public static final String AMOUNT_PER_DAY_LIMIT = "amountPerDayLimit";
  public static final String CUSTOM_AMOUNT_PER_DAY_LIMIT = "customAmountPerDayLimit";
  public static final String AMOUNT_PER_WEEK_LIMIT = "amountPerWeekLimit";
  public static final String CUSTOM_AMOUNT_PER_WEEK_LIMIT = "customAmountPerWeekLimit";
  public static final String AMOUNT_PER_MONTH_LIMIT = "amountPerMonthLimit";
  public static final String CUSTOM_AMOUNT_PER_MONTH_LIMIT = "customAmountPerMonthLimit";
  public static final String ACCOUNT = "account";

  /**
   * The annotation on the getter fixes the JSON name, and the override keeps the base class's
   * accessor contract.
   */
  @JsonProperty(AMOUNT_LIMIT)
  @Override
  public java.math.BigDecimal getAmountLimit() {
    return amountLimit;
  }
  @Override
  public void setAmountLimit(java.math.BigDecimal amountLimit) {
    this.amountLimit = amountLimit;
  }

  @JsonProperty(CUSTOM_AMOUNT_LIMIT)
  @Override
  public Boolean getCustomAmountLimit() {
    return customAmountLimit;
  }
  @Override
  public void setCustomAmountLimit(Boolean customAmountLimit) {
    this.customAmountLimit = customAmountLimit;
  }

  @JsonProperty(AMOUNT_PER_DAY_LIMIT)
  @Override
  public java.math.BigDecimal getAmountPerDayLimit() {
    return amountPerDayLimit;
  }
  @Override
  public void setAmountPerDayLimit(java.math.BigDecimal amountPerDayLimit) {
    this.amountPerDayLimit = amountPerDayLimit;
  }

  @JsonProperty(CUSTOM_AMOUNT_PER_DAY_LIMIT)
  @Override
  public Boolean getCustomAmountPerDayLimit() {
    return customAmountPerDayLimit;
  }
  @Override
  public void setCustomAmountPerDayLimit(Boolean customAmountPerDayLimit) {
    this.customAmountPerDayLimit = customAmountPerDayLimit;
  }

  @JsonProperty(AMOUNT_PER_WEEK_LIMIT)
  @Override
  public java.math.BigDecimal getAmountPerWeekLimit() {
    return amountPerWeekLimit;
  }
  @Override
  public void setAmountPerWeekLimit(java.math.BigDecimal amountPerWeekLimit) {
    this.amountPerWeekLimit = amountPerWeekLimit;
  }

  @JsonProperty(CUSTOM_AMOUNT_PER_WEEK_LIMIT)
  @Override
  public Boolean getCustomAmountPerWeekLimit() {
    return customAmountPerWeekLimit;
  }
  @Override
  public void setCustomAmountPerWeekLimit(Boolean customAmountPerWeekLimit) {
    this.customAmountPerWeekLimit = customAmountPerWeekLimit;
  }

  @JsonProperty(AMOUNT_PER_MONTH_LIMIT)
  @Override
  public java.math.BigDecimal getAmountPerMonthLimit() {
    return amountPerMonthLimit;
  }
  @Override
  public void setAmountPerMonthLimit(java.math.BigDecimal amountPerMonthLimit) {
    this.amountPerMonthLimit = amountPerMonthLimit;
  }

  @JsonProperty(CUSTOM_AMOUNT_PER_MONTH_LIMIT)
  @Override
  public Boolean getCustomAmountPerMonthLimit() {
    return customAmountPerMonthLimit;
  }
  @Override
  public void setCustomAmountPerMonthLimit(Boolean customAmountPerMonthLimit) {
    this.customAmountPerMonthLimit = customAmountPerMonthLimit;
  }

  @JsonProperty(ACCOUNT)
  public AccountWithCurrency getAccount() {
    return account;
  }
  public void setAccount(AccountWithCurrency account) {
    this.account = account;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Because of instanceof, a subclass instance can pass this check and compare equal if its
    // fields here match.
    if (o == null || !(o instanceof AccountPaymentLimitsResult)) {
      return false;
    }
    // The base class's state is compared first; if it differs, the fields below are never checked.
    if (!super.equals(o)) {
      return false;
    }
    AccountPaymentLimitsResult accountPaymentLimitsResult = (AccountPaymentLimitsResult) o;
    return Objects.equals(amountLimit, accountPaymentLimitsResult.amountLimit) &&
        Objects.equals(customAmountLimit, accountPaymentLimitsResult.customAmountLimit) &&
        Objects.equals(amountPerDayLimit, accountPaymentLimitsResult.amountPerDayLimit) &&
        Objects.equals(customAmountPerDayLimit, accountPaymentLimitsResult.customAmountPerDayLimit) &&
        Objects.equals(amountPerWeekLimit, accountPaymentLimitsResult.amountPerWeekLimit) &&
        Objects.equals(customAmountPerWeekLimit, accountPaymentLimitsResult.customAmountPerWeekLimit) &&
        Objects.equals(amountPerMonthLimit, accountPaymentLimitsResult.amountPerMonthLimit) &&
        Objects.equals(customAmountPerMonthLimit, accountPaymentLimitsResult.customAmountPerMonthLimit) &&
        Objects.equals(account, accountPaymentLimitsResult.account);
  }

  @Override
  public int hashCode() {
    // The base class's state is not mixed into the hash. Equal objects still hash alike, because
    // equals also requires every field listed here to match.
    return Objects.hash(amountLimit, customAmountLimit, amountPerDayLimit, customAmountPerDayLimit, amountPerWeekLimit, customAmountPerWeekLimit, amountPerMonthLimit, customAmountPerMonthLimit, account);
  }

  @Override
  public java.lang.String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AccountPaymentLimitsResult {\n");
    
    // super.toString() is indented so any extra lines it spans sit under the class header.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    amountLimit: ").append(toIndentedString(amountLimit)).append("\n");
    sb.append("    customAmountLimit: ").append(toIndentedString(customAmountLimit)).append("\n");
    sb.append("    amountPerDayLimit: ").append(toIndentedString(amountPerDayLimit)).append("\n");
    sb.append("    customAmountPerDayLimit: ").append(toIndentedString(customAmountPerDayLimit)).append("\n");
    sb.append("    amountPerWeekLimit: ").append(toIndentedString(amountPerWeekLimit)).append("\n");
    sb.append("    customAmountPerWeekLimit: ").append(toIndentedString(customAmountPerWeekLimit)).append("\n");
    sb.append("    amountPerMonthLimit: ").append(toIndentedString(amountPerMonthLimit)).append("\n");
    sb.append("    customAmountPerMonthLimit: ").append(toIndentedString(customAmountPerMonthLimit)).append("\n");
    sb.append("    account: ").append(toIndentedString(account)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private java.lang.String toIndentedString(java.lang.Object o) {
    // A null field prints as the word null instead of causing a NullPointerException.
    if (o == null) {
      return "null";
    }
    // For example, a nested value printing "class X {\n  a: 1\n}" becomes "class X {\n      a: 1\n
    // }", which keeps it indented inside the parent's block.
    return o.toString().replace("\n", "\n    ");
  }
}
