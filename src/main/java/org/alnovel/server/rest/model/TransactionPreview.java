/*
 * Holds what a client sees before it confirms a transaction: an optional confirmation message and
 * password input, the paying account, the total with fees, the currency, the payment type and a
 * list of custom field values. Unlike the entity-based models it has no parent, so equals,
 * hashCode and toString cover only its own seven fields. The custom values list is the only field
 * created non-null, and the getter hands out that same list, so callers either fill it in place or
 * replace it through the setter.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Base definitions for a preview before performing a transaction
 */
@ApiModel(description = "Base definitions for a preview before performing a transaction")
public class TransactionPreview implements RestModel {

    public static final String CONFIRMATION_MESSAGE = "confirmationMessage";
    public static final String CONFIRMATION_PASSWORD_INPUT = "confirmationPasswordInput";
    public static final String FROM_ACCOUNT = "fromAccount";
    public static final String TOTAL_AMOUNT = "totalAmount";
    public static final String CURRENCY = "currency";
    public static final String PAYMENT_TYPE = "paymentType";
    public static final String CUSTOM_VALUES = "customValues";

    private String confirmationMessage = null;
    /**
     * Left null when no confirmation password is needed, going by its description.
     */
    private PasswordInput confirmationPasswordInput = null;
    private AccountWithOwner fromAccount = null;
    /**
     * The total is described as already including fees; this class only stores it and does no
     * arithmetic.
     */
    private BigDecimal totalAmount = null;
    private Currency currency = null;
    private TransferType paymentType = null;
    /**
     * Starts as an empty ArrayList, so a fresh preview serializes an empty list instead of null
     * and callers can add to it directly.
     */
    private List<CustomFieldValue> customValues = new ArrayList<>();

    /**
     * A message to be shown to the user before confirming
     */
    @ApiModelProperty(value = "A message to be shown to the user before confirming")
    @JsonProperty(CONFIRMATION_MESSAGE)
    public String getConfirmationMessage() {
        return confirmationMessage;
    }

    public void setConfirmationMessage(String confirmationMessage) {
        this.confirmationMessage = confirmationMessage;
    }

    /**
     * If a confirmation password is required, contains the data to input it
     */
    @ApiModelProperty(value = "If a confirmation password is required, contains the data to input it")
    @JsonProperty(CONFIRMATION_PASSWORD_INPUT)
    public PasswordInput getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public void setConfirmationPasswordInput(PasswordInput confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }

    /**
     * The account that will perform the transaction
     */
    @ApiModelProperty(value = "The account that will perform the transaction")
    @JsonProperty(FROM_ACCOUNT)
    public AccountWithOwner getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(AccountWithOwner fromAccount) {
        this.fromAccount = fromAccount;
    }

    /**
     * The final amount, including fees
     */
    @ApiModelProperty(value = "The final amount, including fees")
    @JsonProperty(TOTAL_AMOUNT)
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * The transaction currency
     */
    @ApiModelProperty(value = "The transaction currency")
    @JsonProperty(CURRENCY)
    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * The payment type
     */
    @ApiModelProperty(value = "The payment type")
    @JsonProperty(PAYMENT_TYPE)
    public TransferType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(TransferType paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * The custom field values of the transaction
     */
    @ApiModelProperty(value = "The custom field values of the transaction")
    @JsonProperty(CUSTOM_VALUES)
    public List<CustomFieldValue> getCustomValues() {
        // Returns the stored list itself, not a copy, so adding to it changes this preview,
        // including its equality and hash.
        return customValues;
    }

    /**
     * Replaces the list reference and accepts null; after setCustomValues(null), getCustomValues
     * returns null and adding through it throws a NullPointerException.
     */
    public void setCustomValues(List<CustomFieldValue> customValues) {
        this.customValues = customValues;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof admits subclasses; there is no parent state to check first.
        if (o == null || !(o instanceof TransactionPreview)) {
            return false;
        }
        TransactionPreview transactionPreview = (TransactionPreview) o;
        // customValues is compared with List.equals, element by element and in order, so the same
        // values in another order do not match; totalAmount goes through BigDecimal.equals, where
        // scale counts.
        return Objects.equals(this.confirmationMessage, transactionPreview.confirmationMessage) &&
                Objects.equals(this.confirmationPasswordInput, transactionPreview.confirmationPasswordInput) &&
                Objects.equals(this.fromAccount, transactionPreview.fromAccount) &&
                Objects.equals(this.totalAmount, transactionPreview.totalAmount) &&
                Objects.equals(this.currency, transactionPreview.currency) &&
                Objects.equals(this.paymentType, transactionPreview.paymentType) &&
                Objects.equals(this.customValues, transactionPreview.customValues);
    }

    @Override
    public int hashCode() {
        // The list's hash depends on its elements and their order, so changing the list after the
        // preview is stored in a HashSet or used as a HashMap key leaves it in the wrong bucket.
        return Objects.hash(confirmationMessage, confirmationPasswordInput, fromAccount, totalAmount, currency, paymentType, customValues);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class TransactionPreview {\n");
        sb.append("    confirmationMessage: ").append(toIndentedString(confirmationMessage)).append("\n");
        sb.append("    confirmationPasswordInput: ").append(toIndentedString(confirmationPasswordInput)).append("\n");
        sb.append("    fromAccount: ").append(toIndentedString(fromAccount)).append("\n");
        sb.append("    totalAmount: ").append(toIndentedString(totalAmount)).append("\n");
        sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
        sb.append("    paymentType: ").append(toIndentedString(paymentType)).append("\n");
        // The list prints through its own toString, for example [a, b], and any newlines inside
        // the element text are indented by toIndentedString.
        sb.append("    customValues: ").append(toIndentedString(customValues)).append("\n");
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
        // Null input prints as null; otherwise each newline is followed by four spaces so nested
        // lines align.
        return o.toString().replace("\n", "\n    ");
    }
}
