/*
 * Holds the data for an easy invoice: the receiving user, amount, currency, the chosen payment
 * type's data, the payment types on offer, and the custom field values. Jackson maps each of the
 * six properties through its annotated getter under the key in the matching constant. The two list
 * properties start as empty ArrayLists and the other four start as null. equals, hashCode and
 * toString handle all six in the same order and have no superclass part.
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
 * Contains data for an easy invoice
 */
@ApiModel(description = "Contains data for an easy invoice")
public class DataForEasyInvoice implements RestModel {

    /**
     * JSON keys for the six properties; renaming one changes what clients must send and read.
     */
    public static final String TO = "to";
    public static final String AMOUNT = "amount";
    public static final String CURRENCY = "currency";
    public static final String PAYMENT_TYPE_DATA = "paymentTypeData";
    public static final String PAYMENT_TYPES = "paymentTypes";
    public static final String CUSTOM_VALUES = "customValues";

    private User to = null;
    /**
     * BigDecimal.equals also compares scale, so amounts of 10.0 and 10.00 make two instances
     * unequal and usually give different hashes.
     */
    private BigDecimal amount = null;
    private Currency currency = null;
    private TransactionTypeData paymentTypeData = null;
    /**
     * Both lists start empty rather than null, so a fresh instance can be iterated without a null
     * check. Calling the setter with null still stores null.
     */
    private List<TransferTypeWithCurrency> paymentTypes = new ArrayList<>();
    private List<CustomFieldValue> customValues = new ArrayList<>();

    /**
     * The user who will receive the payment
     **/
    @ApiModelProperty(value = "The user who will receive the payment")
    @JsonProperty(TO)
    public User getTo() {
        return to;
    }

    public void setTo(User to) {
        this.to = to;
    }

    /**
     * The payment amount
     **/
    @ApiModelProperty(value = "The payment amount")
    @JsonProperty(AMOUNT)
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * The payment currency
     **/
    @ApiModelProperty(value = "The payment currency")
    @JsonProperty(CURRENCY)
    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * The data of the payment type
     **/
    @ApiModelProperty(value = "The data of the payment type")
    @JsonProperty(PAYMENT_TYPE_DATA)
    public TransactionTypeData getPaymentTypeData() {
        return paymentTypeData;
    }

    public void setPaymentTypeData(TransactionTypeData paymentTypeData) {
        this.paymentTypeData = paymentTypeData;
    }

    /**
     * The payment types which can be used
     **/
    @ApiModelProperty(value = "The payment types which can be used")
    @JsonProperty(PAYMENT_TYPES)
    public List<TransferTypeWithCurrency> getPaymentTypes() {
        // Returns the stored list itself, so adding to the result changes this object, along with
        // its equality and hash.
        return paymentTypes;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show up here.
     */
    public void setPaymentTypes(List<TransferTypeWithCurrency> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    /**
     * The custom field values
     **/
    @ApiModelProperty(value = "The custom field values")
    @JsonProperty(CUSTOM_VALUES)
    public List<CustomFieldValue> getCustomValues() {
        return customValues;
    }

    public void setCustomValues(List<CustomFieldValue> customValues) {
        this.customValues = customValues;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof DataForEasyInvoice)) {
            return false;
        }
        DataForEasyInvoice dataForEasyInvoice = (DataForEasyInvoice) o;
        // Lists are compared element by element in order, so the same payment types listed in
        // another order make the instances unequal.
        return Objects.equals(this.to, dataForEasyInvoice.to) &&
                Objects.equals(this.amount, dataForEasyInvoice.amount) &&
                Objects.equals(this.currency, dataForEasyInvoice.currency) &&
                Objects.equals(this.paymentTypeData, dataForEasyInvoice.paymentTypeData) &&
                Objects.equals(this.paymentTypes, dataForEasyInvoice.paymentTypes) &&
                Objects.equals(this.customValues, dataForEasyInvoice.customValues);
    }

    @Override
    public int hashCode() {
        // Six values hashed in the same order as equals compares them; an empty list contributes
        // 1, and a null contributes 0.
        return Objects.hash(to, amount, currency, paymentTypeData, paymentTypes, customValues);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class DataForEasyInvoice {\n");
        sb.append("    to: ").append(toIndentedString(to)).append("\n");
        sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
        sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
        sb.append("    paymentTypeData: ").append(toIndentedString(paymentTypeData)).append("\n");
        // Lists print through their own toString, such as "[a, b]", and any line breaks inside the
        // elements are indented by four spaces.
        sb.append("    paymentTypes: ").append(toIndentedString(paymentTypes)).append("\n");
        sb.append("    customValues: ").append(toIndentedString(customValues)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Each embedded line break becomes a break plus four spaces, which keeps nested objects
        // aligned under their labels.
        return o.toString().replace("\n", "\n    ");
    }
}
