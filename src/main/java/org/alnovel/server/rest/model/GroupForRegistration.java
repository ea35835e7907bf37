/*
 * Carries a group offered during user registration as a REST model: it adds a description to
 * whatever Group holds and writes it to JSON under the name in DESCRIPTION. Equality, hashing and
 * the text form each take in the Group part through the superclass first, then the description, so
 * two objects match only when both parts match.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A group that can be selected when registering a user
 */
@ApiModel(description = "A group that can be selected when registering a user")
public class GroupForRegistration extends Group implements RestModel {

    /**
     * JSON property name for the description, shared with the getter's annotation so the key is
     * written in one place.
     */
    public static final String DESCRIPTION = "description";

    private String description = null;

    /**
     * The group description
     **/
    @ApiModelProperty(value = "The group description")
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
        if (o == null || !(o instanceof GroupForRegistration)) {
            return false;
        }
        // Group's fields are compared before the description; a difference there ends the check
        // early.
        if (!super.equals(o)) {
            return false;
        }
        GroupForRegistration groupForRegistration = (GroupForRegistration) o;
        return Objects.equals(this.description, groupForRegistration.description);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), description);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class GroupForRegistration {\n");
        // The Group text is nested one level down, and toIndentedString shifts each of its later
        // lines right by four spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // A null value prints as the word null; otherwise every line break is followed by four
        // spaces, so a two-line text keeps its first line in place and indents the second.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
