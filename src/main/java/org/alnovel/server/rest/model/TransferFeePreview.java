/*
 * Holds one fee preview as two JSON properties: a reference to the fee and its amount, both null
 * until set. Jackson reads and writes them through the annotated getters and plain setters, and
 * Swagger documents them from the same getters. equals, hashCode and toString all work over these
 * same two fields, so a field added later must go into all three to keep equal objects hashing
 * alike.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * A fee that will be applied to a payment
 */
@ApiModel(description = "A fee that will be applied to a payment")
public class TransferFeePreview implements RestModel {

    /**
     * JSON property names used by the getter annotations; renaming one changes the wire format.
     */
    public static final String FEE = "fee";
    public static final String AMOUNT = "amount";

    private EntityReference fee = null;
    private BigDecimal amount = null;

    /**
     * The transfer fee
     */
    @ApiModelProperty(value = "The transfer fee")
    @JsonProperty(FEE)
    public EntityReference getFee() {
        return fee;
    }

    public void setFee(EntityReference fee) {
        this.fee = fee;
    }

    /**
     * The fee amount
     */
    @ApiModelProperty(value = "The fee amount")
    @JsonProperty(AMOUNT)
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof TransferFeePreview)) {
            return false;
        }
        TransferFeePreview transferFeePreview = (TransferFeePreview) o;
        // BigDecimal.equals also compares scale, so amounts 1.0 and 1.00 make two previews
        // unequal.
        return Objects.equals(this.fee, transferFeePreview.fee) &&
                Objects.equals(this.amount, transferFeePreview.amount);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fee, amount);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class TransferFeePreview {\n");
        sb.append("    fee: ").append(toIndentedString(fee)).append("\n");
        sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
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
        // Continuation lines are pushed right, so "a\nb" becomes "a\n    b"; a null value prints
        // as the text null.
        return o.toString().replace("\n", "\n    ");
    }
}
