/*
 * Holds what a redeem operation shows about one voucher, adding its token, amount and buyer to the
 * inherited basic voucher data. Values enter only through the setters and leave through getters
 * that Jackson maps to the names in the constants. equals, hashCode and toString each start from
 * the superclass result and then cover the three fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Data used to redeem a voucher
 */
@ApiModel(description = "Data used to redeem a voucher")
public class VoucherDataForRedeem extends VoucherBasicData implements RestModel {

    public static final String TOKEN = "token";
    public static final String AMOUNT = "amount";
    public static final String BUYER = "buyer";

    /**
     * All three fields stay null until their setters are called.
     */
    private String token = null;
    private BigDecimal amount = null;
    private User buyer = null;

    /**
     * The voucher token
     */
    @ApiModelProperty(value = "The voucher token")
    @JsonProperty(TOKEN)
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The voucher amount
     */
    @ApiModelProperty(value = "The voucher amount")
    @JsonProperty(AMOUNT)
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * The user who bought the voucher
     */
    @ApiModelProperty(value = "The user who bought the voucher")
    @JsonProperty(BUYER)
    public User getBuyer() {
        return buyer;
    }

    public void setBuyer(User buyer) {
        this.buyer = buyer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof VoucherDataForRedeem)) {
            return false;
        }
        // Inherited data must match before token, amount and buyer are compared.
        if (!super.equals(o)) {
            return false;
        }
        VoucherDataForRedeem voucherDataForRedeem = (VoucherDataForRedeem) o;
        // amount is compared with BigDecimal equality, which includes scale, so 5 and 5.00 are not
        // equal; nulls on both sides are equal.
        return Objects.equals(this.token, voucherDataForRedeem.token) &&
                Objects.equals(this.amount, voucherDataForRedeem.amount) &&
                Objects.equals(this.buyer, voucherDataForRedeem.buyer);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, including the superclass hash, so equal objects hash
        // alike.
        return Objects.hash(super.hashCode(), token, amount, buyer);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class VoucherDataForRedeem {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    token: ").append(toIndentedString(token)).append("\n");
        sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
        sb.append("    buyer: ").append(toIndentedString(buyer)).append("\n");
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
        // Indents continuation lines by four spaces, so a multi-line buyer string stays nested
        // under its label.
        return o.toString().replace("\n", "\n    ");
    }
}
