/*
 * Holds the quantity and product of an order item, on top of the data inherited from Entity.
 * Jackson maps the two fields through the annotated getters, with the QUANTITY and PRODUCT
 * constants as JSON keys. equals, hashCode and toString each start from the Entity result and then
 * add both local fields, so parent data and local data must both match.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Common data for an order item
 */
@ApiModel(description = "Common data for an order item")
public class BaseOrderItem extends Entity implements RestModel {

    public static final String QUANTITY = "quantity";
    public static final String PRODUCT = "product";

    /**
     * Both fields start null, and nothing in this class checks that quantity is positive or that a
     * product is set.
     */
    private BigDecimal quantity = null;
    private WebshopAd product = null;

    /**
     * The item quantity
     **/
    @ApiModelProperty(value = "The item quantity")
    @JsonProperty(QUANTITY)
    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    /**
     * The webshop product
     **/
    @ApiModelProperty(value = "The webshop product")
    @JsonProperty(PRODUCT)
    public WebshopAd getProduct() {
        return product;
    }

    public void setProduct(WebshopAd product) {
        this.product = product;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof BaseOrderItem)) {
            return false;
        }
        // Parent fields are compared first, and if they differ the local fields are never read.
        if (!super.equals(o)) {
            return false;
        }
        BaseOrderItem baseOrderItem = (BaseOrderItem) o;
        // BigDecimal equality counts scale, so a quantity of 1.0 does not equal a quantity of 1.00
        // here.
        return Objects.equals(this.quantity, baseOrderItem.quantity) &&
                Objects.equals(this.product, baseOrderItem.product);
    }

    @Override
    public int hashCode() {
        // super.hashCode() is folded in first, so the hash agrees with equals, which also checks
        // the parent.
        return Objects.hash(super.hashCode(), quantity, product);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class BaseOrderItem {\n");
        // The parent's multi-line text goes through toIndentedString so that it nests inside this
        // block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    quantity: ").append(toIndentedString(quantity)).append("\n");
        sb.append("    product: ").append(toIndentedString(product)).append("\n");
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
