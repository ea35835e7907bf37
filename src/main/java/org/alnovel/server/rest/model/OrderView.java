/*
 * Extends the order list entry with the full detail shown when one order is opened. It adds both
 * parties, the delivery address, method, price and time, the items, the payment type, remarks and
 * whether the current user is the seller. Its key constants name each JSON property for Jackson.
 * Its equals, hashCode and toString each call the list entry's version first, which in turn calls
 * the entity's, so the checks and the printed text stack in three layers. A new field has to be
 * added to all three methods as well as getting a getter and setter.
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
 * Detailed information when viewing an order
 */
@ApiModel(description = "Detailed information when viewing an order")
public class OrderView extends OrderResult implements RestModel {

    /**
     * JSON keys for the detail fields, on top of the keys inherited from the list entry.
     */
    public static final String BUYER = "buyer";
    public static final String SELLER = "seller";
    public static final String DELIVERY_ADDRESS = "deliveryAddress";
    public static final String DELIVERY_METHOD_NAME = "deliveryMethodName";
    public static final String DELIVERY_PRICE = "deliveryPrice";
    public static final String DELIVERY_TIME = "deliveryTime";
    public static final String ITEMS = "items";
    public static final String PAYMENT_TYPE = "paymentType";
    public static final String REMARKS = "remarks";
    public static final String SALE = "sale";

    /**
     * Buyer and seller are separate references, and this class does not tie either one to the sale
     * flag.
     */
    private User buyer = null;
    private User seller = null;
    private Address deliveryAddress = null;
    private String deliveryMethodName = null;
    /**
     * Delivery price is kept apart from the inherited total price; nothing here adds one to the
     * other or checks them against each other.
     */
    private BigDecimal deliveryPrice = null;
    private TimeInterval deliveryTime = null;
    /**
     * Defaults to an empty list so a new view has no items rather than null.
     */
    private List<OrderItem> items = new ArrayList<>();
    private TransferType paymentType = null;
    private String remarks = null;
    /**
     * Boolean wrapper, so null, true and false are three distinct states for equals and hashCode.
     */
    private Boolean sale = null;

    /**
     * The buyer
     **/
    @ApiModelProperty(value = "The buyer")
    @JsonProperty(BUYER)
    public User getBuyer() {
        return buyer;
    }

    public void setBuyer(User buyer) {
        this.buyer = buyer;
    }

    /**
     * The seller
     **/
    @ApiModelProperty(value = "The seller")
    @JsonProperty(SELLER)
    public User getSeller() {
        return seller;
    }

    public void setSeller(User seller) {
        this.seller = seller;
    }

    /**
     * The delivery address
     **/
    @ApiModelProperty(value = "The delivery address")
    @JsonProperty(DELIVERY_ADDRESS)
    public Address getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(Address deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    /**
     * The delivery method name
     **/
    @ApiModelProperty(value = "The delivery method name")
    @JsonProperty(DELIVERY_METHOD_NAME)
    public String getDeliveryMethodName() {
        return deliveryMethodName;
    }

    public void setDeliveryMethodName(String deliveryMethodName) {
        this.deliveryMethodName = deliveryMethodName;
    }

    /**
     * The delivery price
     **/
    @ApiModelProperty(value = "The delivery price")
    @JsonProperty(DELIVERY_PRICE)
    public BigDecimal getDeliveryPrice() {
        return deliveryPrice;
    }

    public void setDeliveryPrice(BigDecimal deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    /**
     * The expected delivery time
     **/
    @ApiModelProperty(value = "The expected delivery time")
    @JsonProperty(DELIVERY_TIME)
    public TimeInterval getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(TimeInterval deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    /**
     * The ordered items
     **/
    @ApiModelProperty(value = "The ordered items")
    @JsonProperty(ITEMS)
    public List<OrderItem> getItems() {
        return items;
    }

    /**
     * Stores the list passed in, not a copy, so a caller that changes it afterwards changes this
     * view too.
     */
    public void setItems(List<OrderItem> items) {
        this.items = items;
    }

    /**
     * The payment type
     **/
    @ApiModelProperty(value = "The payment type")
    @JsonProperty(PAYMENT_TYPE)
    public TransferType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(TransferType paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Remarks for the order
     **/
    @ApiModelProperty(value = "Remarks for the order")
    @JsonProperty(REMARKS)
    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Is the authenticated user the seller?
     **/
    @ApiModelProperty(value = "Is the authenticated user the seller?")
    @JsonProperty(SALE)
    public Boolean getSale() {
        return sale;
    }

    public void setSale(Boolean sale) {
        this.sale = sale;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof OrderView)) {
            return false;
        }
        // Fails fast when the inherited order fields, or the entity fields under them, differ.
        if (!super.equals(o)) {
            return false;
        }
        OrderView orderView = (OrderView) o;
        // items compares the OrderItem lists in order using OrderItem.equals, so the same items in
        // another order do not match. deliveryPrice compares with BigDecimal scale, so 3.0 differs
        // from 3.00.
        return Objects.equals(this.buyer, orderView.buyer) &&
                Objects.equals(this.seller, orderView.seller) &&
                Objects.equals(this.deliveryAddress, orderView.deliveryAddress) &&
                Objects.equals(this.deliveryMethodName, orderView.deliveryMethodName) &&
                Objects.equals(this.deliveryPrice, orderView.deliveryPrice) &&
                Objects.equals(this.deliveryTime, orderView.deliveryTime) &&
                Objects.equals(this.items, orderView.items) &&
                Objects.equals(this.paymentType, orderView.paymentType) &&
                Objects.equals(this.remarks, orderView.remarks) &&
                Objects.equals(this.sale, orderView.sale);
    }

    @Override
    public int hashCode() {
        // Hashes the parent result together with all ten detail fields, matching what equals
        // compares.
        return Objects.hash(super.hashCode(), buyer, seller, deliveryAddress, deliveryMethodName, deliveryPrice, deliveryTime, items, paymentType, remarks, sale);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class OrderView {\n");
        // The parent's text already holds a nested entity block, so that block ends up four spaces
        // deeper again here.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    buyer: ").append(toIndentedString(buyer)).append("\n");
        sb.append("    seller: ").append(toIndentedString(seller)).append("\n");
        sb.append("    deliveryAddress: ").append(toIndentedString(deliveryAddress)).append("\n");
        sb.append("    deliveryMethodName: ").append(toIndentedString(deliveryMethodName)).append("\n");
        sb.append("    deliveryPrice: ").append(toIndentedString(deliveryPrice)).append("\n");
        sb.append("    deliveryTime: ").append(toIndentedString(deliveryTime)).append("\n");
        // The list prints each OrderItem over several lines, so the whole text is re-indented to
        // stay under the items label.
        sb.append("    items: ").append(toIndentedString(items)).append("\n");
        sb.append("    paymentType: ").append(toIndentedString(paymentType)).append("\n");
        sb.append("    remarks: ").append(toIndentedString(remarks)).append("\n");
        sb.append("    sale: ").append(toIndentedString(sale)).append("\n");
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
        // For example, "class X {\n    y: 1\n}" comes back with eight spaces before y and four
        // before the closing brace.
        return o.toString().replace("\n", "\n    ");
    }
}
