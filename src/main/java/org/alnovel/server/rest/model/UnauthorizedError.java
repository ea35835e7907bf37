/*
 * Describes the body of an HTTP 401 response: an error code plus three optional details (the user
 * status, the password status and the missing secondary password type) on top of what the parent
 * type Error holds. Per their documentation the three details apply only to the login code, but
 * the class itself does not tie them to the code: each setter stores its value whatever the code
 * is. Jackson writes the fields under the code, userStatus, passwordStatus and
 * missingSecondaryPassword keys. equals, hashCode and toString each combine the parent's result
 * with all four fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Error returned when a HTTP status code 401 occurs
 */
@ApiModel(description = "Error returned when a HTTP status code 401 occurs")
public class UnauthorizedError extends Error implements RestModel {

    public static final String CODE = "code";
    public static final String USER_STATUS = "userStatus";
    public static final String PASSWORD_STATUS = "passwordStatus";
    public static final String MISSING_SECONDARY_PASSWORD = "missingSecondaryPassword";

    /**
     * All four start null and are set independently, so a login error may carry any mix of the
     * three details.
     */
    private UnauthorizedErrorCode code = null;
    private UserStatusEnum userStatus = null;
    private PasswordStatusEnum passwordStatus = null;
    private PasswordType missingSecondaryPassword = null;

    /**
     * The error code
     */
    @ApiModelProperty(value = "The error code")
    @JsonProperty(CODE)
    public UnauthorizedErrorCode getCode() {
        return code;
    }

    public void setCode(UnauthorizedErrorCode code) {
        this.code = code;
    }

    /**
     * Only when `code` is `login`: the status of the user
     */
    @ApiModelProperty(value = "Only when `code` is `login`: the status of the user")
    @JsonProperty(USER_STATUS)
    public UserStatusEnum getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(UserStatusEnum userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Only when `code` is `login`: the status of the password
     */
    @ApiModelProperty(value = "Only when `code` is `login`: the status of the password")
    @JsonProperty(PASSWORD_STATUS)
    public PasswordStatusEnum getPasswordStatus() {
        return passwordStatus;
    }

    public void setPasswordStatus(PasswordStatusEnum passwordStatus) {
        this.passwordStatus = passwordStatus;
    }

    /**
     * Only when `code` is `login`: the secondary password type that is missing
     */
    @ApiModelProperty(value = "Only when `code` is `login`: the secondary password type that is missing")
    @JsonProperty(MISSING_SECONDARY_PASSWORD)
    public PasswordType getMissingSecondaryPassword() {
        return missingSecondaryPassword;
    }

    public void setMissingSecondaryPassword(PasswordType missingSecondaryPassword) {
        this.missingSecondaryPassword = missingSecondaryPassword;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UnauthorizedError)) {
            return false;
        }
        // The inherited error state is compared first; only when it matches do the four local
        // fields decide.
        if (!super.equals(o)) {
            return false;
        }
        UnauthorizedError unauthorizedError = (UnauthorizedError) o;
        // The code and the three status values are each compared with Objects.equals, so two
        // errors with the same code but a different password status differ.
        return Objects.equals(this.code, unauthorizedError.code) &&
                Objects.equals(this.userStatus, unauthorizedError.userStatus) &&
                Objects.equals(this.passwordStatus, unauthorizedError.passwordStatus) &&
                Objects.equals(this.missingSecondaryPassword, unauthorizedError.missingSecondaryPassword);
    }

    @Override
    public int hashCode() {
        // Covers every field that equals checks, so equal errors hash alike.
        return Objects.hash(super.hashCode(), code, userStatus, passwordStatus, missingSecondaryPassword);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UnauthorizedError {\n");
        // The parent's text comes first and indented, so the inherited error details appear above
        // the 401-specific ones.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
        sb.append("    userStatus: ").append(toIndentedString(userStatus)).append("\n");
        sb.append("    passwordStatus: ").append(toIndentedString(passwordStatus)).append("\n");
        // An unset missing password type prints as null, as do the other unset details.
        sb.append("    missingSecondaryPassword: ").append(toIndentedString(missingSecondaryPassword)).append("\n");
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
