/*
 * Carries one profile custom field value for the REST layer, adding a nullable hidden flag to the
 * inherited value, with equals, hashCode and toString that combine the inherited state with that
 * flag.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * The value of a profile custom field
 */
@ApiModel(description = "The value of a profile custom field")
public class UserCustomFieldValue extends CustomFieldValue implements RestModel {

    /**
     * JSON property name under which getHidden serializes the flag.
     */
    public static final String HIDDEN = "hidden";

    private Boolean hidden = null;

    /**
     * Whether this value is hidden from other users
     */
    @ApiModelProperty(value = "Whether this value is hidden from other users")
    @JsonProperty(HIDDEN)
    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UserCustomFieldValue)) {
            return false;
        }
        // Inherited fields are compared first, so two values that differ only there are unequal
        // even with the same flag.
        if (!super.equals(o)) {
            return false;
        }
        UserCustomFieldValue userCustomFieldValue = (UserCustomFieldValue) o;
        return Objects.equals(this.hidden, userCustomFieldValue.hidden);
    }

    @Override
    public int hashCode() {
        // Mixes the superclass hash with the flag, so objects that are equal under equals hash
        // alike.
        return Objects.hash(super.hashCode(), hidden);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserCustomFieldValue {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    hidden: ").append(toIndentedString(hidden)).append("\n");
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
        // For example a superclass string of two lines "x" and "y" becomes "x", a newline, four
        // spaces and "y", so every line of it nests inside the braces.
        return o.toString().replace("\n", "\n    ");
    }
}
