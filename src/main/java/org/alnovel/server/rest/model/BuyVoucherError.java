package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Response model for a failed voucher purchase. Which optional fields are filled depends on
 * `code`, and the rest stay null, as the getter docs list.
 */
@ApiModel(description = "Error when buying a voucher")
public class BuyVoucherError extends Error implements RestModel {
  
  /**
   * Every field starts as null and stays null unless set, so clients must treat each one as
   * optional.
   */
  private BuyVoucherErrorCode code = null;
  private Currency currency = null;
  private BigDecimal amountLeftForBuying = null;
  private DateTime dateAllowedAgain = null;
  private BigDecimal currentOpenAmount = null;
  private BigDecimal maxOpenAmount = null;
  private PaymentError paymentError = null;

  public static final String CODE = "code";
  public static final String CURRENCY = "currency";
  public static final String AMOUNT_LEFT_FOR_BUYING = "amountLeftForBuying";
  public static final String DATE_ALLOWED_AGAIN = "dateAllowedAgain";
  public static final String CURRENT_OPEN_AMOUNT = "currentOpenAmount";
  public static final String MAX_OPEN_AMOUNT = "maxOpenAmount";
  public static final String PAYMENT_ERROR = "paymentError";
  /**
   * Possible errors when buying a voucher Possible values are:
   * * maxAmountForPeriod: The maximum allowed buy amount for a period (example, a month) has been exceeded
   * * maxOpenAmount: The maximum open amount for this voucher type for the buyer user has been exceeded
   * * maxTotalOpenAmount: The maximum total open amount for this voucher type, for all users, has been exceeded
   * * notAllowedForUser: The user attempting to buy vouchers is not allowed to buy vouchers of this type
   * * payment: There was an error when performing the payment
   * * unexpected: An unexpected error has occurred. See the `exceptionType` and `exceptionMessage` fields for the internal information.
   **/
  @ApiModelProperty("Possible errors when buying a voucher Possible values are:\n* maxAmountForPeriod: The maximum allowed buy amount for a period (example, a month) has been exceeded\n* maxOpenAmount: The maximum open amount for this voucher type for the buyer user has been exceeded\n* maxTotalOpenAmount: The maximum total open amount for this voucher type, for all users, has been exceeded\n* notAllowedForUser: The user attempting to buy vouchers is not allowed to buy vouchers of this type\n* payment: There was an error when performing the payment\n* unexpected: An unexpected error has occurred. See the `exceptionType` and `exceptionMessage` fields for the internal information.\n")
  @JsonProperty(CODE)
  public BuyVoucherErrorCode getCode() {
    return code;
  }
  
  public void setCode(BuyVoucherErrorCode code) {
    this.code = code;
  }
  
  /**
   * Currency reference. Only if `code` is `maxAmountForPeriod` or `maxTotalOpenAmount`          
   **/
  @ApiModelProperty("Currency reference. Only if `code` is `maxAmountForPeriod` or `maxTotalOpenAmount`          \n")
  @JsonProperty(CURRENCY)
  public Currency getCurrency() {
    return currency;
  }
  
  public void setCurrency(Currency currency) {
    this.currency = currency;
  }
  
  /**
   * Indicates the maximum amount the user can buy this time without exceeding the maximum. Only if `code` is `maxAmountForPeriod`.
   **/
  @ApiModelProperty("Indicates the maximum amount the user can buy this time without exceeding the maximum. Only if `code` is `maxAmountForPeriod`.\n")
  @JsonProperty(AMOUNT_LEFT_FOR_BUYING)
  public BigDecimal getAmountLeftForBuying() {
    return amountLeftForBuying;
  }
  
  public void setAmountLeftForBuying(BigDecimal amountLeftForBuying) {
    this.amountLeftForBuying = amountLeftForBuying;
  }
  
  /**
   * Indicates the date this user will be able to buy vouchers again for this type. Only if `code` is `maxAmountForPeriod`.
   **/
  @ApiModelProperty("Indicates the date this user will be able to buy vouchers again for this type. Only if `code` is `maxAmountForPeriod`.\n")
  @JsonProperty(DATE_ALLOWED_AGAIN)
  public DateTime getDateAllowedAgain() {
    return dateAllowedAgain;
  }
  
