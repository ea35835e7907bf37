/*
 * A model for the buyer accepting an order, adding a payment type (an id or qualified internal
 * name) to what BaseOrderAction holds. equals, hashCode and toString each first call the
 * BaseOrderAction version and then add paymentType.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Data used to accept an order by the buyer
 */
@ApiModel(description = "Data used to accept an order by the buyer")
public class AcceptOrderByBuyer extends BaseOrderAction implements RestModel {

    public static final String PAYMENT_TYPE = "paymentType";

    private String paymentType = null;

    /**
     * Either id or qualified internal name of the payment type
     **/
    @ApiModelProperty(value = "Either id or qualified internal name of the payment type")
    @JsonProperty(PAYMENT_TYPE)
    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AcceptOrderByBuyer)) {
            return false;
        }
        // The parent comparison runs before the cast, so the parts held by BaseOrderAction must
        // match as well as paymentType.
        if (!super.equals(o)) {
            return false;
        }
        AcceptOrderByBuyer acceptOrderByBuyer = (AcceptOrderByBuyer) o;
        return Objects.equals(this.paymentType, acceptOrderByBuyer.paymentType);
    }

    @Override
    public int hashCode() {
        // Mixes the parent's hash with paymentType, following the same two steps as equals.
        return Objects.hash(super.hashCode(), paymentType);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AcceptOrderByBuyer {\n");
        // The parent's toString is printed first as an indented nested block, then this class's
        // own field.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    paymentType: ").append(toIndentedString(paymentType)).append("\n");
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
