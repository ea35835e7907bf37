/*
 * Adds a delivery method name, a charge amount and an estimated delivery time to the order-action
 * fields inherited from BaseOrderAction, read and written as JSON under the constant keys. All
 * three added fields start null, so any omitted in the input stay null. Equality, hashing and
 * printing go to the parent first and then cover the three local fields, so two objects match only
 * when both parts match.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Parameters for setting the delivery method of an order
 */
@ApiModel(description = "Parameters for setting the delivery method of an order")
public class SetDeliveryMethod extends BaseOrderAction implements RestModel {

    public static final String NAME = "name";
    public static final String CHARGE_AMOUNT = "chargeAmount";
    public static final String TIME = "time";

    private String name = null;
    /**
     * No sign or range check is made here, so zero, negative or null amounts are stored as given.
     */
    private BigDecimal chargeAmount = null;
    private TimeInterval time = null;

    /**
     * The delivery method name
     */
    @ApiModelProperty(value = "The delivery method name")
    @JsonProperty(NAME)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The amount charged for the delivery
     */
    @ApiModelProperty(value = "The amount charged for the delivery")
    @JsonProperty(CHARGE_AMOUNT)
    public BigDecimal getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(BigDecimal chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    /**
     * The estimated delivery time
     */
    @ApiModelProperty(value = "The estimated delivery time")
    @JsonProperty(TIME)
    public TimeInterval getTime() {
        return time;
    }

    public void setTime(TimeInterval time) {
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof SetDeliveryMethod)) {
            return false;
        }
        // Inherited fields are compared before local ones, and a difference there returns false at
        // once.
        if (!super.equals(o)) {
            return false;
        }
        SetDeliveryMethod setDeliveryMethod = (SetDeliveryMethod) o;
        // BigDecimal.equals also compares scale, so charge amounts of 10.0 and 10.00 make two
        // otherwise identical objects unequal.
        return Objects.equals(this.name, setDeliveryMethod.name) &&
                Objects.equals(this.chargeAmount, setDeliveryMethod.chargeAmount) &&
                Objects.equals(this.time, setDeliveryMethod.time);
    }

    @Override
    public int hashCode() {
        // The parent hash is folded in first, matching the parent check in equals.
        return Objects.hash(super.hashCode(), name, chargeAmount, time);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class SetDeliveryMethod {\n");
        // Prints the inherited part as an indented block ahead of the local fields.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    chargeAmount: ").append(toIndentedString(chargeAmount)).append("\n");
        sb.append("    time: ").append(toIndentedString(time)).append("\n");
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
