package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Error body returned when a voucher redeem fails. It extends Error, so the base error fields are
 * serialized next to the redeem-specific ones below. Only the field matching the current code is
 * expected to be filled.
 */
@ApiModel(description = "Error when redeeming a voucher")
public class RedeemVoucherError  extends Error implements RestModel  {
  
  /**
   * Drives which of the other fields are meaningful. It stays null until set, and Jackson then
   * writes it as whatever null handling the mapper is configured for.
   */
  private RedeemVoucherErrorCode code = null;
  /**
   * Meaningful only when code is notAllowedForVoucher. It tells the client which status blocked
   * the redeem.
   */
  private VoucherStatusEnum voucherStatus = null;
  /**
   * Starts as an empty list rather than null, so callers can add days without a null check. The
   * setter can still replace it with null.
   */
  private List<WeekDayEnum> allowedDays = new ArrayList<WeekDayEnum>();
  /**
   * Filled only for notAllowedYet. The client can show from when a retry makes sense.
   */
  private DateTime redeemAfterDate = null;
  /**
   * Nested payment failure, expected only when code is payment.
   */
  private PaymentError paymentError = null;

  /**
   * Possible errors when redeeming a voucher Possible values are:\n* notAllowedForUser: This user cannot redeem this voucher\n* notAllowedForVoucher: This voucher cannot be redeemed\n* notAllowedToday: This voucher cannot be redeemed today \n* notAllowedYet: The redeem period for this voucher has not arrived yet\n* payment: There was an error when performing the payment\n* unexpected: An unexpected error has occurred. See the `exceptionType` and `exceptionMessage` fields for the internal information.\n* userBlocked: The user has been blocked by exceeding redeem tries\n
   **/
  @ApiModelProperty("Possible errors when redeeming a voucher Possible values are:\n* notAllowedForUser: This user cannot redeem this voucher\n* notAllowedForVoucher: This voucher cannot be redeemed\n* notAllowedToday: This voucher cannot be redeemed today \n* notAllowedYet: The redeem period for this voucher has not arrived yet\n* payment: There was an error when performing the payment\n* unexpected: An unexpected error has occurred. See the `exceptionType` and `exceptionMessage` fields for the internal information.\n* userBlocked: The user has been blocked by exceeding redeem tries\n")
  @JsonProperty(CODE)
  public RedeemVoucherErrorCode getCode() {
    return code;
  }
  /**
   * The getter is tagged with the CODE constant, so renaming that constant's value changes the
   * JSON key clients read.
   */
  public void setCode(RedeemVoucherErrorCode code) {
    this.code = code;
  }

  /**
   * Only if &#x60;code&#x60; is &#x60;notAllowedForVoucher&#x60; Possible values are:\n* canceled: The voucher was canceled, and cannot be further used\n* expired: The voucher has expired without being redeemed\n* open: The voucher has been generated / bought, and is open\n* pending: The voucher has been bought, and the corresponding payment is pending for authorization\n* redeemed: The voucher has been redeemed, and the corresponding payment was done\n
   **/
  @ApiModelProperty("Only if `code` is `notAllowedForVoucher` Possible values are:\n* canceled: The voucher was canceled, and cannot be further used\n* expired: The voucher has expired without being redeemed\n* open: The voucher has been generated / bought, and is open\n* pending: The voucher has been bought, and the corresponding payment is pending for authorization\n* redeemed: The voucher has been redeemed, and the corresponding payment was done\n")
  @JsonProperty(VOUCHER_STATUS)
  public VoucherStatusEnum getVoucherStatus() {
    return voucherStatus;
  }
  public void setVoucherStatus(VoucherStatusEnum voucherStatus) {
    this.voucherStatus = voucherStatus;
  }

