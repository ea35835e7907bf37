/*
 * Adds a conflict error code to the fields inherited from its superclass, and Jackson serializes
 * it under the JSON key held in CODE. equals, hashCode and toString each run the superclass
 * version first and then add the code. Two instances match only when both the inherited state and
 * the code agree.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Error returned when there was a conflict with some expected status vs the actual database status
 */
@ApiModel(description = "Error returned when there was a conflict with some expected status vs the actual database status")
public class ConflictError extends Error implements RestModel {

    /**
     * JSON key used for the code; renaming it changes the field name clients read and send.
     */
    public static final String CODE = "code";

    /**
     * Null until set; Objects.equals and Objects.hash below treat a null code as an ordinary
     * value, so two unset codes compare equal.
     */
    private ConflictErrorCode code = null;

    /**
     * The error code
     **/
    @ApiModelProperty(value = "The error code")
    @JsonProperty(CODE)
    public ConflictErrorCode getCode() {
        return code;
    }

    public void setCode(ConflictErrorCode code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ConflictError)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ConflictError conflictError = (ConflictError) o;
        return Objects.equals(this.code, conflictError.code);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), code);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ConflictError {\n");
        // The inherited block is nested and indented so its own lines sit one level under this
        // class header.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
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
