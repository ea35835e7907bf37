/*
 * Error subtype for a failed external NFC authentication. It adds an error code and an optional
 * point-of-sale error to the inherited Error state. Nothing here links the two fields, so posError
 * may be set or left null whatever the code is. equals, hashCode and toString call the parent
 * first and then add these two fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Error when making an external NFC authentication
 */
@ApiModel(description = "Error when making an external NFC authentication")
public class NfcAuthError extends Error implements RestModel {

    public static final String CODE = "code";
    public static final String POS_ERROR = "posError";

    /**
     * An enum value, so equals compares it by identity and toString prints the constant.
     */
    private NfcAuthErrorCode code = null;
    /**
     * A nested model, compared, hashed and printed through its own methods.
     */
    private PosError posError = null;

    /**
     * The error code
     **/
    @ApiModelProperty(value = "The error code")
    @JsonProperty(CODE)
    public NfcAuthErrorCode getCode() {
        return code;
    }

    public void setCode(NfcAuthErrorCode code) {
        this.code = code;
    }

    /**
     * The point-of-sale error, when the code is pos
     **/
    @ApiModelProperty(value = "The point-of-sale error, when the code is pos")
    @JsonProperty(POS_ERROR)
    public PosError getPosError() {
        return posError;
    }

    public void setPosError(PosError posError) {
        this.posError = posError;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof NfcAuthError)) {
            return false;
        }
        // The inherited Error state must match before code and posError are compared.
        if (!super.equals(o)) {
            return false;
        }
        NfcAuthError nfcAuthError = (NfcAuthError) o;
        // Two errors with the same code but different posError values are unequal.
        return Objects.equals(this.code, nfcAuthError.code) &&
                Objects.equals(this.posError, nfcAuthError.posError);
    }

    @Override
    public int hashCode() {
        // The parent hash comes first, so a change to any inherited field changes this result too.
        return Objects.hash(super.hashCode(), code, posError);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class NfcAuthError {\n");
        // The parent block is nested first, its inner lines indented 4 more spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
        sb.append("    posError: ").append(toIndentedString(posError)).append("\n");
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
        // Line breaks gain 4 spaces so a multi-line posError stays under its label.
        return o.toString().replace("\n", "\n    ");
    }
}
