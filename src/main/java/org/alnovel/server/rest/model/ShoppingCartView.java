/*
 * Presents a cart with detailed items and a total, in contrast to the plain item list of the
 * result model. Items start as an empty list and the total as null. Both are set by callers, and
 * neither is computed here or checked against the other. Equality, hashing and the text form add
 * both fields on top of the inherited cart fields.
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
 * Details of a shopping cart
 */
@ApiModel(description = "Details of a shopping cart")
public class ShoppingCartView extends BaseShoppingCart implements RestModel {

    public static final String ITEMS = "items";
    public static final String TOTAL_PRICE = "totalPrice";

    /**
     * The setter replaces this list outright, so a caller can leave items null even though it
     * starts empty.
     */
    private List<ShoppingCartItemDetailed> items = new ArrayList<>();
    /**
     * Per its description the total reflects current item prices; for example, items totalling
     * 7.50 and 2.00 would give 9.50. The class stores whatever value it is given.
     */
    private BigDecimal totalPrice = null;

    /**
     * The items in the cart, with their current availability
     */
    @ApiModelProperty(value = "The items in the cart, with their current availability")
    @JsonProperty(ITEMS)
    public List<ShoppingCartItemDetailed> getItems() {
        return items;
    }

    public void setItems(List<ShoppingCartItemDetailed> items) {
        this.items = items;
    }

    /**
     * The total price of the cart, considering the current prices of the items
     */
    @ApiModelProperty(value = "The total price of the cart, considering the current prices of the items")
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
        if (o == null || !(o instanceof ShoppingCartView)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ShoppingCartView shoppingCartView = (ShoppingCartView) o;
        // Items compare in order, and the BigDecimal total compares with its scale, so 9.5 and
        // 9.50 count as different totals.
        return Objects.equals(this.items, shoppingCartView.items) &&
                Objects.equals(this.totalPrice, shoppingCartView.totalPrice);
    }

    @Override
    public int hashCode() {
        // Combines the parent hash with both fields, matching what equals compares.
        return Objects.hash(super.hashCode(), items, totalPrice);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ShoppingCartView {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    items: ").append(toIndentedString(items)).append("\n");
        sb.append("    totalPrice: ").append(toIndentedString(totalPrice)).append("\n");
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
        // Turns a null field into the text null and indents the later lines of multi-line values
        // by four spaces.
        return o.toString().replace("\n", "\n    ");
    }
}
