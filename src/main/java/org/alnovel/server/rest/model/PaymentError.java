package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Payment-specific error that adds the limit details to the fields of Error; which optional fields
 * are filled depends on the value of code.
 */
@ApiModel(description = "Error when performing a payment")
public class PaymentError extends Error implements RestModel {  
  
  /**
   * All fields start as null, so an unset field serializes as null rather than being left out,
   * unless the mapper is configured otherwise.
   */
  private PaymentErrorCode code = null;
  private Currency currency = null;
  private BigDecimal maxAmount = null;
  private Integer maxPayments = null;
  private PosError posError = null;
  public static final String CODE = "code";
  public static final String CURRENCY = "currency";
  public static final String MAX_AMOUNT = "maxAmount";
  public static final String MAX_PAYMENTS = "maxPayments";
  public static final String POS_ERROR = "posError";

  
  /**
   * Application-specific error codes for a payment error  Possible values are:\n* dailyAmountExceeded: The maximum amount allowed per day was exceeded.  \n* dailyPaymentsExceeded: The maximum count of payments allowed per day was exceeded.\n* destinationUpperLimitReached: The upper balance limit of the destination account was exceeded.\n* insufficientBalance: The account selected for the payment does not have enough balance\n* monthlyAmountExceeded: The maximum amount allowed per month was exceeded.\n* monthlyPaymentsExceeded: The maximum count of payments allowed per month was exceeded.\n* pos: A POS exception has happened when performing this payment. See the `posError` field for more details.   \n* timeBetweenPaymentsNotMet: The minimum time between payments was not met.\n* unexpected: An unexpected error has occurred. See the `exceptionType` and `exceptionMessage` fields for the internal information.\n* weeklyAmountExceeded: The maximum amount allowed per week was exceeded.\n* weeklyPaymentsExceeded: The maximum count of payments allowed per week was exceeded.\n  **/
  @ApiModelProperty("Application-specific error codes for a payment error  Possible values are:\n* dailyAmountExceeded: The maximum amount allowed per day was exceeded.  \n* dailyPaymentsExceeded: The maximum count of payments allowed per day was exceeded.\n* destinationUpperLimitReached: The upper balance limit of the destination account was exceeded.\n* insufficientBalance: The account selected for the payment does not have enough balance\n* monthlyAmountExceeded: The maximum amount allowed per month was exceeded.\n* monthlyPaymentsExceeded: The maximum count of payments allowed per month was exceeded.\n* pos: A POS exception has happened when performing this payment. See the `posError` field for more details.   \n* timeBetweenPaymentsNotMet: The minimum time between payments was not met.\n* unexpected: An unexpected error has occurred. See the `exceptionType` and `exceptionMessage` fields for the internal information.\n* weeklyAmountExceeded: The maximum amount allowed per week was exceeded.\n* weeklyPaymentsExceeded: The maximum count of payments allowed per week was exceeded.\n")
  @JsonProperty(value = "code")
  public PaymentErrorCode getCode() {
    return code;
  }
  public void setCode(PaymentErrorCode code) {
    this.code = code;
  }

  
  /**
   * Currency reference. Only if `code` is `dailyAmountExceeded`, `weeklyAmountExceeded` or `monthlyAmountExceeded`          \n  **/
  @ApiModelProperty("Currency reference. Only if `code` is `dailyAmountExceeded`, `weeklyAmountExceeded` or `monthlyAmountExceeded`          \n")
  @JsonProperty(value = "currency")
  public Currency getCurrency() {
    return currency;
  }
  public void setCurrency(Currency currency) {
    this.currency = currency;
  }

  
  /**
   * The maximum amount. Only if `code` is `dailyAmountExceeded`, `weeklyAmountExceeded` or `monthlyAmountExceeded`          \n  **/
  @ApiModelProperty("The maximum amount. Only if `code` is `dailyAmountExceeded`, `weeklyAmountExceeded` or `monthlyAmountExceeded`          \n")
  @JsonProperty(value = "maxAmount")
  public BigDecimal getMaxAmount() {
    return maxAmount;
  }
  public void setMaxAmount(BigDecimal maxAmount) {
    this.maxAmount = maxAmount;
  }

  
  /**
   * The maximum payments count. Only if `code` is `dailyPaymentsExceeded`, `weeklyPaymentsExceeded` or `monthlyPaymentsExceeded`          \n  **/
  @ApiModelProperty("The maximum payments count. Only if `code` is `dailyPaymentsExceeded`, `weeklyPaymentsExceeded` or `monthlyPaymentsExceeded`          \n")
  @JsonProperty(value = "maxPayments")
  public Integer getMaxPayments() {
    return maxPayments;
  }
  public void setMaxPayments(Integer maxPayments) {
    this.maxPayments = maxPayments;
  }

  
  /**
   * The POS error details. Only if `code` is `pos`          \n  **/
  @ApiModelProperty("The POS error details. Only if `code` is `pos`          \n")
  @JsonProperty(value = "posError")
  public PosError getPosError() {
    return posError;
  }
  public void setPosError(PosError posError) {
    this.posError = posError;
  }

  

  /**
   * Equality requires the same subclass-compatible type, equal inherited Error fields and equal
   * payment fields; instanceof already rejects null, so the null test is redundant but harmless.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // instanceof admits subclasses, so a PaymentError can compare equal to a subclass instance
    // that carries no extra differing state.
    if (o == null || !(o instanceof PaymentError)) {
      return false;
    }
    // Inherited fields are compared first so that two errors with equal codes but different base
    // details are never equal.
    if (!super.equals(o)) {
      return false;
    }
    PaymentError paymentError = (PaymentError) o;
    if (Objects.equals(code, paymentError.code) &&
        Objects.equals(currency, paymentError.currency) &&
        Objects.equals(maxAmount, paymentError.maxAmount) &&
        Objects.equals(maxPayments, paymentError.maxPayments) &&
        Objects.equals(posError, paymentError.posError)) {
      return true;
    }
    return false;
  }

  /**
   * hashCode covers only this class's fields and not super.hashCode(); it stays consistent with
   * equals, since equal objects still share these fields, but errors differing only in base fields
   * collide.
   */
  @Override
  public int hashCode() {
    return Objects.hash(code, currency, maxAmount, maxPayments, posError);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PaymentError {\n");
    // The parent's toString output is nested on its own indented line so base fields appear inside
    // this block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    code: ").append(toIndentedString(code)).append("\n");
    sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
    sb.append("    maxAmount: ").append(toIndentedString(maxAmount)).append("\n");
    sb.append("    maxPayments: ").append(toIndentedString(maxPayments)).append("\n");
    sb.append("    posError: ").append(toIndentedString(posError)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
