/*
 * Carries a snapshot of one account's balance figures as a JSON-bound REST model: balance, credit
 * limits, reserved and available amounts, the time the balance went negative, and rate-related
 * values. Each value is stored exactly as set. None is derived from or checked against another
 * here, so availableBalance is not computed from balance and reservedAmount. Jackson maps every
 * field through the @JsonProperty constant on its getter. equals, hashCode and toString cover all
 * ten fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

import org.alnovel.utils.DateTime;

public  class AccountStatus implements RestModel {
  private java.math.BigDecimal balance;
  private java.math.BigDecimal creditLimit;
  private java.math.BigDecimal upperCreditLimit;
  private java.math.BigDecimal reservedAmount;
  private java.math.BigDecimal availableBalance;
  /**
   * Null unless set; equality on this field relies on DateTime's own equals.
   */
  private DateTime negativeSince;
  /**
   * These names are used as they stand. Their accessors are getaRate/setaRate and
   * getdRate/setdRate, with a lowercase letter right after get or set.
   */
  private java.math.BigDecimal aRate;
  private java.math.BigDecimal dRate;
  private java.math.BigDecimal rateBalanceCorrection;
  private java.math.BigDecimal virtualRatedBalance;

  public static final String BALANCE = "balance";
  public static final String CREDIT_LIMIT = "creditLimit";
  public static final String UPPER_CREDIT_LIMIT = "upperCreditLimit";
  public static final String RESERVED_AMOUNT = "reservedAmount";
  public static final String AVAILABLE_BALANCE = "availableBalance";
  public static final String NEGATIVE_SINCE = "negativeSince";
  public static final String A_RATE = "aRate";
  public static final String D_RATE = "dRate";
  public static final String RATE_BALANCE_CORRECTION = "rateBalanceCorrection";
  public static final String VIRTUAL_RATED_BALANCE = "virtualRatedBalance";

  @JsonProperty(BALANCE)
  public java.math.BigDecimal getBalance() {
    return balance;
  }
  public void setBalance(java.math.BigDecimal balance) {
    this.balance = balance;
  }

  @JsonProperty(CREDIT_LIMIT)
  public java.math.BigDecimal getCreditLimit() {
    return creditLimit;
  }
  public void setCreditLimit(java.math.BigDecimal creditLimit) {
    this.creditLimit = creditLimit;
  }

  @JsonProperty(UPPER_CREDIT_LIMIT)
  public java.math.BigDecimal getUpperCreditLimit() {
    return upperCreditLimit;
  }
  public void setUpperCreditLimit(java.math.BigDecimal upperCreditLimit) {
    this.upperCreditLimit = upperCreditLimit;
  }

  @JsonProperty(RESERVED_AMOUNT)
  public java.math.BigDecimal getReservedAmount() {
    return reservedAmount;
  }
  public void setReservedAmount(java.math.BigDecimal reservedAmount) {
    this.reservedAmount = reservedAmount;
  }

  @JsonProperty(AVAILABLE_BALANCE)
  public java.math.BigDecimal getAvailableBalance() {
    return availableBalance;
  }
  public void setAvailableBalance(java.math.BigDecimal availableBalance) {
    this.availableBalance = availableBalance;
  }

  @JsonProperty(NEGATIVE_SINCE)
  public DateTime getNegativeSince() {
    return negativeSince;
  }
  public void setNegativeSince(DateTime negativeSince) {
    this.negativeSince = negativeSince;
  }

  /**
   * The annotation pins the JSON name to "aRate", so the wire name does not depend on how the
   * accessor name would be turned into a property name.
   */
  @JsonProperty(A_RATE)
  public java.math.BigDecimal getaRate() {
    return aRate;
  }
  public void setaRate(java.math.BigDecimal aRate) {
    this.aRate = aRate;
  }

  @JsonProperty(D_RATE)
  public java.math.BigDecimal getdRate() {
    return dRate;
  }
  public void setdRate(java.math.BigDecimal dRate) {
    this.dRate = dRate;
  }

  @JsonProperty(RATE_BALANCE_CORRECTION)
  public java.math.BigDecimal getRateBalanceCorrection() {
    return rateBalanceCorrection;
  }
  public void setRateBalanceCorrection(java.math.BigDecimal rateBalanceCorrection) {
    this.rateBalanceCorrection = rateBalanceCorrection;
  }

  @JsonProperty(VIRTUAL_RATED_BALANCE)
  public java.math.BigDecimal getVirtualRatedBalance() {
    return virtualRatedBalance;
  }
  public void setVirtualRatedBalance(java.math.BigDecimal virtualRatedBalance) {
    this.virtualRatedBalance = virtualRatedBalance;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || !(o instanceof AccountStatus)) {
      return false;
    }
    AccountStatus accountStatus = (AccountStatus) o;
    // BigDecimal.equals also compares scale, so a balance of 10.0 and one of 10.00 make two
    // statuses unequal even though the amounts match.
    return Objects.equals(balance, accountStatus.balance) &&
        Objects.equals(creditLimit, accountStatus.creditLimit) &&
        Objects.equals(upperCreditLimit, accountStatus.upperCreditLimit) &&
        Objects.equals(reservedAmount, accountStatus.reservedAmount) &&
        Objects.equals(availableBalance, accountStatus.availableBalance) &&
        Objects.equals(negativeSince, accountStatus.negativeSince) &&
        Objects.equals(aRate, accountStatus.aRate) &&
        Objects.equals(dRate, accountStatus.dRate) &&
        Objects.equals(rateBalanceCorrection, accountStatus.rateBalanceCorrection) &&
        Objects.equals(virtualRatedBalance, accountStatus.virtualRatedBalance);
  }

  @Override
  public int hashCode() {
    // Objects.hash accepts null fields, so a status with nothing set still hashes without error.
    return Objects.hash(balance, creditLimit, upperCreditLimit, reservedAmount, availableBalance, negativeSince, aRate, dRate, rateBalanceCorrection, virtualRatedBalance);
  }

  @Override
  public java.lang.String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AccountStatus {\n");
    
    sb.append("    balance: ").append(toIndentedString(balance)).append("\n");
    sb.append("    creditLimit: ").append(toIndentedString(creditLimit)).append("\n");
    sb.append("    upperCreditLimit: ").append(toIndentedString(upperCreditLimit)).append("\n");
    sb.append("    reservedAmount: ").append(toIndentedString(reservedAmount)).append("\n");
    sb.append("    availableBalance: ").append(toIndentedString(availableBalance)).append("\n");
    // Printed through DateTime's toString, or as null when unset.
    sb.append("    negativeSince: ").append(toIndentedString(negativeSince)).append("\n");
    sb.append("    aRate: ").append(toIndentedString(aRate)).append("\n");
    sb.append("    dRate: ").append(toIndentedString(dRate)).append("\n");
    sb.append("    rateBalanceCorrection: ").append(toIndentedString(rateBalanceCorrection)).append("\n");
    sb.append("    virtualRatedBalance: ").append(toIndentedString(virtualRatedBalance)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private java.lang.String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline so that multi-line nested values stay indented under
    // their label.
    return o.toString().replace("\n", "\n    ");
  }
}
