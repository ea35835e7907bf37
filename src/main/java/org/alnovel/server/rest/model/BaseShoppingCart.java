/*
 * Describes a shopping cart for one seller and one currency, on top of the Entity base data, and
 * flags whether the balance is too low to check out. Jackson reads and writes the three fields
 * through the annotated getters, keyed by the CURRENCY, SELLER and INSUFFICIENT_BALANCE constants.
 * equals and hashCode combine the Entity result with all three fields, and toString nests the
 * parent's text before it lists them.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Common data for a shopping cart
 */
@ApiModel(description = "Common data for a shopping cart")
public class BaseShoppingCart extends Entity implements RestModel {

    public static final String CURRENCY = "currency";
    public static final String SELLER = "seller";
    public static final String INSUFFICIENT_BALANCE = "insufficientBalance";

    private Currency currency = null;
    private User seller = null;
    /**
     * Boxed Boolean, so the flag has three states: null when not set, then true or false.
     */
    private Boolean insufficientBalance = null;

    /**
     * The shopping cart currency
     **/
    @ApiModelProperty(value = "The shopping cart currency")
    @JsonProperty(CURRENCY)
    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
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
     * Is the balance insufficient to check out this shopping cart?
     **/
    @ApiModelProperty(value = "Is the balance insufficient to check out this shopping cart?")
    @JsonProperty(INSUFFICIENT_BALANCE)
    public Boolean getInsufficientBalance() {
        return insufficientBalance;
    }

    public void setInsufficientBalance(Boolean insufficientBalance) {
        this.insufficientBalance = insufficientBalance;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof BaseShoppingCart)) {
            return false;
        }
        // The parent comparison runs after the type check, so the cast below happens only once the
        // runtime type and the parent data both fit.
        if (!super.equals(o)) {
            return false;
        }
        BaseShoppingCart baseShoppingCart = (BaseShoppingCart) o;
        // Objects.equals treats null and false as different, so a cart with the flag unset does
        // not equal one where it is false.
        return Objects.equals(this.currency, baseShoppingCart.currency) &&
                Objects.equals(this.seller, baseShoppingCart.seller) &&
                Objects.equals(this.insufficientBalance, baseShoppingCart.insufficientBalance);
    }

    @Override
    public int hashCode() {
        // Hashes the same four inputs that equals compares, so equal carts always get the same
        // hash.
        return Objects.hash(super.hashCode(), currency, seller, insufficientBalance);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class BaseShoppingCart {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
        sb.append("    seller: ").append(toIndentedString(seller)).append("\n");
        sb.append("    insufficientBalance: ").append(toIndentedString(insufficientBalance)).append("\n");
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