  public void setDateAllowedAgain(DateTime dateAllowedAgain) {
    this.dateAllowedAgain = dateAllowedAgain;
  }
  
  /**
   * Indicates the current total amount that is open. Only if `code` is `maxOpenAmount` or `maxTotalOpenAmount`.
   **/
  @ApiModelProperty("Indicates the current total amount that is open. Only if `code` is `maxOpenAmount` or `maxTotalOpenAmount`.\n")
  @JsonProperty(CURRENT_OPEN_AMOUNT)
  public BigDecimal getCurrentOpenAmount() {
    return currentOpenAmount;
  }
  
  public void setCurrentOpenAmount(BigDecimal currentOpenAmount) {
    this.currentOpenAmount = currentOpenAmount;
  }
  
  /**
   * Indicates the maximum total open amount. Only if `code` is `maxOpenAmount` or `maxTotalOpenAmount`.
   **/
  @ApiModelProperty("Indicates the maximum total open amount. Only if `code` is `maxOpenAmount` or `maxTotalOpenAmount`.\n")
  @JsonProperty(MAX_OPEN_AMOUNT)
  public BigDecimal getMaxOpenAmount() {
    return maxOpenAmount;
  }
  
  public void setMaxOpenAmount(BigDecimal maxOpenAmount) {
    this.maxOpenAmount = maxOpenAmount;
  }
  
  /**
   * The `PaymentError` generated when the voucher payment was being created. Only if `code` is `payment`.
   **/
  @ApiModelProperty("The `PaymentError` generated when the voucher payment was being created. Only if `code` is `payment`.\n")
  @JsonProperty(PAYMENT_ERROR)
  public PaymentError getPaymentError() {
    return paymentError;
  }
  
  public void setPaymentError(PaymentError paymentError) {
    this.paymentError = paymentError;
  }
  
  
  
  /**
   * Two instances are equal only when the superclass's equals agrees and all seven fields here
   * match. Objects.equals counts two nulls as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The instanceof check also accepts subclasses, so a subclass instance can compare equal to
    // this one.
    if (o == null || !(o instanceof BuyVoucherError)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    BuyVoucherError buyVoucherError = (BuyVoucherError) o;
    if (Objects.equals(this.code, buyVoucherError.code) &&
        Objects.equals(this.currency, buyVoucherError.currency) &&
        Objects.equals(this.amountLeftForBuying, buyVoucherError.amountLeftForBuying) &&
        Objects.equals(this.dateAllowedAgain, buyVoucherError.dateAllowedAgain) &&
        Objects.equals(this.currentOpenAmount, buyVoucherError.currentOpenAmount) &&
        Objects.equals(this.maxOpenAmount, buyVoucherError.maxOpenAmount) &&
        Objects.equals(this.paymentError, buyVoucherError.paymentError)) {
      return true;
    }
    return false;
  }
  
  /**
   * Only this class's fields are hashed, not the superclass's. That still meets the
   * equals/hashCode contract, because equal objects match on all of these fields.
   */
  @Override
  public int hashCode() {
    return Objects.hash(code, currency, amountLeftForBuying, dateAllowedAgain, currentOpenAmount, maxOpenAmount, paymentError);
  }
  
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BuyVoucherError {\n");    
    // The superclass text comes first, nested and indented like the fields below it.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    code: ").append(toIndentedString(code)).append("\n");
    sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
    sb.append("    amountLeftForBuying: ").append(toIndentedString(amountLeftForBuying)).append("\n");
    sb.append("    dateAllowedAgain: ").append(toIndentedString(dateAllowedAgain)).append("\n");
    sb.append("    currentOpenAmount: ").append(toIndentedString(currentOpenAmount)).append("\n");
    sb.append("    maxOpenAmount: ").append(toIndentedString(maxOpenAmount)).append("\n");
    sb.append("    paymentError: ").append(toIndentedString(paymentError)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null value prints as the text "null" instead of throwing.
    if (o == null) {
      return "null";
    }
    // Example: "a\nb" becomes "a\n    b", so the continuation lines of nested output stay under
    // their field.
    return o.toString().replace("\n", "\n    ");
  }
}
