/*
 * Base parameters naming a token type and a token value, serialized under the names in the class
 * constants. NfcTokenWithUserParameter extends it and calls its equals, hashCode and toString, so
 * changing these fields or methods also changes every subclass in that chain.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Definitions for parameters of actions over NFC tokens
 */
@ApiModel(description = "Definitions for parameters of actions over NFC tokens")
public class NfcTokenParameter implements RestModel {

    /**
     * JSON property names; subclasses inherit these getters and therefore serialize the same
     * names.
     */
    public static final String TYPE = "type";
    public static final String TOKEN = "token";

    private String type = null;
    private String token = null;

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

    /**
     * The token value
     **/
    @ApiModelProperty(value = "The token value")
    @JsonProperty(TOKEN)
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof NfcTokenParameter)) {
            return false;
        }
        NfcTokenParameter nfcTokenParameter = (NfcTokenParameter) o;
        // Compares only type and token. Subclasses reach this through super.equals and then
        // compare their own fields.
        return Objects.equals(this.type, nfcTokenParameter.type) &&
                Objects.equals(this.token, nfcTokenParameter.token);
    }

    @Override
    public int hashCode() {
        // Subclass hashes start from this value, so any change here also changes their hashes.
        return Objects.hash(type, token);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The header names this class, and when a subclass embeds this output, the header appears
        // inside the subclass block.
        sb.append("class NfcTokenParameter {\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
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
        // Indenting after each newline lets this text nest inside a subclass block without
        // breaking alignment.
        return o.toString().replace("\n", "\n    ");
    }
}
