/*
 * Mutable REST model for a failed POS payment that adds a POS error code to the inherited error
 * fields and publishes it under the JSON name "code". equals, hashCode and toString each combine
 * the superclass result with the code, so an instance kept in a hash set keeps one consistent
 * identity only while neither the code nor the inherited state changes.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Error when performing a payment on POS
 */
@ApiModel(description = "Error when performing a payment on POS")
public class PosError extends Error implements RestModel {

    public static final String CODE = "code";

    /**
     * Starts null, so an error without a code still compares and hashes, with null counted as
     * equal to null.
     */
    private PosErrorCode code = null;

    /**
     * The POS error code
     */
    @ApiModelProperty(value = "The POS error code")
    @JsonProperty(CODE)
    public PosErrorCode getCode() {
        return code;
    }

    public void setCode(PosErrorCode code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PosError)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        PosError posError = (PosError) o;
        return Objects.equals(this.code, posError.code);
    }

    @Override
    public int hashCode() {
        // Objects.hash puts the superclass hash first, giving 31 * (31 + superHash) + codeHash,
        // with 0 used for a null code.
        return Objects.hash(super.hashCode(), code);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PosError {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        // A null code prints as the word "null" rather than being left out.
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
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
