/*
 * Wraps a single nullable view flag for the user's own payment requests, serialized under the key
 * in VIEW, with value-based equals and hashCode and a debugging toString.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Permissions over own payment requests
 */
@ApiModel(description = "Permissions over own payment requests")
public class PaymentRequestsPermissions implements RestModel {

    public static final String VIEW = "view";

    /**
     * Null, FALSE and TRUE stay distinct; unboxing a null from getView into a boolean throws
     * NullPointerException.
     */
    private Boolean view = null;

    /**
     * Can view payment requests?
     */
    @ApiModelProperty(value = "Can view payment requests?")
    @JsonProperty(VIEW)
    public Boolean getView() {
        return view;
    }

    public void setView(Boolean view) {
        this.view = view;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PaymentRequestsPermissions)) {
            return false;
        }
        PaymentRequestsPermissions paymentRequestsPermissions = (PaymentRequestsPermissions) o;
        // Null-safe comparison: two unset flags are equal.
        return Objects.equals(this.view, paymentRequestsPermissions.view);
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the single value in an array, so a null view hashes to 31 and TRUE to
        // 31 + 1231 = 1262.
        return Objects.hash(view);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PaymentRequestsPermissions {\n");
        sb.append("    view: ").append(toIndentedString(view)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null prints as the text null rather than throwing.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
