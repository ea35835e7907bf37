/*
 * Reports why initialising an NFC token failed: on top of its Error superclass it carries an
 * InitializeNfcErrorCode and a TokenDetailed, written to JSON under the names in CODE and TOKEN.
 * The class itself does not link the two fields, so whoever builds the error sets each one
 * separately. equals, hashCode and toString take the superclass part first and then code and
 * token.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Error when initializing a NFC token
 */
@ApiModel(description = "Error when initializing a NFC token")
public class InitializeNfcError extends Error implements RestModel {

    public static final String CODE = "code";
    public static final String TOKEN = "token";

    /**
     * Null until set, and compared with Objects.equals, so two unset codes match.
     */
    private InitializeNfcErrorCode code = null;
    private TokenDetailed token = null;

    /**
     * The error code
     **/
    @ApiModelProperty(value = "The error code")
    @JsonProperty(CODE)
    public InitializeNfcErrorCode getCode() {
        return code;
    }

    public void setCode(InitializeNfcErrorCode code) {
        this.code = code;
    }

    /**
     * The token which is already in use, when the code is tokenInUse
     **/
    @ApiModelProperty(value = "The token which is already in use, when the code is tokenInUse")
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
        if (o == null || !(o instanceof InitializeNfcError)) {
            return false;
        }
        // Superclass fields must match before code and token are looked at.
        if (!super.equals(o)) {
            return false;
        }
        InitializeNfcError initializeNfcError = (InitializeNfcError) o;
        return Objects.equals(this.code, initializeNfcError.code) &&
                Objects.equals(this.token, initializeNfcError.token);
    }

    @Override
    public int hashCode() {
        // Mixes the superclass hash with code and token, the same values equals compares.
        return Objects.hash(super.hashCode(), code, token);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class InitializeNfcError {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        // code prints through its own toString, and a null code prints as the word null.
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
        sb.append("    token: ").append(toIndentedString(token)).append("\n");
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
