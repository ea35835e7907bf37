package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Each flag is a boxed Boolean, so null (not reported) is kept apart from false (not allowed).
 */
@ApiModel(
        description = "Permissions for payments regarding a user")
public class UserPaymentPermissions implements RestModel {

    /**
     * The asUser flags cover an administrator or broker acting on behalf of this user;
     * systemToUser and userToUser describe other payers.
     */
    private Boolean asUserToSelf = null;
    private Boolean asUserToSystem = null;
    private Boolean asUserToUser = null;
    private Boolean systemToUser = null;
    private Boolean userToUser = null;

    public static final String AS_USER_TO_SELF = "asUserToSelf";
    public static final String AS_USER_TO_SYSTEM = "asUserToSystem";
    public static final String AS_USER_TO_USER = "asUserToUser";
    public static final String SYSTEM_TO_USER = "systemToUser";
    public static final String USER_TO_USER = "userToUser";

    /**
     * Can the authenticated administrator or broker perform a payment in
     * behalf of this user to another account belonging to the same user? 
     **/
    @ApiModelProperty(
            value = "Can the authenticated administrator or broker perform a payment in\n"
                    + "behalf of this user to another account belonging to the same user? \n")
    @JsonProperty(AS_USER_TO_SELF)
    public Boolean getAsUserToSelf() {
        return asUserToSelf;
    }

    public void setAsUserToSelf(Boolean asUserToSelf) {
        this.asUserToSelf = asUserToSelf;
    }

    /**
     * Can the authenticated administrator or broker perform a payment in
     * behalf of this user to a system account? 
     **/
    @ApiModelProperty(
            value = "Can the authenticated administrator or broker perform a payment in\n"
                    + "behalf of this user to a system account? \n")
    @JsonProperty(AS_USER_TO_SYSTEM)
    public Boolean getAsUserToSystem() {
        return asUserToSystem;
    }

    public void setAsUserToSystem(Boolean asUserToSystem) {
        this.asUserToSystem = asUserToSystem;
    }

    /**
     * Can the authenticated administrator or broker perform a payment in
     * behalf of this user to another user? 
     **/
    @ApiModelProperty(
            value = "Can the authenticated administrator or broker perform a payment in\n"
                    + "behalf of this user to another user? \n")
    @JsonProperty(AS_USER_TO_USER)
    public Boolean getAsUserToUser() {
        return asUserToUser;
    }

    public void setAsUserToUser(Boolean asUserToUser) {
        this.asUserToUser = asUserToUser;
    }

    /**
     * Can the authenticated administrator perform a payment from a system
     * account to this user? 
     **/
    @ApiModelProperty(
            value = "Can the authenticated administrator perform a payment from a system\n"
                    + "account to this user? \n")
    @JsonProperty(SYSTEM_TO_USER)
    public Boolean getSystemToUser() {
        return systemToUser;
    }

    public void setSystemToUser(Boolean systemToUser) {
        this.systemToUser = systemToUser;
    }

    /**
     * Can the authenticated member perform a payment from an himself to
     * this user? 
     **/
    @ApiModelProperty(
            value = "Can the authenticated member perform a payment from an himself to\n"
                    + "this user? \n")
    @JsonProperty(USER_TO_USER)
    public Boolean getUserToUser() {
        return userToUser;
    }

    public void setUserToUser(Boolean userToUser) {
        this.userToUser = userToUser;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test lets subclass instances match on these five flags alone.
        if (o == null || !(o instanceof UserPaymentPermissions)) {
            return false;
        }
        UserPaymentPermissions userPaymentPermissions = (UserPaymentPermissions) o;
        if (Objects.equals(this.asUserToSelf, userPaymentPermissions.asUserToSelf)
                && Objects.equals(this.asUserToSystem, userPaymentPermissions.asUserToSystem)
                && Objects.equals(this.asUserToUser, userPaymentPermissions.asUserToUser)
                && Objects.equals(this.systemToUser, userPaymentPermissions.systemToUser)
                && Objects.equals(this.userToUser, userPaymentPermissions.userToUser)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the flags that equals compares.
        return Objects.hash(asUserToSelf, asUserToSystem, asUserToUser, systemToUser, userToUser);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserPaymentPermissions {\n");

        sb.append("    asUserToSelf: ").append(toIndentedString(asUserToSelf)).append("\n");
        sb.append("    asUserToSystem: ").append(toIndentedString(asUserToSystem)).append("\n");
        sb.append("    asUserToUser: ").append(toIndentedString(asUserToUser)).append("\n");
        sb.append("    systemToUser: ").append(toIndentedString(systemToUser)).append("\n");
        sb.append("    userToUser: ").append(toIndentedString(userToUser)).append("\n");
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
        // Example: a nested value "a\nb" is printed as "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }
}
