/*
 * Carries two flags that tell whether the contact-list relation with another user may be added or
 * removed, serialized by Jackson under the keys named by the constants. equals and hashCode cover
 * exactly these two flags, and toString prints them one per line.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Permissions over the contact list relation with another user
 */
@ApiModel(description = "Permissions over the contact list relation with another user")
public class UserContactPermissions implements RestModel {

    public static final String ADD = "add";
    public static final String REMOVE = "remove";

    /**
     * Both flags start null, so an unset permission is neither true nor false until a setter runs.
     */
    private Boolean add = null;
    private Boolean remove = null;

    /**
     * Can add the user to the contact list?
     */
    @ApiModelProperty(value = "Can add the user to the contact list?")
    @JsonProperty(ADD)
    public Boolean getAdd() {
        return add;
    }

    public void setAdd(Boolean add) {
        this.add = add;
    }

    /**
     * Can remove the user from the contact list?
     */
    @ApiModelProperty(value = "Can remove the user from the contact list?")
    @JsonProperty(REMOVE)
    public Boolean getRemove() {
        return remove;
    }

    public void setRemove(Boolean remove) {
        this.remove = remove;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UserContactPermissions)) {
            return false;
        }
        UserContactPermissions userContactPermissions = (UserContactPermissions) o;
        // Two null flags are equal, but null and false are not.
        return Objects.equals(this.add, userContactPermissions.add) &&
                Objects.equals(this.remove, userContactPermissions.remove);
    }

    @Override
    public int hashCode() {
        // Objects.hash over the two flags; when both are null it gives 961, since 31 * (31 * 1 +
        // 0) + 0 = 961.
        return Objects.hash(add, remove);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserContactPermissions {\n");
        sb.append("    add: ").append(toIndentedString(add)).append("\n");
        // Each Boolean prints as true, false or null through toIndentedString.
        sb.append("    remove: ").append(toIndentedString(remove)).append("\n");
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
