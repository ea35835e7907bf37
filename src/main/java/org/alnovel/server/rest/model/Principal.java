/*
 * Mutable REST model that pairs a principal type reference with the value a user is identified by
 * under that type, serialized as JSON "type" and "value". Two principals are equal only when both
 * the type reference and the value match. hashCode uses the same two fields, so a principal can
 * serve as a key in hash-based collections while it is not modified.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A user identification and its type
 */
@ApiModel(description = "A user identification and its type")
public class Principal implements RestModel {

    public static final String TYPE = "type";
    public static final String VALUE = "value";

    /**
     * Held as an entity reference rather than the full principal type, so equality here depends on
     * how EntityReference defines its own equals.
     */
    private EntityReference type = null;
    private String value = null;

    /**
     * The principal type
     */
    @ApiModelProperty(value = "The principal type")
    @JsonProperty(TYPE)
    public EntityReference getType() {
        return type;
    }

    public void setType(EntityReference type) {
        this.type = type;
    }

    /**
     * The principal value
     */
    @ApiModelProperty(value = "The principal value")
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
        if (o == null || !(o instanceof Principal)) {
            return false;
        }
        Principal principal = (Principal) o;
        // String comparison is exact, so values that differ only in letter case or surrounding
        // spaces are different principals.
        return Objects.equals(this.type, principal.type) &&
                Objects.equals(this.value, principal.value);
    }

    @Override
    public int hashCode() {
        // With both fields null the result is 31 * 31 = 961.
        return Objects.hash(type, value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Principal {\n");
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
        return o.toString().replace("\n", "\n    ");
    }
}
