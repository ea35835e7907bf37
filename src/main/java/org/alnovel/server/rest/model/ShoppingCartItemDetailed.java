/*
 * Extends the cart item with values worked out for display: a total price, an availability state
 * and a note of whether and why the quantity was changed. The class only stores these. It does not
 * multiply price by quantity or check stock itself, so whoever builds it must keep totalPrice
 * consistent with the inherited price. Like its parents it is a Jackson bean whose equality,
 * hashing and text form chain through the superclass, so the inherited prices and order item
 * fields take part as well.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Detailed information of an item in a shopping cart
 */
@ApiModel(description = "Detailed information of an item in a shopping cart")
public class ShoppingCartItemDetailed extends ShoppingCartItem implements RestModel {

    public static final String TOTAL_PRICE = "totalPrice";
    public static final String AVAILABILITY = "availability";
    public static final String QUANTITY_ADJUSTMENT = "quantityAdjustment";

    /**
     * Per its description, totalPrice should equal the current price times the quantity; for
     * example, a price of 2.50 with quantity 3 gives 7.50. Nothing in this class enforces that.
     */
    private BigDecimal totalPrice = null;
    private ShoppingCartItemAvailabilityEnum availability = null;
    private ShoppingCartItemQuantityAdjustmentEnum quantityAdjustment = null;

    /**
     * The total price for this item, that is the current price multiplied by the quantity
     */
    @ApiModelProperty(value = "The total price for this item, that is the current price multiplied by the quantity")
    @JsonProperty(TOTAL_PRICE)
    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * The current availability of the item
     */
    @ApiModelProperty(value = "The current availability of the item")
    @JsonProperty(AVAILABILITY)
    public ShoppingCartItemAvailabilityEnum getAvailability() {
        return availability;
    }

    public void setAvailability(ShoppingCartItemAvailabilityEnum availability) {
        this.availability = availability;
    }

    /**
     * Indicates whether the quantity was adjusted, and why
     */
    @ApiModelProperty(value = "Indicates whether the quantity was adjusted, and why")
    @JsonProperty(QUANTITY_ADJUSTMENT)
    public ShoppingCartItemQuantityAdjustmentEnum getQuantityAdjustment() {
        return quantityAdjustment;
    }

    public void setQuantityAdjustment(ShoppingCartItemQuantityAdjustmentEnum quantityAdjustment) {
        this.quantityAdjustment = quantityAdjustment;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ShoppingCartItemDetailed)) {
            return false;
        }
        // super.equals here runs ShoppingCartItem's check, which in turn checks its own parent, so
        // every field along the chain must match.
        if (!super.equals(o)) {
            return false;
        }
        ShoppingCartItemDetailed shoppingCartItemDetailed = (ShoppingCartItemDetailed) o;
        return Objects.equals(this.totalPrice, shoppingCartItemDetailed.totalPrice) &&
                Objects.equals(this.availability, shoppingCartItemDetailed.availability) &&
                Objects.equals(this.quantityAdjustment, shoppingCartItemDetailed.quantityAdjustment);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, including everything the parent hash
        // covers.
        return Objects.hash(super.hashCode(), totalPrice, availability, quantityAdjustment);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ShoppingCartItemDetailed {\n");
        // The parent's text is itself a nested class block, so a detailed item prints blocks
        // inside blocks, each level indented four more spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    totalPrice: ").append(toIndentedString(totalPrice)).append("\n");
        sb.append("    availability: ").append(toIndentedString(availability)).append("\n");
        sb.append("    quantityAdjustment: ").append(toIndentedString(quantityAdjustment)).append("\n");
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
        // A null availability or adjustment prints as the word null rather than failing.
        return o.toString().replace("\n", "\n    ");
    }
}
