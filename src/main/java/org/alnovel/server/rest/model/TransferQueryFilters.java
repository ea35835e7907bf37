/*
 * Extends the base transfer query filters with three optional string criteria: a currency and the
 * source and destination account types. Each is a plain string that, per its documentation, may
 * hold either an id or an internal name, and each stays null when the client does not send it.
 * Jackson binds the currency, fromAccountType and toAccountType JSON keys through the annotated
 * getters. equals, hashCode and toString combine the parent's result with these three fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Query filters for transfers over multiple accounts
 */
@ApiModel(description = "Query filters for transfers over multiple accounts")
public class TransferQueryFilters extends BaseTransferQueryFilters implements RestModel {

    /**
     * JSON keys for the three criteria, also used in the getter annotations, so changing one
     * alters the accepted request format.
     */
    public static final String CURRENCY = "currency";
    public static final String FROM_ACCOUNT_TYPE = "fromAccountType";
    public static final String TO_ACCOUNT_TYPE = "toAccountType";

    private String currency = null;
    private String fromAccountType = null;
    private String toAccountType = null;

    /**
     * The currency id or internal name
     */
    @ApiModelProperty(value = "The currency id or internal name")
    @JsonProperty(CURRENCY)
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * The source account type id or internal name
     */
    @ApiModelProperty(value = "The source account type id or internal name")
    @JsonProperty(FROM_ACCOUNT_TYPE)
    public String getFromAccountType() {
        return fromAccountType;
    }

    public void setFromAccountType(String fromAccountType) {
        this.fromAccountType = fromAccountType;
    }

    /**
     * The destination account type id or internal name
     */
    @ApiModelProperty(value = "The destination account type id or internal name")
    @JsonProperty(TO_ACCOUNT_TYPE)
    public String getToAccountType() {
        return toAccountType;
    }

    public void setToAccountType(String toAccountType) {
        this.toAccountType = toAccountType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof TransferQueryFilters)) {
            return false;
        }
        // Inherited criteria are compared before the local ones, so filters that differ only in
        // the base fields are unequal.
        if (!super.equals(o)) {
            return false;
        }
        TransferQueryFilters transferQueryFilters = (TransferQueryFilters) o;
        // Comparison is exact string equality, so an id and an internal name for the same currency
        // or account type count as different filters.
        return Objects.equals(this.currency, transferQueryFilters.currency) &&
                Objects.equals(this.fromAccountType, transferQueryFilters.fromAccountType) &&
                Objects.equals(this.toAccountType, transferQueryFilters.toAccountType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), currency, fromAccountType, toAccountType);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class TransferQueryFilters {\n");
        // The parent text may span several lines; toIndentedString shifts its later lines four
        // spaces right so they nest under this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
        sb.append("    fromAccountType: ").append(toIndentedString(fromAccountType)).append("\n");
        sb.append("    toAccountType: ").append(toIndentedString(toAccountType)).append("\n");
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
