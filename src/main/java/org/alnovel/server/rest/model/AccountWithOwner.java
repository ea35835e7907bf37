/*
 * Extends the account model with an owning user and an AccountKind, under the JSON keys "user" and
 * "kind". Both fields start null, and equals, hashCode and toString fold them in after the
 * inherited Account result, comparing user before kind.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * An account with its owner
 */
@ApiModel(description = "An account with its owner")
public class AccountWithOwner extends Account implements RestModel {

    public static final String USER = "user";
    public static final String KIND = "kind";

    /**
     * Per its API description this is present only for user accounts, so null is a normal value
     * here.
     */
    private User user = null;
    private AccountKind kind = null;

    /**
     * The account owner, when it is a user account
     **/
    @ApiModelProperty(value = "The account owner, when it is a user account")
    @JsonProperty(USER)
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Whether this is a system or user account
     **/
    @ApiModelProperty(value = "Whether this is a system or user account")
    @JsonProperty(KIND)
    public AccountKind getKind() {
        return kind;
    }

    public void setKind(AccountKind kind) {
        this.kind = kind;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AccountWithOwner)) {
            return false;
        }
        // Inherited fields are checked first, and user and kind are compared only if those match.
        if (!super.equals(o)) {
            return false;
        }
        AccountWithOwner accountWithOwner = (AccountWithOwner) o;
        // Objects.equals treats two null users as equal, so two ownerless accounts whose other
        // fields are equal compare true.
        return Objects.equals(this.user, accountWithOwner.user) &&
                Objects.equals(this.kind, accountWithOwner.kind);
    }

    @Override
    public int hashCode() {
        // Order matters in Objects.hash, so swapping user and kind would give a different hash for
        // the same values.
        return Objects.hash(super.hashCode(), user, kind);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AccountWithOwner {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("    kind: ").append(toIndentedString(kind)).append("\n");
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
        // For example, a user whose text is "u\nv" prints as "u\n    v" beneath the user: label.
        return o.toString().replace("\n", "\n    ");
    }
}
