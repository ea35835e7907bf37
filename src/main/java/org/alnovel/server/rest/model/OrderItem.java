/*
 * Adds a unit price and a total price to the base order item. It is a Jackson-mapped REST bean.
 * The equals, hashCode and toString methods each defer to the base class first and then add these
 * two prices, so both layers must agree for two items to match.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * An item in an order
 */
@ApiModel(description = "An item in an order")
public class OrderItem extends BaseOrderItem implements RestModel {

    public static final String PRICE = "price";
    public static final String TOTAL_PRICE = "totalPrice";

    /**
     * Both prices start null, meaning not set; nothing here derives totalPrice from price and a
     * quantity.
     */
    private BigDecimal price = null;
    private BigDecimal totalPrice = null;

    /**
     * The item price
     **/
    @ApiModelProperty(value = "The item price")
    @JsonProperty(PRICE)
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * The total price for the item quantity
     **/
    @ApiModelProperty(value = "The total price for the item quantity")
    @JsonProperty(TOTAL_PRICE)
    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof OrderItem)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        OrderItem orderItem = (OrderItem) o;
        // BigDecimal.equals counts scale, so a price of 10.0 against 10.00 makes two otherwise
        // equal items unequal.
        return Objects.equals(this.price, orderItem.price) &&
                Objects.equals(this.totalPrice, orderItem.totalPrice);
    }

    @Override
    public int hashCode() {
        // Mixing in super.hashCode() keeps the hash in step with equals, which also checks the
        // base fields.
        return Objects.hash(super.hashCode(), price, totalPrice);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class OrderItem {\n");
        // The base class's own text is nested on its own line and re-indented by toIndentedString.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    price: ").append(toIndentedString(price)).append("\n");
        sb.append("    totalPrice: ").append(toIndentedString(totalPrice)).append("\n");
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
        return o.toString().replace("\n", "\n    ");
    }
}
