/*
 * Holds the details of a failed voucher redemption as a mutable bean that Jackson reads and writes
 * under the names in the string constants. Three accessors override ones declared by a supertype;
 * the others are local. The equality, hashing and text methods all walk the same eight fields, and
 * equals and toString consult the superclass first.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

public class RedeemVoucherError extends Error implements RestModel {

	private String exceptionType;

	private String exceptionMessage;

	private ErrorKind kind;

	private DateTime redeemAfterDate;

	private PaymentError paymentError = null;

	private RedeemVoucherErrorCode code;

	private VoucherStatusEnum voucherStatus = null;

	/**
	 * Starts as an empty list rather than null, so getAllowedDays returns a list until
	 * setAllowedDays replaces it; the setter keeps the given reference as is, including null.
	 */
	private List<WeekDayEnum> allowedDays = new ArrayList<>();

	public static final String EXCEPTION_TYPE = "exceptionType";
	public static final String EXCEPTION_MESSAGE = "exceptionMessage";
	public static final String KIND = "kind";
	public static final String REDEEM_AFTER_DATE = "redeemAfterDate";
	public static final String PAYMENT_ERROR = "paymentError";
	public static final String CODE = "code";
	public static final String VOUCHER_STATUS = "voucherStatus";
	public static final String ALLOWED_DAYS = "allowedDays";

	/**
	 * Gets or Sets exceptionType
	 * 
	 * @return exceptionType
	 **/

	@Override
	@JsonProperty(EXCEPTION_TYPE)
	public String getExceptionType() {
		return exceptionType;
	}

	@Override
	public void setExceptionType(String exceptionType) {
		this.exceptionType = exceptionType;
	}

	/**
	 * Gets or Sets exceptionMessage
	 * 
	 * @return exceptionMessage
	 **/

	@Override
	@JsonProperty(EXCEPTION_MESSAGE)
	public String getExceptionMessage() {
		return exceptionMessage;
	}

	@Override
	public void setExceptionMessage(String exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	/**
	 * Gets or Sets kind
	 * 
	 * @return kind
	 **/

	@Override
	@JsonProperty(KIND)
	public ErrorKind getKind() {
		return kind;
	}

	@Override
	public void setKind(ErrorKind kind) {
		this.kind = kind;
	}

	/**
	 * When the voucher can be redeemed.
	 * 
	 * @return redeemAfterDate
	 **/

	@JsonProperty(REDEEM_AFTER_DATE)
	public DateTime getRedeemAfterDate() {
		return redeemAfterDate;
	}

	public void setRedeemAfterDate(DateTime redeemAfterDate) {
		this.redeemAfterDate = redeemAfterDate;
	}

	/**
	 * Gets or Sets paymentError
	 * 
	 * @return paymentError
	 **/

	@JsonProperty(PAYMENT_ERROR)
	public PaymentError getPaymentError() {
		return paymentError;
	}

	public void setPaymentError(PaymentError paymentError) {
		this.paymentError = paymentError;
	}

	/**
	 * Gets or Sets code
	 * 
	 * @return code
	 **/

	@JsonProperty(CODE)
	public RedeemVoucherErrorCode getCode() {
		return code;
	}

	public void setCode(RedeemVoucherErrorCode code) {
		this.code = code;
	}

	/**
	 * Gets or Sets voucherStatus
	 * 
	 * @return voucherStatus
	 **/

	@JsonProperty(VOUCHER_STATUS)
	public VoucherStatusEnum getVoucherStatus() {
		return voucherStatus;
	}

	public void setVoucherStatus(VoucherStatusEnum voucherStatus) {
		this.voucherStatus = voucherStatus;
	}

	/**
	 * When the voucher can be only redeemed in specific days, contains the
	 * allowed days of week
	 * 
	 * @return allowedDays
	 **/

	@JsonProperty(ALLOWED_DAYS)
	public List<WeekDayEnum> getAllowedDays() {
		return allowedDays;
	}

	public void setAllowedDays(List<WeekDayEnum> allowedDays) {
		this.allowedDays = allowedDays;
	}

	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		// Uses instanceof rather than an exact class match, so an instance of a subclass can still
		// compare equal when every field agrees.
		if (o == null || !(o instanceof RedeemVoucherError)) {
			return false;
		}
		// The superclass's own equality must hold before the eight local fields are compared.
		if (!super.equals(o)) {
			return false;
		}
		RedeemVoucherError redeemVoucherError = (RedeemVoucherError) o;
		// Objects.equals treats two nulls as equal, so two errors that both lack a paymentError
		// match; allowedDays is compared element by element, in order, through List.equals.
		return Objects.equals(exceptionType, redeemVoucherError.exceptionType)
				&& Objects.equals(exceptionMessage, redeemVoucherError.exceptionMessage)
				&& Objects.equals(kind, redeemVoucherError.kind)
				&& Objects.equals(redeemAfterDate, redeemVoucherError.redeemAfterDate)
				&& Objects.equals(paymentError, redeemVoucherError.paymentError)
				&& Objects.equals(code, redeemVoucherError.code)
				&& Objects.equals(voucherStatus, redeemVoucherError.voucherStatus)
				&& Objects.equals(allowedDays, redeemVoucherError.allowedDays);
	}

	@Override
	public int hashCode() {
		// Hashes the same eight fields that equals compares; Objects.hash accepts null entries.
		return Objects.hash(exceptionType, exceptionMessage, kind, redeemAfterDate, paymentError, code, voucherStatus, allowedDays);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class RedeemVoucherError {\n");
		// Nests the superclass's own text as the first entry, indented so its lines sit inside
		// this block.
		sb.append("    ").append(toIndentedString(super.toString())).append("\n");
		sb.append("    exceptionType: ").append(toIndentedString(exceptionType)).append("\n");
		sb.append("    exceptionMessage: ").append(toIndentedString(exceptionMessage)).append("\n");
		sb.append("    kind: ").append(toIndentedString(kind)).append("\n");
		sb.append("    redeemAfterDate: ").append(toIndentedString(redeemAfterDate)).append("\n");
		sb.append("    paymentError: ").append(toIndentedString(paymentError)).append("\n");
		sb.append("    code: ").append(toIndentedString(code)).append("\n");
		sb.append("    voucherStatus: ").append(toIndentedString(voucherStatus)).append("\n");
		sb.append("    allowedDays: ").append(toIndentedString(allowedDays)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(java.lang.Object o) {
		// A null field prints as the word null instead of throwing.
		if (o == null) {
			return "null";
		}
		// Indents every line after the first by four spaces, so a nested value whose text is
		// "a\nb" becomes "a\n    b" inside the enclosing block.
		return o.toString().replace("\n", "\n    ");
	}

}