  /**
   * Only if &#x60;code&#x60; is &#x60;notAllowedToday&#x60; Possibles values for each array element are:\n* fri: Friday\n* mon: Monday\n* sat: Saturday\n* sun: Sunday\n* thu: Thursday\n* tue: Tuesday\n* wed: Wednesday\n
   **/
  @ApiModelProperty("Only if `code` is `notAllowedToday` Possibles values for each array element are:\n* fri: Friday\n* mon: Monday\n* sat: Saturday\n* sun: Sunday\n* thu: Thursday\n* tue: Tuesday\n* wed: Wednesday\n")
  @JsonProperty(ALLOWED_DAYS)
  public List<WeekDayEnum> getAllowedDays() {
    return allowedDays;
  }
  /**
   * Stores the caller's list reference as given. Later changes to that list show up in this
   * object.
   */
  public void setAllowedDays(List<WeekDayEnum> allowedDays) {
    this.allowedDays = allowedDays;
  }

  /**
   * Indicates the date after which this voucher can be redeemed. Only if `code` is `notAllowedYet`.\n
   **/
  @ApiModelProperty("Indicates the date after which this voucher can be redeemed. Only if `code` is `notAllowedYet`.\n")
  @JsonProperty(REDEEM_AFTER_DATE)
  public DateTime getRedeemAfterDate() {
    return redeemAfterDate;
  }
  public void setRedeemAfterDate(DateTime redeemAfterDate) {
    this.redeemAfterDate = redeemAfterDate;
  }

  /**
   * The &#x60;PaymentError&#x60; generated when the voucher payment was being created. Only if &#x60;code&#x60; is &#x60;payment&#x60;.\n
   **/
  @ApiModelProperty("The `PaymentError` generated when the voucher payment was being created. Only if `code` is `payment`.\n")
  @JsonProperty(PAYMENT_ERROR)
  public PaymentError getPaymentError() {
    return paymentError;
  }
  public void setPaymentError(PaymentError paymentError) {
    this.paymentError = paymentError;
  }

	/** Predefined property code */
	public static final String CODE = "code";
	/** Predefined property voucherStatus */
	public static final String VOUCHER_STATUS = "voucherStatus";
	/** Predefined property allowedDays */
	public static final String ALLOWED_DAYS = "allowedDays";
	/** Predefined property redeemAfterDate */
	public static final String REDEEM_AFTER_DATE = "redeemAfterDate";
	/** Predefined property paymentError */
	public static final String PAYMENT_ERROR = "paymentError";

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The instanceof test also accepts subclasses. It already rejects null, so the explicit null
    // check is redundant but harmless.
    if (o == null || !(o instanceof RedeemVoucherError)) {
      return false;
    }
    // Delegates to Error.equals, so two errors with equal redeem fields but different base fields
    // are not equal.
    if (!super.equals(o)) {
    	return false;
    }
    RedeemVoucherError redeemVoucherError = (RedeemVoucherError) o;
    // Objects.equals treats two nulls as equal. An empty allowedDays list and a null one differ.
    return Objects.equals(code, redeemVoucherError.code) &&
    Objects.equals(voucherStatus, redeemVoucherError.voucherStatus) &&
    Objects.equals(allowedDays, redeemVoucherError.allowedDays) &&
    Objects.equals(redeemAfterDate, redeemVoucherError.redeemAfterDate) &&
    Objects.equals(paymentError, redeemVoucherError.paymentError);
  }

  @Override
  public int hashCode() {
    return Objects.hash(code, voucherStatus, allowedDays, redeemAfterDate, paymentError);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class RedeemVoucherError {\n");
    
    // The base toString output is nested first and indented like the other fields.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    code: ").append(toIndentedString(code)).append("\n");
    sb.append("    voucherStatus: ").append(toIndentedString(voucherStatus)).append("\n");
    sb.append("    allowedDays: ").append(toIndentedString(allowedDays)).append("\n");
    sb.append("    redeemAfterDate: ").append(toIndentedString(redeemAfterDate)).append("\n");
    sb.append("    paymentError: ").append(toIndentedString(paymentError)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Gives a literal "null" instead of throwing when a field was never set.
    if (o == null) {
      return "null";
    }
    // Indents embedded newlines by four spaces so nested objects line up. For example, "a\nb"
    // becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}
