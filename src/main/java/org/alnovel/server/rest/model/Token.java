/*
 * Models a token as the inherited entity data plus a token type and a string value, mapped by
 * Jackson through the annotated getters. equals, hashCode and toString each run the parent's
 * version first and then add type and value, so both layers decide the result.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Reference to a token
 */
@ApiModel(description = "Reference to a token")
public class Token extends Entity implements RestModel {

    public static final String TYPE = "type";
    public static final String VALUE = "value";

    /**
     * The type is a nested object whose own equals decides whether two tokens share a type.
     */
    private TokenType type = null;
    private String value = null;

    /**
     * The token type
     */
    @ApiModelProperty(value = "The token type")
    @JsonProperty(TYPE)
    public TokenType getType() {
        return type;
    }

    public void setType(TokenType type) {
        this.type = type;
    }

    /**
     * The token value
     */
    @ApiModelProperty(value = "The token value")
    @JsonProperty(VALUE)
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also lets subclass instances through to the field checks.
        if (o == null || !(o instanceof Token)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        Token token = (Token) o;
        return Objects.equals(this.type, token.type) &&
                Objects.equals(this.value, token.value);
    }

    @Override
    public int hashCode() {
        // Starts from the parent's hash so it stays consistent with equals, which requires
        // super.equals too.
        return Objects.hash(super.hashCode(), type, value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Token {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    value: ").append(toIndentedString(value)).append("\n");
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
        // Indents every line after the first by four spaces, so the nested type text sits inside
        // this block.
        return o.toString().replace("\n", "\n    ");
    }
}
