/*
 * Adds a user-facing description to the inherited PasswordType fields and serializes it under the
 * key in DESCRIPTION. equals and hashCode first defer to PasswordType and then compare or mix in
 * the description, and toString nests the parent's output as an indented block before the
 * description line.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A password type, with its description
 */
@ApiModel(description = "A password type, with its description")
public class PasswordTypeWithDescription extends PasswordType implements RestModel {

    public static final String DESCRIPTION = "description";

    /**
     * Stays null until set; a null description compares equal only to another null.
     */
    private String description = null;

    /**
     * The description shown to users
     */
    @ApiModelProperty(value = "The description shown to users")
    @JsonProperty(DESCRIPTION)
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PasswordTypeWithDescription)) {
            return false;
        }
        // Parent fields must match before the description is looked at.
        if (!super.equals(o)) {
            return false;
        }
        PasswordTypeWithDescription passwordTypeWithDescription = (PasswordTypeWithDescription) o;
        return Objects.equals(this.description, passwordTypeWithDescription.description);
    }

    @Override
    public int hashCode() {
        // Parent hash first, then the description, mirroring what equals compares.
        return Objects.hash(super.hashCode(), description);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PasswordTypeWithDescription {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null prints as the text null instead of failing on o.toString().
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
