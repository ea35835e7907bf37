/*
 * Holds the currency and the list of delivery methods a client can choose from when setting an
 * order's delivery method. Jackson reads and writes it through the annotated getters and setters.
 * The key constants feed the @JsonProperty annotations, and equals, hashCode and toString all work
 * over the same two fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Data used to set the delivery method of an order
 */
@ApiModel(description = "Data used to set the delivery method of an order")
public class OrderDataForSetDeliveryMethod implements RestModel {

    /**
     * These strings are the JSON keys, so changing one renames that field for every client that
     * reads or sends it.
     */
    public static final String CURRENCY = "currency";
    public static final String DELIVERY_METHODS = "deliveryMethods";

    private Currency currency = null;
    /**
     * Starts as an empty list so a new instance reports no methods instead of null; passing null
     * to the setter replaces it.
     */
    private List<AdDeliveryMethod> deliveryMethods = new ArrayList<>();

    /**
     * The order currency
     **/
    @ApiModelProperty(value = "The order currency")
    @JsonProperty(CURRENCY)
    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * The delivery methods which can be chosen
     **/
    @ApiModelProperty(value = "The delivery methods which can be chosen")
    @JsonProperty(DELIVERY_METHODS)
    public List<AdDeliveryMethod> getDeliveryMethods() {
        return deliveryMethods;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through this
     * object.
     */
    public void setDeliveryMethods(List<AdDeliveryMethod> deliveryMethods) {
        this.deliveryMethods = deliveryMethods;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof OrderDataForSetDeliveryMethod)) {
            return false;
        }
        OrderDataForSetDeliveryMethod orderDataForSetDeliveryMethod = (OrderDataForSetDeliveryMethod) o;
        // List equality is order-sensitive, so the same delivery methods in a different order make
        // two instances unequal.
        return Objects.equals(this.currency, orderDataForSetDeliveryMethod.currency) &&
                Objects.equals(this.deliveryMethods, orderDataForSetDeliveryMethod.deliveryMethods);
    }

    @Override
    public int hashCode() {
        return Objects.hash(currency, deliveryMethods);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class OrderDataForSetDeliveryMethod {\n");
        sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
        sb.append("    deliveryMethods: ").append(toIndentedString(deliveryMethods)).append("\n");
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
        // Indents nested lines, so "a\nb" becomes "a\n    b" and a multi-line value lines up under
        // its label.
        return o.toString().replace("\n", "\n    ");
    }
}
