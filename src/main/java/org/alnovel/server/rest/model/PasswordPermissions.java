/*
 * Describes, for one password type, which management actions the caller may perform: change,
 * enable or disable, reset, and unblock after too many failed tries. Each flag is a Boolean
 * exposed under the JSON key in the matching constant, and equals, hashCode and toString cover the
 * type and all four flags, with no superclass state involved.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Permissions over a specific password
 */
@ApiModel(description = "Permissions over a specific password")
public class PasswordPermissions implements RestModel {

    public static final String TYPE = "type";
    public static final String CHANGE = "change";
    public static final String ENABLE = "enable";
    public static final String RESET = "reset";
    public static final String UNBLOCK = "unblock";

    /**
     * The full PasswordType, so equality here also depends on that type's mode, global flag and
     * inherited fields.
     */
    private PasswordType type = null;
    /**
     * Each flag has three states: true, false, or null when never set; unboxing a null to boolean
     * throws NullPointerException, so test for null or use Boolean.TRUE.equals(getChange()).
     */
    private Boolean change = null;
    private Boolean enable = null;
    private Boolean reset = null;
    private Boolean unblock = null;

    /**
     * The password type
     */
    @ApiModelProperty(value = "The password type")
    @JsonProperty(TYPE)
    public PasswordType getType() {
        return type;
    }

    public void setType(PasswordType type) {
        this.type = type;
    }

    /**
     * Can change this password?
     */
    @ApiModelProperty(value = "Can change this password?")
    @JsonProperty(CHANGE)
    public Boolean getChange() {
        return change;
    }

    public void setChange(Boolean change) {
        this.change = change;
    }

    /**
     * Can enable / disable this password?
     */
    @ApiModelProperty(value = "Can enable / disable this password?")
    @JsonProperty(ENABLE)
    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    /**
     * Can reset this password?
     */
    @ApiModelProperty(value = "Can reset this password?")
    @JsonProperty(RESET)
    public Boolean getReset() {
        return reset;
    }

    public void setReset(Boolean reset) {
        this.reset = reset;
    }

    /**
     * Can unblock this password if blocked by exceeding tries?
     */
    @ApiModelProperty(value = "Can unblock this password if blocked by exceeding tries?")
    @JsonProperty(UNBLOCK)
    public Boolean getUnblock() {
        return unblock;
    }

    public void setUnblock(Boolean unblock) {
        this.unblock = unblock;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof admits subclasses as well; unlike PasswordInput there is no super.equals
        // call, since this class extends only Object.
        if (o == null || !(o instanceof PasswordPermissions)) {
            return false;
        }
        PasswordPermissions passwordPermissions = (PasswordPermissions) o;
        // Equal only when the type and every flag match, null matching only null; change=true
        // against change=null compares unequal.
        return Objects.equals(this.type, passwordPermissions.type) &&
                Objects.equals(this.change, passwordPermissions.change) &&
                Objects.equals(this.enable, passwordPermissions.enable) &&
                Objects.equals(this.reset, passwordPermissions.reset) &&
                Objects.equals(this.unblock, passwordPermissions.unblock);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields equals compares, so equal objects share a hash.
        return Objects.hash(type, change, enable, reset, unblock);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PasswordPermissions {\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    change: ").append(toIndentedString(change)).append("\n");
        sb.append("    enable: ").append(toIndentedString(enable)).append("\n");
        sb.append("    reset: ").append(toIndentedString(reset)).append("\n");
        sb.append("    unblock: ").append(toIndentedString(unblock)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Guards o.toString() against null and prints the word null instead.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
