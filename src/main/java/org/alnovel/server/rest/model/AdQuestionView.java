/*
 * Extends the question data with the user who asked it; equals, hashCode and toString wrap the
 * AdQuestion versions and add that one field.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Details of an advertisement question
 */
@ApiModel(description = "Details of an advertisement question")
public class AdQuestionView extends AdQuestion implements RestModel {

    public static final String USER = "user";

    /**
     * Null until setUser is called, and it then compares and prints as null.
     */
    private User user = null;

    /**
     * The user who asked the question
     **/
    @ApiModelProperty(value = "The user who asked the question")
    @JsonProperty(USER)
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AdQuestionView)) {
            return false;
        }
        // The question, answer and dates are compared by AdQuestion.equals before the user is
        // checked.
        if (!super.equals(o)) {
            return false;
        }
        AdQuestionView adQuestionView = (AdQuestionView) o;
        // The user is compared through User's own equals; two nulls count as equal.
        return Objects.equals(this.user, adQuestionView.user);
    }

    @Override
    public int hashCode() {
        // Combines the AdQuestion hash with the user, matching the fields equals compares.
        return Objects.hash(super.hashCode(), user);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AdQuestionView {\n");
        // super.toString() already nests its own superclass text, so this output is three blocks
        // deep, each block re-indented by four spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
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
        // Example: "u\nv" becomes "u\n    v".
        return o.toString().replace("\n", "\n    ");
    }
}
