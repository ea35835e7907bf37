/*
 * Adds one menu flag to the inherited record type fields and serializes it as a JSON property.
 * Equality, hashing and the debug text each run the parent's version first and then add the flag.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A record type, with its menu settings
 */
@ApiModel(description = "A record type, with its menu settings")
public class RecordTypeWithMenu extends RecordType implements RestModel {

    public static final String SHOW_IN_MENU = "showInMenu";

    /**
     * Boolean wrapper, so null (not set) stays distinct from an explicit false.
     */
    private Boolean showInMenu = null;

    /**
     * Whether records of this type are shown in the menu
     */
    @ApiModelProperty(value = "Whether records of this type are shown in the menu")
    @JsonProperty(SHOW_IN_MENU)
    public Boolean getShowInMenu() {
        return showInMenu;
    }

    public void setShowInMenu(Boolean showInMenu) {
        this.showInMenu = showInMenu;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof RecordTypeWithMenu)) {
            return false;
        }
        // Inherited fields are compared by the parent first; only when they match is the flag
        // compared, with two nulls counting as equal.
        if (!super.equals(o)) {
            return false;
        }
        RecordTypeWithMenu recordTypeWithMenu = (RecordTypeWithMenu) o;
        return Objects.equals(this.showInMenu, recordTypeWithMenu.showInMenu);
    }

    @Override
    public int hashCode() {
        // Mixing in super.hashCode() keeps the hash consistent with equals, which also checks the
        // parent fields.
        return Objects.hash(super.hashCode(), showInMenu);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RecordTypeWithMenu {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    showInMenu: ").append(toIndentedString(showInMenu)).append("\n");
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
        // Indents every line after the first by four spaces, e.g. "a\nb" becomes "a\n    b"; the
        // caller already writes the first line's indent.
        return o.toString().replace("\n", "\n    ");
    }
}
