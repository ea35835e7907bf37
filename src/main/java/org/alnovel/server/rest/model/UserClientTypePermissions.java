/*
 * Describes what a user may do with access clients of one type by combining the fields inherited
 * from InternalNamedEntity with three permission flags, for a Jackson-serialized REST payload. The
 * getters bind each flag to the JSON property named by its constant. equals requires the inherited
 * state to match before it compares the flags, and hashCode mixes the inherited hash with them in
 * the same way.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Permissions over access clients of a type, for a user
 */
@ApiModel(description = "Permissions over access clients of a type, for a user")
public class UserClientTypePermissions extends InternalNamedEntity implements RestModel {

    /**
     * JSON keys for the three flags.
     */
    public static final String CAN_CREATE_NEW = "canCreateNew";
    public static final String CAN_MANAGE = "canManage";
    public static final String HAS_UNASSIGNED = "hasUnassigned";

    /**
     * Each flag is a Boolean wrapper that starts null, giving three states: true, false or not
     * set.
     */
    private Boolean canCreateNew = null;
    private Boolean canManage = null;
    /**
     * Set from outside; nothing in this class derives it from the other fields.
     */
    private Boolean hasUnassigned = null;

    /**
     * Can new access clients of this type be created?
     */
    @ApiModelProperty(value = "Can new access clients of this type be created?")
    @JsonProperty(CAN_CREATE_NEW)
    public Boolean getCanCreateNew() {
        return canCreateNew;
    }

    public void setCanCreateNew(Boolean canCreateNew) {
        this.canCreateNew = canCreateNew;
    }

    /**
     * Can access clients of this type be managed?
     */
    @ApiModelProperty(value = "Can access clients of this type be managed?")
    @JsonProperty(CAN_MANAGE)
    public Boolean getCanManage() {
        return canManage;
    }

    public void setCanManage(Boolean canManage) {
        this.canManage = canManage;
    }

    /**
     * Whether there are unassigned access clients of this type
     */
    @ApiModelProperty(value = "Whether there are unassigned access clients of this type")
    @JsonProperty(HAS_UNASSIGNED)
    public Boolean getHasUnassigned() {
        return hasUnassigned;
    }

    public void setHasUnassigned(Boolean hasUnassigned) {
        this.hasUnassigned = hasUnassigned;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UserClientTypePermissions)) {
            return false;
        }
        // Inherited fields are checked first, and a mismatch there ends the comparison before the
        // flags are read.
        if (!super.equals(o)) {
            return false;
        }
        UserClientTypePermissions userClientTypePermissions = (UserClientTypePermissions) o;
        // Objects.equals treats two null flags as equal, so permissions left unset on both sides
        // match.
        return Objects.equals(this.canCreateNew, userClientTypePermissions.canCreateNew) &&
                Objects.equals(this.canManage, userClientTypePermissions.canManage) &&
                Objects.equals(this.hasUnassigned, userClientTypePermissions.hasUnassigned);
    }

    @Override
    public int hashCode() {
        // Folds in super.hashCode() so that equal objects, which must agree on inherited state,
        // also hash alike.
        return Objects.hash(super.hashCode(), canCreateNew, canManage, hasUnassigned);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserClientTypePermissions {\n");
        // Nests the parent's toString under this header, with its later lines indented.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    canCreateNew: ").append(toIndentedString(canCreateNew)).append("\n");
        sb.append("    canManage: ").append(toIndentedString(canManage)).append("\n");
        sb.append("    hasUnassigned: ").append(toIndentedString(hasUnassigned)).append("\n");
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
