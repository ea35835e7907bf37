/*
 * Adds the currency, as a full Currency object, to the transfer type properties of TransferType,
 * under the currency JSON key. Its equals, hashCode and toString each call the TransferType
 * version first, so the inherited values, the from and to references and the currency must all
 * match.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A transfer type, with its currency
 */
@ApiModel(description = "A transfer type, with its currency")
public class TransferTypeWithCurrency extends TransferType implements RestModel {

    public static final String CURRENCY = "currency";

    private Currency currency = null;

    /**
     * The transfer type currency
     */
    @ApiModelProperty(value = "The transfer type currency")
    @JsonProperty(CURRENCY)
    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof TransferTypeWithCurrency)) {
            return false;
        }
        // Delegating here brings in the from and to checks of TransferType and the checks above
        // it.
        if (!super.equals(o)) {
            return false;
        }
        TransferTypeWithCurrency transferTypeWithCurrency = (TransferTypeWithCurrency) o;
        return Objects.equals(this.currency, transferTypeWithCurrency.currency);
    }

    @Override
    public int hashCode() {
        // Chains through the TransferType hash, which already covers from and to.
        return Objects.hash(super.hashCode(), currency);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class TransferTypeWithCurrency {\n");
        // The TransferType text already holds its own nested parent block, so this output nests
        // two levels deep.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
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
