/*
 * Represents one voucher as exposed by the REST API: the inherited Entity data plus a token, an
 * amount and a status. It does no checking of its own. equals and hashCode first defer to Entity
 * and then compare the three fields, and toString nests the Entity text above them.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * A voucher is a token which is used to buy at places that accept payments
 */
@ApiModel(description = "A voucher is a token which is used to buy at places that accept payments")
public class Voucher extends Entity implements RestModel {

    public static final String TOKEN = "token";
    public static final String AMOUNT = "amount";
    public static final String STATUS = "status";

    private String token = null;
    /**
     * BigDecimal keeps its scale, and BigDecimal.equals compares scale as well as value. So
     * amounts of 10.0 and 10.00 make two otherwise identical vouchers unequal and give them
     * different hashes.
     */
    private BigDecimal amount = null;
    private VoucherStatusEnum status = null;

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
     * The voucher status
     */
    @ApiModelProperty(value = "The voucher status")
    @JsonProperty(STATUS)
    public VoucherStatusEnum getStatus() {
        return status;
    }

    public void setStatus(VoucherStatusEnum status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof Voucher)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        Voucher voucher = (Voucher) o;
        // Token comparison is exact and case-sensitive, as String.equals is. Status compares enum
        // constants.
        return Objects.equals(this.token, voucher.token) &&
                Objects.equals(this.amount, voucher.amount) &&
                Objects.equals(this.status, voucher.status);
    }

    @Override
    public int hashCode() {
        // Covers the Entity hash plus the same three fields that equals compares, so equal
        // vouchers keep equal hashes.
        return Objects.hash(super.hashCode(), token, amount, status);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Voucher {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    token: ").append(toIndentedString(token)).append("\n");
        sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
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
        // Amounts print through BigDecimal.toString, which can use exponent notation such as 1E+3.
        // A null field prints as null.
        return o.toString().replace("\n", "\n    ");
    }
}
