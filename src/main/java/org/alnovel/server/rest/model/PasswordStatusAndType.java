/*
 * Adds to the inherited status and date a reference to the password's type, as an EntityReference
 * rather than a full type object. equals, hashCode and toString call PasswordStatus first and then
 * take the type into account.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains the status of a password and its type
 */
@ApiModel(description = "Contains the status of a password and its type")
public class PasswordStatusAndType extends PasswordStatus implements RestModel {

    public static final String TYPE = "type";

    /**
     * null until set; equality then needs the other object's type to be null as well.
     */
    private EntityReference type = null;

    /**
     * The password type
     */
    @ApiModelProperty(value = "The password type")
    @JsonProperty(TYPE)
    public EntityReference getType() {
        return type;
    }

    public void setType(EntityReference type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PasswordStatusAndType)) {
            return false;
        }
        // The parent check comes first, so two objects with different dates are unequal whatever
        // their types.
        if (!super.equals(o)) {
            return false;
        }
        PasswordStatusAndType passwordStatusAndType = (PasswordStatusAndType) o;
        return Objects.equals(this.type, passwordStatusAndType.type);
    }

    @Override
    public int hashCode() {
        // Combines the parent's hash, built from status and date, with the type.
        return Objects.hash(super.hashCode(), type);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PasswordStatusAndType {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // null prints as null; otherwise each newline is followed by four spaces.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
