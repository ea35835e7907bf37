/*
 * Previews an internal transaction before it is carried out: to the TransactionPreview superclass
 * it adds the destination account with its owner and a flag saying whether authorisation will be
 * needed, written to JSON under the names in TO_ACCOUNT and PENDING_AUTHORIZATION. The class only
 * holds and compares values; nothing here computes the preview. equals and hashCode combine the
 * superclass part with both fields, and toString nests the superclass and account texts with
 * four-space indentation.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Base definitions for a preview before performing an internal transaction
 */
@ApiModel(description = "Base definitions for a preview before performing an internal transaction")
public class InternalTransactionPreview extends TransactionPreview implements RestModel {

    public static final String TO_ACCOUNT = "toAccount";
    public static final String PENDING_AUTHORIZATION = "pendingAuthorization";

    private AccountWithOwner toAccount = null;
    /**
     * Boolean wrapper: null means the answer was not set, which is distinct from false, and
     * Objects.equals treats null and false as different.
     */
    private Boolean pendingAuthorization = null;

    /**
     * The destination account
     **/
    @ApiModelProperty(value = "The destination account")
    @JsonProperty(TO_ACCOUNT)
    public AccountWithOwner getToAccount() {
        return toAccount;
    }

    public void setToAccount(AccountWithOwner toAccount) {
        this.toAccount = toAccount;
    }

    /**
     * Will the transaction require authorization?
     **/
    @ApiModelProperty(value = "Will the transaction require authorization?")
    @JsonProperty(PENDING_AUTHORIZATION)
    public Boolean getPendingAuthorization() {
        return pendingAuthorization;
    }

    public void setPendingAuthorization(Boolean pendingAuthorization) {
        this.pendingAuthorization = pendingAuthorization;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof InternalTransactionPreview)) {
            return false;
        }
        // A preview matches only if the TransactionPreview part matches too, so two previews to
        // the same account with different superclass data are unequal.
        if (!super.equals(o)) {
            return false;
        }
        InternalTransactionPreview internalTransactionPreview = (InternalTransactionPreview) o;
        return Objects.equals(this.toAccount, internalTransactionPreview.toAccount) &&
                Objects.equals(this.pendingAuthorization, internalTransactionPreview.pendingAuthorization);
    }

    @Override
    public int hashCode() {
        // Includes super.hashCode() so that hashing agrees with equals, which also compares the
        // superclass.
        return Objects.hash(super.hashCode(), toAccount, pendingAuthorization);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class InternalTransactionPreview {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        // The account prints through its own toString; any extra lines it contains are indented
        // four spaces.
        sb.append("    toAccount: ").append(toIndentedString(toAccount)).append("\n");
        sb.append("    pendingAuthorization: ").append(toIndentedString(pendingAuthorization)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // A null field prints as null; a value spanning several lines keeps its first line and
        // indents the rest by four spaces.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
