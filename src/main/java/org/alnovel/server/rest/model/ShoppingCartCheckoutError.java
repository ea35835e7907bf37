/*
 * Describes a failed cart checkout by adding a checkout-specific code and a nested shopping cart
 * error to the fields inherited from Error. The code is a ShoppingCartCheckoutErrorCode, which
 * Jackson writes as its string value, for example "products". The API description ties
 * shoppingCartError to that code, but the setters accept any combination. equals, hashCode and
 * toString each put the parent's result ahead of the two local fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Error when checking out a shopping cart
 */
@ApiModel(description = "Error when checking out a shopping cart")
public class ShoppingCartCheckoutError extends Error implements RestModel {

    public static final String CODE = "code";
    public static final String SHOPPING_CART_ERROR = "shoppingCartError";

    private ShoppingCartCheckoutErrorCode code = null;
    /**
     * Described as filled only when code is PRODUCTS; nothing here clears it when the code is
     * changed.
     */
    private ShoppingCartError shoppingCartError = null;

    /**
     * The error code
     */
    @ApiModelProperty(value = "The error code")
    @JsonProperty(CODE)
    public ShoppingCartCheckoutErrorCode getCode() {
        return code;
    }

    public void setCode(ShoppingCartCheckoutErrorCode code) {
        this.code = code;
    }

    /**
     * Only when `code` is `products`: the error related to the products
     */
    @ApiModelProperty(value = "Only when `code` is `products`: the error related to the products")
    @JsonProperty(SHOPPING_CART_ERROR)
    public ShoppingCartError getShoppingCartError() {
        return shoppingCartError;
    }

    public void setShoppingCartError(ShoppingCartError shoppingCartError) {
        this.shoppingCartError = shoppingCartError;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ShoppingCartCheckoutError)) {
            return false;
        }
        // The inherited fields must match before code and shoppingCartError are compared.
        if (!super.equals(o)) {
            return false;
        }
        ShoppingCartCheckoutError shoppingCartCheckoutError = (ShoppingCartCheckoutError) o;
        return Objects.equals(this.code, shoppingCartCheckoutError.code) &&
                Objects.equals(this.shoppingCartError, shoppingCartCheckoutError.shoppingCartError);
    }

    @Override
    public int hashCode() {
        // Mixes in the parent hash first, in line with equals.
        return Objects.hash(super.hashCode(), code, shoppingCartError);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ShoppingCartCheckoutError {\n");
        // The parent's output is nested as the first indented block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
        sb.append("    shoppingCartError: ").append(toIndentedString(shoppingCartError)).append("\n");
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
