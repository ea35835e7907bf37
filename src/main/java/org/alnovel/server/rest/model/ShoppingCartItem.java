/*
 * Adds three prices to an order item for use in a shopping cart: the price when the item was
 * added, the current price and an optional promotional price. Jackson writes them under the keys
 * held in the constants. Each field starts null and changes only through its setter, with no check
 * on sign or scale. Equality, hashing and the text form first defer to the superclass and then
 * cover the three prices.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * An item in a shopping cart
 */
@ApiModel(description = "An item in a shopping cart")
public class ShoppingCartItem extends BaseOrderItem implements RestModel {

    /**
     * Key names for the JSON properties; the getter annotations read them, so renaming a constant
     * renames the key on the wire.
     */
    public static final String PRICE_WHEN_ADDED = "priceWhenAdded";
    public static final String PRICE = "price";
    public static final String PROMOTIONAL_PRICE = "promotionalPrice";

    /**
     * BigDecimal equality includes scale, so prices of 1.0 and 1.00 make equals return false here
     * even though the amounts match.
     */
    private BigDecimal priceWhenAdded = null;
    private BigDecimal price = null;
    private BigDecimal promotionalPrice = null;

    /**
     * The item price when it was added to the cart
     */
    @ApiModelProperty(value = "The item price when it was added to the cart")
    @JsonProperty(PRICE_WHEN_ADDED)
    public BigDecimal getPriceWhenAdded() {
        return priceWhenAdded;
    }

    public void setPriceWhenAdded(BigDecimal priceWhenAdded) {
        this.priceWhenAdded = priceWhenAdded;
    }

    /**
     * The current price of the item
     */
    @ApiModelProperty(value = "The current price of the item")
    @JsonProperty(PRICE)
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * The promotional price of the item, if its promotional period is active
     */
    @ApiModelProperty(value = "The promotional price of the item, if its promotional period is active")
    @JsonProperty(PROMOTIONAL_PRICE)
    public BigDecimal getPromotionalPrice() {
        return promotionalPrice;
    }

    public void setPromotionalPrice(BigDecimal promotionalPrice) {
        this.promotionalPrice = promotionalPrice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ShoppingCartItem)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ShoppingCartItem shoppingCartItem = (ShoppingCartItem) o;
        // Objects.equals treats two null prices as equal and a null against a value as different.
        return Objects.equals(this.priceWhenAdded, shoppingCartItem.priceWhenAdded) &&
                Objects.equals(this.price, shoppingCartItem.price) &&
                Objects.equals(this.promotionalPrice, shoppingCartItem.promotionalPrice);
    }

    @Override
    public int hashCode() {
        // super.hashCode() is folded in to match the super.equals check, so items equal under
        // equals always get the same hash.
        return Objects.hash(super.hashCode(), priceWhenAdded, price, promotionalPrice);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ShoppingCartItem {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    priceWhenAdded: ").append(toIndentedString(priceWhenAdded)).append("\n");
        sb.append("    price: ").append(toIndentedString(price)).append("\n");
        sb.append("    promotionalPrice: ").append(toIndentedString(promotionalPrice)).append("\n");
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
        // Indents every line after the first by four spaces so nested output stays inside this
        // class's braces; a null value prints as the word null.
        return o.toString().replace("\n", "\n    ");
    }
}
