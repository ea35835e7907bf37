/*
 * Reject-order parameters with no fields of their own; equality, hashing and text all come from
 * the inherited order-action fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Parameters for rejecting an order
 */
@ApiModel(description = "Parameters for rejecting an order")
public class RejectOrder extends BaseOrderAction implements RestModel {

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof RejectOrder)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        // With no fields here, passing the type and parent checks is enough for equality.
        return true;
    }

    @Override
    public int hashCode() {
        // Wrapping the parent hash in Objects.hash gives 31 plus that hash, e.g. a parent hash of
        // 5 yields 36.
        return Objects.hash(super.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RejectOrder {\n");
        // The parent's text holds all the content and is nested one level in.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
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
