package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Data of an order, as returned on a search of a user's orders
 */
@ApiModel(description = "Data of an order, as returned on a search of a user's orders")
public class UserOrderResult extends OrderResult implements RestModel {

    /**
     * JSON key for the related user. Renaming it changes the field clients read.
     */
    public static final String RELATED_USER = "relatedUser";

    /**
     * Null until set. Because equals and hashCode include it, two results for the same order with
     * different related users differ.
     */
    private User relatedUser = null;

    /**
     * The other party in the order: the buyer for sales and the seller for purchases
     */
    @ApiModelProperty(value = "The other party in the order: the buyer for sales and the seller for purchases")
    @JsonProperty(RELATED_USER)
    public User getRelatedUser() {
        return relatedUser;
    }

    public void setRelatedUser(User relatedUser) {
        this.relatedUser = relatedUser;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UserOrderResult)) {
            return false;
        }
        // The inherited order fields must match before relatedUser is compared. The instanceof
        // check makes the cast below valid.
        if (!super.equals(o)) {
            return false;
        }
        UserOrderResult userOrderResult = (UserOrderResult) o;
        return Objects.equals(this.relatedUser, userOrderResult.relatedUser);
    }

    @Override
    public int hashCode() {
        // The parent hash, then relatedUser, matching exactly the fields equals checks.
        return Objects.hash(super.hashCode(), relatedUser);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserOrderResult {\n");
        // The parent block is nested here, with its later lines indented four spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    relatedUser: ").append(toIndentedString(relatedUser)).append("\n");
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
