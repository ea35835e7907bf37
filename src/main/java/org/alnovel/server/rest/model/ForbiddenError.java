/*
 * Extends the base error with a forbidden-error code and a reference to the password type
 * involved. equals, hashCode and toString first defer to Error for the kind, exception type and
 * message, then add the two fields declared here. Two instances are therefore equal only when all
 * five values match.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Error returned when the authenticated user is not allowed to perform the action
 */
@ApiModel(description = "Error returned when the authenticated user is not allowed to perform the action")
public class ForbiddenError extends Error implements RestModel {

    public static final String CODE = "code";
    public static final String PASSWORD_TYPE = "passwordType";

    /**
     * Both start as null. The password type is meant to be filled only when the error concerns a
     * password.
     */
    private ForbiddenErrorCode code = null;
    private EntityReference passwordType = null;

    /**
     * The error code
     **/
    @ApiModelProperty(value = "The error code")
    @JsonProperty(CODE)
    public ForbiddenErrorCode getCode() {
        return code;
    }

    public void setCode(ForbiddenErrorCode code) {
        this.code = code;
    }

    /**
     * The password type, when the error relates to a password
     **/
    @ApiModelProperty(value = "The password type, when the error relates to a password")
    @JsonProperty(PASSWORD_TYPE)
    public EntityReference getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(EntityReference passwordType) {
        this.passwordType = passwordType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ForbiddenError)) {
            return false;
        }
        // Error's check on the base fields runs before the cast, so a mismatch in kind, exception
        // type or message returns early.
        if (!super.equals(o)) {
            return false;
        }
        ForbiddenError forbiddenError = (ForbiddenError) o;
        return Objects.equals(this.code, forbiddenError.code) &&
                Objects.equals(this.passwordType, forbiddenError.passwordType);
    }

    @Override
    public int hashCode() {
        // Feeding super.hashCode() into the hash keeps it consistent with equals, which also
        // compares the base fields.
        return Objects.hash(super.hashCode(), code, passwordType);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ForbiddenError {\n");
        // The parent's multi-line text is indented as a block, so the lines of the nested class
        // Error sit one level deeper than the code label.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        // The code prints through ForbiddenErrorCode.toString, so PERMISSION_DENIED appears as
        // permissionDenied.
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
        sb.append("    passwordType: ").append(toIndentedString(passwordType)).append("\n");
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
