/*
 * Refers to a password type, adding to the inherited InternalNamedEntity data the mode in which
 * passwords of this type are handled and whether the type is global. PasswordPermissions embeds
 * it, so its equals and hashCode also decide equality there.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Reference to a password type
 */
@ApiModel(description = "Reference to a password type")
public class PasswordType extends InternalNamedEntity implements RestModel {

    public static final String MODE = "mode";
    public static final String GLOBAL = "global";

    /**
     * One of generated, manual, otp or script as PasswordModeEnum writes them to JSON; null when
     * unset.
     */
    private PasswordModeEnum mode = null;
    /**
     * Three-valued: true, false or null; unboxing null throws NullPointerException.
     */
    private Boolean global = null;

    /**
     * Indicates how the password is handled
     */
    @ApiModelProperty(value = "Indicates how the password is handled")
    @JsonProperty(MODE)
    public PasswordModeEnum getMode() {
        return mode;
    }

    public void setMode(PasswordModeEnum mode) {
        this.mode = mode;
    }

    /**
     * Indicates whether this password type is defined in global mode
     */
    @ApiModelProperty(value = "Indicates whether this password type is defined in global mode")
    @JsonProperty(GLOBAL)
    public Boolean getGlobal() {
        return global;
    }

    public void setGlobal(Boolean global) {
        this.global = global;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PasswordType)) {
            return false;
        }
        // Inherited fields are compared through InternalNamedEntity.equals before mode and global.
        if (!super.equals(o)) {
            return false;
        }
        PasswordType passwordType = (PasswordType) o;
        // Enum constants compare by identity, and Objects.equals makes two null modes equal.
        return Objects.equals(this.mode, passwordType.mode) &&
                Objects.equals(this.global, passwordType.global);
    }

    @Override
    public int hashCode() {
        // Starts from the parent's hash so the fields the parent's equals checks also affect this
        // one.
        return Objects.hash(super.hashCode(), mode, global);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PasswordType {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    mode: ").append(toIndentedString(mode)).append("\n");
        sb.append("    global: ").append(toIndentedString(global)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // null prints as null instead of failing on toString().
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
