/*
 * Holds the values named for a buyer accepting an order: a list of payment types and an optional
 * password input, each mapped to a fixed JSON property. There is no superclass call, so equals,
 * hashCode and toString use just these two values.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Data used to accept an order by the buyer
 */
@ApiModel(description = "Data used to accept an order by the buyer")
public class OrderDataForAcceptByBuyer implements RestModel {

    public static final String PAYMENT_TYPES = "paymentTypes";
    public static final String CONFIRMATION_PASSWORD_INPUT = "confirmationPasswordInput";

    /**
     * Starts as an empty list rather than null, so by default serializing a fresh object gives an
     * empty array. confirmationPasswordInput starts as null.
     */
    private List<TransferType> paymentTypes = new ArrayList<>();
    private PasswordInput confirmationPasswordInput = null;

    /**
     * The payment types which can be used
     **/
    @ApiModelProperty(value = "The payment types which can be used")
    @JsonProperty(PAYMENT_TYPES)
    public List<TransferType> getPaymentTypes() {
        // Returns the live list, not a copy, so callers who add to it change this object.
        return paymentTypes;
    }

    public void setPaymentTypes(List<TransferType> paymentTypes) {
        // Keeps the reference passed in. null is accepted and replaces the empty default.
        this.paymentTypes = paymentTypes;
    }

    /**
     * The confirmation password input, if needed
     **/
    @ApiModelProperty(value = "The confirmation password input, if needed")
    @JsonProperty(CONFIRMATION_PASSWORD_INPUT)
    public PasswordInput getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public void setConfirmationPasswordInput(PasswordInput confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof OrderDataForAcceptByBuyer)) {
            return false;
        }
        OrderDataForAcceptByBuyer orderDataForAcceptByBuyer = (OrderDataForAcceptByBuyer) o;
        // Payment types compare element by element and in order, and an empty list is never equal
        // to a null one.
        return Objects.equals(this.paymentTypes, orderDataForAcceptByBuyer.paymentTypes) &&
                Objects.equals(this.confirmationPasswordInput, orderDataForAcceptByBuyer.confirmationPasswordInput);
    }

    @Override
    public int hashCode() {
        // Built from the same two values as equals, so equal objects hash equally. Changing the
        // payment type list after the fact changes the hash.
        return Objects.hash(paymentTypes, confirmationPasswordInput);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class OrderDataForAcceptByBuyer {\n");
        sb.append("    paymentTypes: ").append(toIndentedString(paymentTypes)).append("\n");
        sb.append("    confirmationPasswordInput: ").append(toIndentedString(confirmationPasswordInput)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // null prints as the text null, so an unset password input shows up plainly in the output
        // rather than throwing.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
