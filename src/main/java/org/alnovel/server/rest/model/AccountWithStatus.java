/*
 * Adds a current AccountStatus to the account model that already carries a currency, under the
 * JSON key "status". As in the other account variants, equals, hashCode and toString start from
 * AccountWithCurrency and then add the status.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * An account with its status
 */
@ApiModel(description = "An account with its status")
public class AccountWithStatus extends AccountWithCurrency implements RestModel {

    public static final String STATUS = "status";

    /**
     * This stays null until set, and toString then prints "status: null".
     */
    private AccountStatus status = null;

    /**
     * The account status
     **/
    @ApiModelProperty(value = "The account status")
    @JsonProperty(STATUS)
    public AccountStatus getStatus() {
        return status;
    }

    public void setStatus(AccountStatus status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Instances of AccountWithHistoryStatus fail this test even though both classes extend
        // AccountWithCurrency and share the "status" key.
        if (o == null || !(o instanceof AccountWithStatus)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AccountWithStatus accountWithStatus = (AccountWithStatus) o;
        return Objects.equals(this.status, accountWithStatus.status);
    }

    @Override
    public int hashCode() {
        // The parent hash comes first and then the status, the same order in which equals checks
        // them.
        return Objects.hash(super.hashCode(), status);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AccountWithStatus {\n");
        // The super call yields the AccountWithCurrency block, which itself embeds the Account
        // block, and each nested level gains four more spaces.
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
