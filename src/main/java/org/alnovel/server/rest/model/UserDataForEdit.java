/*
 * Holds what a client needs to edit an existing user: the inherited basic user data, the editable
 * fields as a UserEdit, and a new e-mail still awaiting validation. Jackson maps the two own
 * properties through the annotated getters under the key constants. equals, hashCode and toString
 * each defer to the superclass first and then add the two own fields, so the three stay
 * consistent.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains data for editing an existing user
 */
@ApiModel(description = "Contains data for editing an existing user")
public class UserDataForEdit extends UserBasicData implements RestModel {

    public static final String USER = "user";
    public static final String EMAIL_PENDING_VALIDATION = "emailPendingValidation";

    /**
     * Both fields start as null, and the setters store whatever reference they are given, null
     * included.
     */
    private UserEdit user = null;
    private String emailPendingValidation = null;

    /**
     * The user that is being edited
     */
    @ApiModelProperty(value = "The user that is being edited")
    @JsonProperty(USER)
    public UserEdit getUser() {
        return user;
    }

    public void setUser(UserEdit user) {
        this.user = user;
    }

    /**
     * A new e-mail address which is waiting for validation, if any
     */
    @ApiModelProperty(value = "A new e-mail address which is waiting for validation, if any")
    @JsonProperty(EMAIL_PENDING_VALIDATION)
    public String getEmailPendingValidation() {
        return emailPendingValidation;
    }

    public void setEmailPendingValidation(String emailPendingValidation) {
        this.emailPendingValidation = emailPendingValidation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UserDataForEdit)) {
            return false;
        }
        // Inherited fields must match first; only then are the two own fields compared, each with
        // Objects.equals so null equals null.
        if (!super.equals(o)) {
            return false;
        }
        UserDataForEdit userDataForEdit = (UserDataForEdit) o;
        return Objects.equals(this.user, userDataForEdit.user) &&
                Objects.equals(this.emailPendingValidation, userDataForEdit.emailPendingValidation);
    }

    @Override
    public int hashCode() {
        // Mixes in the superclass hash because equals also checks the superclass, so equal objects
        // hash alike.
        return Objects.hash(super.hashCode(), user, emailPendingValidation);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserDataForEdit {\n");
        // The superclass string goes through toIndentedString so its nested lines stay indented
        // inside this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("    emailPendingValidation: ").append(toIndentedString(emailPendingValidation)).append("\n");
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
