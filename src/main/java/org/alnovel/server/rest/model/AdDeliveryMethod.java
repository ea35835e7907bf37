/*
 * Describes one way an advertised item can be delivered: free text, how the delivery is charged,
 * the amount charged and an expected delivery time. These four fields sit on top of NamedEntity
 * and, together with it, make up equality, hashing and the debug text. All four start null and are
 * set independently, so nothing here ties chargeAmount to chargeType.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * A delivery method of an advertisement
 */
@ApiModel(description = "A delivery method of an advertisement")
public class AdDeliveryMethod extends NamedEntity implements RestModel {

    public static final String DESCRIPTION = "description";
    public static final String CHARGE_TYPE = "chargeType";
    public static final String CHARGE_AMOUNT = "chargeAmount";
    public static final String DELIVERY_TIME = "deliveryTime";

    private String description = null;
    private AdDeliveryMethodChargeEnum chargeType = null;
    /**
     * BigDecimal keeps the amount exact, and since it is not compared against chargeType, any
     * combination the setters receive is stored.
     */
    private BigDecimal chargeAmount = null;
    /**
     * TimeInterval's own equals and toString decide how delivery times compare and print.
     */
    private TimeInterval deliveryTime = null;

    /**
     * The delivery method details
     **/
    @ApiModelProperty(value = "The delivery method details")
    @JsonProperty(DESCRIPTION)
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * How the delivery is charged
     **/
    @ApiModelProperty(value = "How the delivery is charged")
    @JsonProperty(CHARGE_TYPE)
    public AdDeliveryMethodChargeEnum getChargeType() {
        return chargeType;
    }

    public void setChargeType(AdDeliveryMethodChargeEnum chargeType) {
        this.chargeType = chargeType;
    }

    /**
     * The amount charged for the delivery
     **/
    @ApiModelProperty(value = "The amount charged for the delivery")
    @JsonProperty(CHARGE_AMOUNT)
    public BigDecimal getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(BigDecimal chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    /**
     * The expected delivery time
     **/
    @ApiModelProperty(value = "The expected delivery time")
    @JsonProperty(DELIVERY_TIME)
    public TimeInterval getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(TimeInterval deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AdDeliveryMethod)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AdDeliveryMethod adDeliveryMethod = (AdDeliveryMethod) o;
        // BigDecimal.equals also compares scale, so charge amounts of 5.0 and 5.00 make two
        // otherwise equal methods unequal.
        return Objects.equals(this.description, adDeliveryMethod.description) &&
                Objects.equals(this.chargeType, adDeliveryMethod.chargeType) &&
                Objects.equals(this.chargeAmount, adDeliveryMethod.chargeAmount) &&
                Objects.equals(this.deliveryTime, adDeliveryMethod.deliveryTime);
    }

    @Override
    public int hashCode() {
        // BigDecimal.hashCode likewise depends on scale, which keeps this hash consistent with the
        // equality above.
        return Objects.hash(super.hashCode(), description, chargeType, chargeAmount, deliveryTime);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AdDeliveryMethod {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        sb.append("    chargeType: ").append(toIndentedString(chargeType)).append("\n");
        // The amount prints through BigDecimal.toString, which may use exponent notation, for
        // example 1E+3 for an unscaled value of 1 with scale -3.
        sb.append("    chargeAmount: ").append(toIndentedString(chargeAmount)).append("\n");
        sb.append("    deliveryTime: ").append(toIndentedString(deliveryTime)).append("\n");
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
        // Values whose text contains no newline pass through unchanged; only embedded newlines
        // gain the indent.
        return o.toString().replace("\n", "\n    ");
    }
}
