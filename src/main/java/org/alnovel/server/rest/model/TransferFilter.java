/*
 * Adds an account type reference to the named-entity properties inherited from
 * InternalNamedEntity, serialized under the accountType JSON key. equals and hashCode first defer
 * to the parent and then check this one field, so two filters match only when both the inherited
 * state and the account type agree. toString nests the parent's text, indented, inside its own
 * block.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Reference to a transfer filter
 */
@ApiModel(description = "Reference to a transfer filter")
public class TransferFilter extends InternalNamedEntity implements RestModel {

    public static final String ACCOUNT_TYPE = "accountType";

    private EntityReference accountType = null;

    /**
     * The account type this filter belongs to
     */
    @ApiModelProperty(value = "The account type this filter belongs to")
    @JsonProperty(ACCOUNT_TYPE)
    public EntityReference getAccountType() {
        return accountType;
    }

    public void setAccountType(EntityReference accountType) {
        this.accountType = accountType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof TransferFilter)) {
            return false;
        }
        // The parent comparison runs first; without it, two filters with the same account type but
        // different inherited values would count as equal.
        if (!super.equals(o)) {
            return false;
        }
        TransferFilter transferFilter = (TransferFilter) o;
        return Objects.equals(this.accountType, transferFilter.accountType);
    }

    @Override
    public int hashCode() {
        // Mixing in the parent hash keeps hashCode consistent with equals, which also checks
        // inherited state.
        return Objects.hash(super.hashCode(), accountType);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class TransferFilter {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    accountType: ").append(toIndentedString(accountType)).append("\n");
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
