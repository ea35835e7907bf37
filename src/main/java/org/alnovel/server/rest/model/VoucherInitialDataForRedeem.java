/*
 * Holds one optional value, the input mask for voucher tokens, which Jackson exchanges under the
 * name "mask". It has no superclass, so equals, hashCode and toString cover only this one field.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Initial data for redeeming a voucher
 */
@ApiModel(description = "Initial data for redeeming a voucher")
public class VoucherInitialDataForRedeem implements RestModel {

    public static final String MASK = "mask";

    /**
     * Null when no mask is set; two instances that both have null masks are equal.
     */
    private String mask = null;

    /**
     * The input mask for voucher tokens, if any
     */
    @ApiModelProperty(value = "The input mask for voucher tokens, if any")
    @JsonProperty(MASK)
    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof VoucherInitialDataForRedeem)) {
            return false;
        }
        VoucherInitialDataForRedeem voucherInitialDataForRedeem = (VoucherInitialDataForRedeem) o;
        return Objects.equals(this.mask, voucherInitialDataForRedeem.mask);
    }

    @Override
    public int hashCode() {
        // Objects.hash over the single field, matching equals; a null mask gives a fixed hash.
        return Objects.hash(mask);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class VoucherInitialDataForRedeem {\n");
        sb.append("    mask: ").append(toIndentedString(mask)).append("\n");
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
        // Turns "a\nb" into "a\n    b", so any line breaks in the mask stay indented in the
        // output.
        return o.toString().replace("\n", "\n    ");
    }
}
