/*
 * Carries what a buyer submits to check out a cart: the delivery method and payment type to use,
 * the address to deliver to and remarks for the seller, read and written as JSON under the
 * constant keys. The delivery method and the payment type are plain strings that may hold either
 * an id or a name, and this class keeps the text exactly as given without looking it up or
 * checking it. All four fields start null, and equals, hashCode and toString cover all four, with
 * null treated as an ordinary value.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Data used to check out a shopping cart
 */
@ApiModel(description = "Data used to check out a shopping cart")
public class ShoppingCartCheckout implements RestModel {

    public static final String DELIVERY_METHOD = "deliveryMethod";
    public static final String DELIVERY_ADDRESS = "deliveryAddress";
    public static final String PAYMENT_TYPE = "paymentType";
    public static final String REMARKS = "remarks";

    /**
     * One String may hold either an id or a name; this class never tells which.
     */
    private String deliveryMethod = null;
    /**
     * An AddressNew object, so when this checkout is printed its own toString is nested and
     * indented under the label.
     */
    private AddressNew deliveryAddress = null;
    /**
     * Like the delivery method, it holds an id or a qualified internal name as plain text.
     */
    private String paymentType = null;
    /**
     * Free text that may be null; any line breaks in it are indented when printed, so "a\nb" shows
     * b aligned under the remarks label.
     */
    private String remarks = null;

    /**
     * The delivery method id or name
     */
    @ApiModelProperty(value = "The delivery method id or name")
    @JsonProperty(DELIVERY_METHOD)
    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    /**
     * The address the order should be delivered to
     */
    @ApiModelProperty(value = "The address the order should be delivered to")
    @JsonProperty(DELIVERY_ADDRESS)
    public AddressNew getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(AddressNew deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    /**
     * The payment type id or qualified internal name
     */
    @ApiModelProperty(value = "The payment type id or qualified internal name")
    @JsonProperty(PAYMENT_TYPE)
    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Remarks shown to the seller
     */
    @ApiModelProperty(value = "Remarks shown to the seller")
    @JsonProperty(REMARKS)
    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof admits subclasses as well; there is no parent class here, so only these four
        // fields decide equality.
        if (o == null || !(o instanceof ShoppingCartCheckout)) {
            return false;
        }
        ShoppingCartCheckout shoppingCartCheckout = (ShoppingCartCheckout) o;
        // Every field must match, and two nulls count as a match, so two empty checkouts are
        // equal.
        return Objects.equals(this.deliveryMethod, shoppingCartCheckout.deliveryMethod) &&
                Objects.equals(this.deliveryAddress, shoppingCartCheckout.deliveryAddress) &&
                Objects.equals(this.paymentType, shoppingCartCheckout.paymentType) &&
                Objects.equals(this.remarks, shoppingCartCheckout.remarks);
    }

    @Override
    public int hashCode() {
        // Same four fields as equals, so equal checkouts hash alike.
        return Objects.hash(deliveryMethod, deliveryAddress, paymentType, remarks);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ShoppingCartCheckout {\n");
        sb.append("    deliveryMethod: ").append(toIndentedString(deliveryMethod)).append("\n");
        sb.append("    deliveryAddress: ").append(toIndentedString(deliveryAddress)).append("\n");
        sb.append("    paymentType: ").append(toIndentedString(paymentType)).append("\n");
        sb.append("    remarks: ").append(toIndentedString(remarks)).append("\n");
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
        return o.toString().replace("\n", "\n    ");
    }
}
