/*
 * Carries a shopping cart failure for the REST layer as a Jackson bean: an error code plus,
 * depending on that code, either the webshop ad or the seller involved. Fields start null and are
 * filled only through the setters, while the getters carry the JSON key names and Swagger
 * descriptions. Equality, hashing and the text form each start from the superclass result and then
 * add the three fields here, so two errors match only when the inherited state and all three
 * fields match.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Error when interacting with a shopping cart
 */
@ApiModel(description = "Error when interacting with a shopping cart")
public class ShoppingCartError extends Error implements RestModel {

    /**
     * JSON property names used by the getter annotations, so a constant and its serialized key
     * always agree.
     */
    public static final String CODE = "code";
    public static final String AD = "ad";
    public static final String SELLER = "seller";

    /**
     * All three start null, and nothing here ties ad or seller to the chosen code, so a caller
     * must set whichever one that code calls for.
     */
    private ShoppingCartErrorCode code = null;
    private WebshopAd ad = null;
    private User seller = null;

    /**
     * The error code
     */
    @ApiModelProperty(value = "The error code")
    @JsonProperty(CODE)
    public ShoppingCartErrorCode getCode() {
        return code;
    }

    public void setCode(ShoppingCartErrorCode code) {
        this.code = code;
    }

    /**
     * Only when `code` is `notEnoughStock`: the webshop ad without stock
     */
    @ApiModelProperty(value = "Only when `code` is `notEnoughStock`: the webshop ad without stock")
    @JsonProperty(AD)
    public WebshopAd getAd() {
        return ad;
    }

    public void setAd(WebshopAd ad) {
        this.ad = ad;
    }

    /**
     * Only when `code` is `canNotBuyFromSeller`: the seller
     */
    @ApiModelProperty(value = "Only when `code` is `canNotBuyFromSeller`: the seller")
    @JsonProperty(SELLER)
    public User getSeller() {
        return seller;
    }

    public void setSeller(User seller) {
        this.seller = seller;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ShoppingCartError)) {
            return false;
        }
        // The inherited fields are compared first, and a mismatch there returns false before any
        // field of this class is read.
        if (!super.equals(o)) {
            return false;
        }
        ShoppingCartError shoppingCartError = (ShoppingCartError) o;
        return Objects.equals(this.code, shoppingCartError.code) &&
                Objects.equals(this.ad, shoppingCartError.ad) &&
                Objects.equals(this.seller, shoppingCartError.seller);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), code, ad, seller);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ShoppingCartError {\n");
        // The superclass text goes on its own line, and any line breaks inside it get the same
        // four-space indent.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
        sb.append("    ad: ").append(toIndentedString(ad)).append("\n");
        sb.append("    seller: ").append(toIndentedString(seller)).append("\n");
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
        // Each line break is followed by four spaces, so "a\nb" becomes "a\n    b"; the first line
        // is left alone because the caller already indents it.
        return o.toString().replace("\n", "\n    ");
    }
}
