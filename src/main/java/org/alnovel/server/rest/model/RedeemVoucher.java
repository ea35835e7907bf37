/*
 * Carries the custom field values a caller supplies when redeeming a voucher, as a string map
 * serialized under customValues. Equality, hashing and text output depend on that map alone.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Parameters for redeeming a voucher
 */
@ApiModel(description = "Parameters for redeeming a voucher")
public class RedeemVoucher implements RestModel {

    public static final String CUSTOM_VALUES = "customValues";

    /**
     * LinkedHashMap keeps insertion order, so entries are iterated and serialized in the order
     * they were put; it starts empty, so no values gives an empty JSON object.
     */
    private Map<String, String> customValues = new LinkedHashMap<>();

    /**
     * The redeem custom field values, keyed by field internal name or id
     */
    @ApiModelProperty(value = "The redeem custom field values, keyed by field internal name or id")
    @JsonProperty(CUSTOM_VALUES)
    public Map<String, String> getCustomValues() {
        // Returns the live map, so callers can put values straight into it.
        return customValues;
    }

    public void setCustomValues(Map<String, String> customValues) {
        // Stores the given map as is; a map of another type may not keep insertion order.
        this.customValues = customValues;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof RedeemVoucher)) {
            return false;
        }
        RedeemVoucher redeemVoucher = (RedeemVoucher) o;
        // Map equality ignores order, so the same keys and values put in a different order still
        // compare equal.
        return Objects.equals(this.customValues, redeemVoucher.customValues);
    }

    @Override
    public int hashCode() {
        // A map's hash is the sum of its entry hashes, so it is order-independent too, matching
        // equals.
        return Objects.hash(customValues);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RedeemVoucher {\n");
        sb.append("    customValues: ").append(toIndentedString(customValues)).append("\n");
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
