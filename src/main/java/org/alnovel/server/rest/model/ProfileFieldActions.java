/*
 * Mutable REST model with two nullable flags that tell the client whether the authenticated user
 * may edit a profile field and manage its privacy, serialized as JSON "edit" and "managePrivacy".
 * Equality and hashing compare both flags, so for each flag null, true and false are three
 * distinct states.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Determines the actions the authenticated user can perform on a profile field
 */
@ApiModel(description = "Determines the actions the authenticated user can perform on a profile field")
public class ProfileFieldActions implements RestModel {

    public static final String EDIT = "edit";
    public static final String MANAGE_PRIVACY = "managePrivacy";

    /**
     * Null means the flag was not provided, and equals does not treat it as false.
     */
    private Boolean edit = null;
    private Boolean managePrivacy = null;

    /**
     * Can the profile field be edited?
     */
    @ApiModelProperty(value = "Can the profile field be edited?")
    @JsonProperty(EDIT)
    public Boolean getEdit() {
        return edit;
    }

    public void setEdit(Boolean edit) {
        this.edit = edit;
    }

    /**
     * Can the privacy of the profile field be managed?
     */
    @ApiModelProperty(value = "Can the privacy of the profile field be managed?")
    @JsonProperty(MANAGE_PRIVACY)
    public Boolean getManagePrivacy() {
        return managePrivacy;
    }

    public void setManagePrivacy(Boolean managePrivacy) {
        this.managePrivacy = managePrivacy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ProfileFieldActions)) {
            return false;
        }
        ProfileFieldActions profileFieldActions = (ProfileFieldActions) o;
        // Objects.equals compares Boolean values, not references, so separately boxed true values
        // match.
        return Objects.equals(this.edit, profileFieldActions.edit) &&
                Objects.equals(this.managePrivacy, profileFieldActions.managePrivacy);
    }

    @Override
    public int hashCode() {
        // Worked example: with edit true (hash 1231) and managePrivacy false (hash 1237) the
        // result is 31 * (31 + 1231) + 1237 = 40359; with both flags null it is 961.
        return Objects.hash(edit, managePrivacy);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ProfileFieldActions {\n");
        sb.append("    edit: ").append(toIndentedString(edit)).append("\n");
        sb.append("    managePrivacy: ").append(toIndentedString(managePrivacy)).append("\n");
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
        // A Boolean's text has no line break, so for these fields the only effect is that null
        // prints as "null".
        return o.toString().replace("\n", "\n    ");
    }
}
