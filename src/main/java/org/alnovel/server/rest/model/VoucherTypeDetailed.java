/*
 * Adds the title and description shown on vouchers to a VoucherType, so an instance carries the
 * inherited name data, configuration and image plus these two strings. Each of equals, hashCode
 * and toString calls VoucherType's version first and then handles the two strings, so a change in
 * any inherited field also changes the result here.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A voucher type, with the texts shown on vouchers
 */
@ApiModel(description = "A voucher type, with the texts shown on vouchers")
public class VoucherTypeDetailed extends VoucherType implements RestModel {

    public static final String VOUCHER_TITLE = "voucherTitle";
    public static final String VOUCHER_DESCRIPTION = "voucherDescription";

    /**
     * Both default to null; for equals, a null text and an empty text are different values.
     */
    private String voucherTitle = null;
    private String voucherDescription = null;

    /**
     * The title of vouchers of this type
     */
    @ApiModelProperty(value = "The title of vouchers of this type")
    @JsonProperty(VOUCHER_TITLE)
    public String getVoucherTitle() {
        return voucherTitle;
    }

    public void setVoucherTitle(String voucherTitle) {
        this.voucherTitle = voucherTitle;
    }

    /**
     * The description of vouchers of this type
     */
    @ApiModelProperty(value = "The description of vouchers of this type")
    @JsonProperty(VOUCHER_DESCRIPTION)
    public String getVoucherDescription() {
        return voucherDescription;
    }

    public void setVoucherDescription(String voucherDescription) {
        this.voucherDescription = voucherDescription;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof VoucherTypeDetailed)) {
            return false;
        }
        // VoucherType's check runs first and covers configuration and image as well as the data it
        // inherits.
        if (!super.equals(o)) {
            return false;
        }
        VoucherTypeDetailed voucherTypeDetailed = (VoucherTypeDetailed) o;
        return Objects.equals(this.voucherTitle, voucherTypeDetailed.voucherTitle) &&
                Objects.equals(this.voucherDescription, voucherTypeDetailed.voucherDescription);
    }

    @Override
    public int hashCode() {
        // Builds on VoucherType's hash, which already includes configuration and image, then mixes
        // in title and description.
        return Objects.hash(super.hashCode(), voucherTitle, voucherDescription);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class VoucherTypeDetailed {\n");
        // VoucherType's multi-line output, which holds its own superclass block, is indented once
        // more here, so each inheritance level adds four spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    voucherTitle: ").append(toIndentedString(voucherTitle)).append("\n");
        sb.append("    voucherDescription: ").append(toIndentedString(voucherDescription)).append("\n");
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
