/*
 * Holds three independent yes or no flags telling a client which authorization actions, approve,
 * deny or cancel, are open on a transaction. The flags are Boolean objects, so each has three
 * states: true, false, or null when not set, and the class never maps null to false. Equality,
 * hashing and the debug text all use the three flags.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Permissions over transaction authorizations
 */
@ApiModel(description = "Permissions over transaction authorizations")
public class AuthorizationPermissions implements RestModel {

    public static final String AUTHORIZE = "authorize";
    public static final String DENY = "deny";
    public static final String CANCEL = "cancel";

    /**
     * Unboxing a null flag to boolean throws NullPointerException, so readers must test for null
     * before treating a flag as a plain boolean.
     */
    private Boolean authorize = null;
    private Boolean deny = null;
    private Boolean cancel = null;

    /**
     * Can the transaction be authorized?
     **/
    @ApiModelProperty(value = "Can the transaction be authorized?")
    @JsonProperty(AUTHORIZE)
    public Boolean getAuthorize() {
        return authorize;
    }

    public void setAuthorize(Boolean authorize) {
        this.authorize = authorize;
    }

    /**
     * Can the transaction be denied?
     **/
    @ApiModelProperty(value = "Can the transaction be denied?")
    @JsonProperty(DENY)
    public Boolean getDeny() {
        return deny;
    }

    public void setDeny(Boolean deny) {
        this.deny = deny;
    }

    /**
     * Can the authorization process be canceled?
     **/
    @ApiModelProperty(value = "Can the authorization process be canceled?")
    @JsonProperty(CANCEL)
    public Boolean getCancel() {
        return cancel;
    }

    public void setCancel(Boolean cancel) {
        this.cancel = cancel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AuthorizationPermissions)) {
            return false;
        }
        AuthorizationPermissions authorizationPermissions = (AuthorizationPermissions) o;
        // Objects.equals treats two nulls as equal, so an object with deny unset matches another
        // with deny unset, but not one with deny set to false.
        return Objects.equals(this.authorize, authorizationPermissions.authorize) &&
                Objects.equals(this.deny, authorizationPermissions.deny) &&
                Objects.equals(this.cancel, authorizationPermissions.cancel);
    }

    @Override
    public int hashCode() {
        // The hash follows the field order used here; reordering changes hash values but keeps
        // them consistent with equals.
        return Objects.hash(authorize, deny, cancel);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AuthorizationPermissions {\n");
        sb.append("    authorize: ").append(toIndentedString(authorize)).append("\n");
        sb.append("    deny: ").append(toIndentedString(deny)).append("\n");
        sb.append("    cancel: ").append(toIndentedString(cancel)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // Boolean values print as true or false; null prints as the word null.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
