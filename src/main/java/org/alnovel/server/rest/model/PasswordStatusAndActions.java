/*
 * Extends the inherited status and date with the password type, as a PasswordTypeWithDescription,
 * and a PasswordActions object of permitted actions. Each of equals, hashCode and toString
 * delegates to PasswordStatus first and then handles the two added fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains the status of a password, its type and the actions the authenticated user can perform over it
 */
@ApiModel(description = "Contains the status of a password, its type and the actions the authenticated user can perform over it")
public class PasswordStatusAndActions extends PasswordStatus implements RestModel {

    /**
     * PasswordStatus declares only STATUS and DATE, so the JSON carries status, date, type and
     * permissions.
     */
    public static final String TYPE = "type";
    public static final String PERMISSIONS = "permissions";

    private PasswordTypeWithDescription type = null;
    private PasswordActions permissions = null;

    /**
     * The password type
     */
    @ApiModelProperty(value = "The password type")
    @JsonProperty(TYPE)
    public PasswordTypeWithDescription getType() {
        return type;
    }

    public void setType(PasswordTypeWithDescription type) {
        this.type = type;
    }

    /**
     * The actions that can be performed over this password
     */
    @ApiModelProperty(value = "The actions that can be performed over this password")
    @JsonProperty(PERMISSIONS)
    public PasswordActions getPermissions() {
        return permissions;
    }

    public void setPermissions(PasswordActions permissions) {
        this.permissions = permissions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PasswordStatusAndActions)) {
            return false;
        }
        // Status and date are checked in PasswordStatus.equals first; if they differ, type and
        // permissions are never compared.
        if (!super.equals(o)) {
            return false;
        }
        PasswordStatusAndActions passwordStatusAndActions = (PasswordStatusAndActions) o;
        return Objects.equals(this.type, passwordStatusAndActions.type) &&
                Objects.equals(this.permissions, passwordStatusAndActions.permissions);
    }

    @Override
    public int hashCode() {
        // Seeds the hash with the parent's, which already covers status and date.
        return Objects.hash(super.hashCode(), type, permissions);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PasswordStatusAndActions {\n");
        // Parent text is nested: "class PasswordStatus {\n    status: X\n    date: Y\n}" becomes
        // "class PasswordStatus {\n        status: X\n        date: Y\n    }" after four leading
        // spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    permissions: ").append(toIndentedString(permissions)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Private in each class, so this copy and the one in PasswordStatus are separate; both add
        // four spaces after every newline.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
