/*
 * Carries the body of an error response for NFC tag personalization: a PersonalizeNfcErrorCode
 * and, for one code, the TokenDetailed that blocked the operation. These sit on top of whatever
 * the Error superclass holds. Jackson reads and writes the two getters under the keys held in CODE
 * and TOKEN. equals, hashCode and toString each consult the superclass first and then add the two
 * local fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Error when personalizing an NFC tag
 */
@ApiModel(description = "Error when personalizing an NFC tag")
public class PersonalizeNfcError extends Error implements RestModel {

    public static final String CODE = "code";
    public static final String TOKEN = "token";

    /**
     * Both fields start null and stay null until a setter is called, so a newly built error
     * serializes with no code and no token.
     */
    private PersonalizeNfcErrorCode code = null;
    private TokenDetailed token = null;

    /**
     * The error code
     */
    @ApiModelProperty(value = "The error code")
    @JsonProperty(CODE)
    public PersonalizeNfcErrorCode getCode() {
        return code;
    }

    public void setCode(PersonalizeNfcErrorCode code) {
        this.code = code;
    }

    /**
     * Only when `code` is `tokenInUse`: the token that is already in use
     */
    @ApiModelProperty(value = "Only when `code` is `tokenInUse`: the token that is already in use")
    @JsonProperty(TOKEN)
    public TokenDetailed getToken() {
        return token;
    }

    public void setToken(TokenDetailed token) {
        this.token = token;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PersonalizeNfcError)) {
            return false;
        }
        // Superclass state must match before the local fields are checked, so two errors with
        // equal code and token can still be unequal.
        if (!super.equals(o)) {
            return false;
        }
        PersonalizeNfcError personalizeNfcError = (PersonalizeNfcError) o;
        return Objects.equals(this.code, personalizeNfcError.code) &&
                Objects.equals(this.token, personalizeNfcError.token);
    }

    @Override
    public int hashCode() {
        // Mixing in super.hashCode() keeps the hash consistent with equals, which also requires
        // superclass equality.
        return Objects.hash(super.hashCode(), code, token);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PersonalizeNfcError {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
        sb.append("    token: ").append(toIndentedString(token)).append("\n");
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
        // Pushes every line after the first four spaces deeper so a nested multi-line toString
        // lines up under its label; for example "a\nb" becomes "a\n    b". A null argument prints
        // as the word null rather than throwing.
        return o.toString().replace("\n", "\n    ");
    }
}
