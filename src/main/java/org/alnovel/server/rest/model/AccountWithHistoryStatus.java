/*
 * Adds a per-period AccountHistoryStatus to the account model that already carries a currency, and
 * exposes it as the JSON key "status". Equality, hashing and toString each defer first to
 * AccountWithCurrency, so a comparison covers the inherited account and currency before the
 * status.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * An account with its status for a given period
 */
@ApiModel(description = "An account with its status for a given period")
public class AccountWithHistoryStatus extends AccountWithCurrency implements RestModel {

    /**
     * This is the same text as the status key in AccountWithStatus, but here the field holds an
     * AccountHistoryStatus rather than an AccountStatus.
     */
    public static final String STATUS = "status";

    private AccountHistoryStatus status = null;

    /**
     * The account status for the requested period
     **/
    @ApiModelProperty(value = "The account status for the requested period")
    @JsonProperty(STATUS)
    public AccountHistoryStatus getStatus() {
        return status;
    }

    public void setStatus(AccountHistoryStatus status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because the test is on this class, an AccountWithCurrency of another type is rejected
        // even if its currency matches.
        if (o == null || !(o instanceof AccountWithHistoryStatus)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AccountWithHistoryStatus accountWithHistoryStatus = (AccountWithHistoryStatus) o;
        return Objects.equals(this.status, accountWithHistoryStatus.status);
    }

    @Override
    public int hashCode() {
        // Objects.hash over the parent hash and the status; with status null the result is 31 *
        // (31 + parentHash).
        return Objects.hash(super.hashCode(), status);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AccountWithHistoryStatus {\n");
        // The whole inherited text, including the parent block nested inside it, is indented one
        // more level here.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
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
        return o.toString().replace("\n", "\n    ");
    }
}
