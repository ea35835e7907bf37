/*
 * Carries the details of a failed voucher purchase as a Jackson-serialized error body, with each
 * property keyed by one of the string constants at the end of the class. The exception type,
 * message and kind accessors override those of its Error parent, so their values live in this
 * class's fields. The remaining fields add the limits, amounts and dates that describe the
 * refusal, plus a nested PaymentError and a BuyVoucherErrorCode. equals and toString consult the
 * parent's versions first and then cover all ten fields declared here, and hashCode hashes the
 * same ten fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * No constructor is declared, so every field starts null until a setter or Jackson fills it.
 */
public class BuyVoucherError extends Error implements RestModel {

    private String exceptionType;
    private String exceptionMessage;
    private ErrorKind kind;
    /**
     * The explicit null matches the default of the other reference fields; currency and
     * paymentError hold nested model objects rather than scalars.
     */
    private Currency currency = null;
    /**
     * Monetary values use BigDecimal so amounts keep their exact decimal digits; nothing in this
     * class ties which amounts are filled to the code value.
     */
    private BigDecimal amountLeftForBuying;
    private DateTime dateAllowedAgain;
    private BigDecimal currentOpenAmount;
    private BigDecimal maxOpenAmount;
    private PaymentError paymentError = null;
    /**
     * code holds one of the BuyVoucherErrorCode constants, separate from the ErrorKind stored in
     * kind through the overridden accessors.
     */
    private BuyVoucherErrorCode code;

    /**
     * The exception type
     **/

    @Override
    @JsonProperty(EXCEPTION_TYPE)
    public String getExceptionType() {
        return exceptionType;
    }

    /**
     * Because this overrides the parent's setter, code holding this object as an Error writes into
     * this class's exceptionType field.
     */
    @Override
    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    /**
     * A message of the exception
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
     * The error kind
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
     * The involved currency
     **/

    @JsonProperty(CURRENCY)
    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * The amount left for buying vouchers, if any
     **/

    @JsonProperty(AMOUNT_LEFT_FOR_BUYING)
    public BigDecimal getAmountLeftForBuying() {
        return amountLeftForBuying;
    }

    public void setAmountLeftForBuying(BigDecimal amountLeftForBuying) {
        this.amountLeftForBuying = amountLeftForBuying;
    }

    /**
     * When the user is allowed again
     **/

    @JsonProperty(DATE_ALLOWED_AGAIN)
    public DateTime getDateAllowedAgain() {
        return dateAllowedAgain;
    }

    public void setDateAllowedAgain(DateTime dateAllowedAgain) {
        this.dateAllowedAgain = dateAllowedAgain;
    }

    /**
     * The current open amount
     **/

    @JsonProperty(CURRENT_OPEN_AMOUNT)
    public BigDecimal getCurrentOpenAmount() {
        return currentOpenAmount;
    }

    public void setCurrentOpenAmount(BigDecimal currentOpenAmount) {
        this.currentOpenAmount = currentOpenAmount;
    }

    /**
     * The max allowed open amount
     **/

    @JsonProperty(MAX_OPEN_AMOUNT)
    public BigDecimal getMaxOpenAmount() {
        return maxOpenAmount;
    }

    public void setMaxOpenAmount(BigDecimal maxOpenAmount) {
        this.maxOpenAmount = maxOpenAmount;
    }

    /**
     * The payment exception details
     **/

    @JsonProperty(PAYMENT_ERROR)
    public PaymentError getPaymentError() {
        return paymentError;
    }

    public void setPaymentError(PaymentError paymentError) {
        this.paymentError = paymentError;
    }

    /**
     * The error code
     **/

    @JsonProperty(CODE)
    public BuyVoucherErrorCode getCode() {
        return code;
    }

    public void setCode(BuyVoucherErrorCode code) {
        this.code = code;
    }

    /**
     * Equal only when the parent's equals agrees and all ten fields match; BigDecimal.equals is
     * scale-sensitive, so an amount of 1.0 does not equal 1.00 even though both are numerically
     * one.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Any subclass passes this instanceof test, and the cast below relies on it.
        if (!(o instanceof BuyVoucherError)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BuyVoucherError buyVoucherError = (BuyVoucherError) o;
        return Objects.equals(exceptionType, buyVoucherError.exceptionType)
               && Objects.equals(exceptionMessage, buyVoucherError.exceptionMessage)
               && Objects.equals(kind, buyVoucherError.kind)
               && Objects.equals(currency, buyVoucherError.currency)
               && Objects.equals(amountLeftForBuying, buyVoucherError.amountLeftForBuying)
               && Objects.equals(dateAllowedAgain, buyVoucherError.dateAllowedAgain)
               && Objects.equals(currentOpenAmount, buyVoucherError.currentOpenAmount)
               && Objects.equals(maxOpenAmount, buyVoucherError.maxOpenAmount)
               && Objects.equals(paymentError, buyVoucherError.paymentError)
               && Objects.equals(code, buyVoucherError.code);
    }

    /**
     * Objects.hash over the same ten fields in declaration order; null fields are allowed, and
     * objects equal on these fields produce equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
            exceptionType,
            exceptionMessage,
            kind,
            currency,
            amountLeftForBuying,
            dateAllowedAgain,
            currentOpenAmount,
            maxOpenAmount,
            paymentError,
            code); }

    /**
     * Prints the parent's text on an indented line, then one "name: value" line per field; nested
     * currency and paymentError output is re-indented by toIndentedString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class BuyVoucherError {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    exceptionType: ").append(toIndentedString(exceptionType)).append("\n");
        sb.append("    exceptionMessage: ").append(toIndentedString(exceptionMessage)).append("\n");
        sb.append("    kind: ").append(toIndentedString(kind)).append("\n");
        sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
        sb.append("    amountLeftForBuying: ").append(toIndentedString(amountLeftForBuying)).append("\n");
        sb.append("    dateAllowedAgain: ").append(toIndentedString(dateAllowedAgain)).append("\n");
        sb.append("    currentOpenAmount: ").append(toIndentedString(currentOpenAmount)).append("\n");
        sb.append("    maxOpenAmount: ").append(toIndentedString(maxOpenAmount)).append("\n");
        sb.append("    paymentError: ").append(toIndentedString(paymentError)).append("\n");
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(final Object o) {
        // A null field prints as the text null rather than causing a NullPointerException on the
        // toString call.
        if (o == null) {
            return "null";
        }
        // Each newline is followed by four spaces, so a nested value printing "x\ny" comes out as
        // "x\n    y" under its label.
        return o.toString().replace("\n", "\n    ");
    }

    public static final String EXCEPTION_TYPE = "exceptionType";
    public static final String EXCEPTION_MESSAGE = "exceptionMessage";
    public static final String KIND = "kind";
    public static final String CURRENCY = "currency";
    public static final String AMOUNT_LEFT_FOR_BUYING = "amountLeftForBuying";
    public static final String DATE_ALLOWED_AGAIN = "dateAllowedAgain";
    public static final String CURRENT_OPEN_AMOUNT = "currentOpenAmount";
    public static final String MAX_OPEN_AMOUNT = "maxOpenAmount";
    public static final String PAYMENT_ERROR = "paymentError";
    public static final String CODE = "code";

}
