/*
 * Names a user and a token type for requesting an OTP tied to NFC personalization. Both are plain
 * strings under the JSON names in the class constants. The type may hold either an id or an
 * internal name, and this class does not distinguish the two. equals, hashCode and toString read
 * both fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Parameters for requesting a NFC personalization OTP
 */
@ApiModel(description = "Parameters for requesting a NFC personalization OTP")
public class NfcPersonalizeOtpParameter implements RestModel {

    /**
     * JSON property names for the user and token type.
     */
    public static final String USER = "user";
    public static final String TYPE = "type";

    private String user = null;
    /**
     * Kept as a string, so it holds either form exactly as received, with no parsing or validation
     * here.
     */
    private String type = null;

    /**
     * The user identification
     **/
    @ApiModelProperty(value = "The user identification")
    @JsonProperty(USER)
    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Either id or internal name of the token type
     **/
    @ApiModelProperty(value = "Either id or internal name of the token type")
    @JsonProperty(TYPE)
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof NfcPersonalizeOtpParameter)) {
            return false;
        }
        NfcPersonalizeOtpParameter nfcPersonalizeOtpParameter = (NfcPersonalizeOtpParameter) o;
        // Both user and type must match; two instances with both fields null are equal.
        return Objects.equals(this.user, nfcPersonalizeOtpParameter.user) &&
                Objects.equals(this.type, nfcPersonalizeOtpParameter.type);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal parameters hash alike.
        return Objects.hash(user, type);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class NfcPersonalizeOtpParameter {\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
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
        // For "x\ny" the result is "x\n    y", which keeps the second line indented under its
        // field label.
        return o.toString().replace("\n", "\n    ");
    }
}
