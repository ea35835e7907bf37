/*
 * Holds the items of one cart as a list, next to the fields inherited from the base cart, for
 * Jackson to write under the items key. The list starts empty, but the setter stores whatever list
 * it gets, including null. The getter hands out that same list, so changes made through it change
 * this object.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Represents a group of webshop ads offered by the same seller and in the same currency
 */
@ApiModel(description = "Represents a group of webshop ads offered by the same seller and in the same currency")
public class ShoppingCartResult extends BaseShoppingCart implements RestModel {

    public static final String ITEMS = "items";

    /**
     * Starting with an empty ArrayList means a fresh result serializes items as an empty array,
     * and callers can add to getItems() without a null check.
     */
    private List<ShoppingCartItem> items = new ArrayList<>();

    /**
     * The items in the cart
     */
    @ApiModelProperty(value = "The items in the cart")
    @JsonProperty(ITEMS)
    public List<ShoppingCartItem> getItems() {
        return items;
    }

    public void setItems(List<ShoppingCartItem> items) {
        this.items = items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ShoppingCartResult)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ShoppingCartResult shoppingCartResult = (ShoppingCartResult) o;
        // List equality goes element by element in order, so the same items in a different order
        // make two results unequal.
        return Objects.equals(this.items, shoppingCartResult.items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), items);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ShoppingCartResult {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        // The list's own toString puts its elements between brackets, and any line breaks inside
        // each item's text get the extra indent.
        sb.append("    items: ").append(toIndentedString(items)).append("\n");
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
