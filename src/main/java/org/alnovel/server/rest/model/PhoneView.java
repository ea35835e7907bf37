/*
 * Mutable REST model that extends the phone result with the user who owns the phone, and exposes
 * that user as the JSON property "user" through Jackson and for Swagger. Equality, hashing and the
 * text form each call the superclass first and then add the user, so the inherited state and the
 * user together decide identity in all three.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Detailed information when viewing a phone
 */
@ApiModel(description = "Detailed information when viewing a phone")
public class PhoneView extends PhoneResult implements RestModel {

    public static final String USER = "user";

    /**
     * Null until set; equals and hashCode count two null users as a match.
     */
    private User user = null;

    /**
     * The user which owns this phone
     */
    @ApiModelProperty(value = "The user which owns this phone")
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
        if (o == null || !(o instanceof PhoneView)) {
            return false;
        }
        // Inherited fields must match before the user is compared, so two views of different
        // phones with the same user are unequal.
        if (!super.equals(o)) {
            return false;
        }
        PhoneView phoneView = (PhoneView) o;
        return Objects.equals(this.user, phoneView.user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), user);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PhoneView {\n");
        // The superclass text is nested here as one indented block ahead of the user line.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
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
