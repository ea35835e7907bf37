/*
 * Holds the data for one password type at user registration: the fields inherited from
 * PasswordTypeWithDescription plus a nullable canForceChange flag, written to JSON under the key
 * in CAN_FORCE_CHANGE. equals, hashCode and toString each call the parent version first and then
 * add the flag, so inherited fields take part in comparison, hashing and printing.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Data for a password type on user registration
 */
@ApiModel(description = "Data for a password type on user registration")
public class PasswordTypeRegistration extends PasswordTypeWithDescription implements RestModel {

    public static final String CAN_FORCE_CHANGE = "canForceChange";

    /**
     * Null means not set; equals treats null, FALSE and TRUE as three distinct values.
     */
    private Boolean canForceChange = null;

    /**
     * Whether the administrator can require the user to change the password on the first login
     */
    @ApiModelProperty(value = "Whether the administrator can require the user to change the password on the first login")
    @JsonProperty(CAN_FORCE_CHANGE)
    public Boolean getCanForceChange() {
        return canForceChange;
    }

    public void setCanForceChange(Boolean canForceChange) {
        this.canForceChange = canForceChange;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PasswordTypeRegistration)) {
            return false;
        }
        // Inherited fields are compared before the local flag, and a mismatch there ends the
        // check.
        if (!super.equals(o)) {
            return false;
        }
        PasswordTypeRegistration passwordTypeRegistration = (PasswordTypeRegistration) o;
        return Objects.equals(this.canForceChange, passwordTypeRegistration.canForceChange);
    }

    @Override
    public int hashCode() {
        // Folds in the parent hash because equals also compares parent fields, so equal objects
        // get equal hashes.
        return Objects.hash(super.hashCode(), canForceChange);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PasswordTypeRegistration {\n");
        // The parent's multi-line printout is nested here as a block indented one level deeper.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    canForceChange: ").append(toIndentedString(canForceChange)).append("\n");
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
        // Each newline gains four spaces after it, so "a\nb" becomes "a\n    b"; the first line
        // takes its indent from the prefix the caller already wrote.
        return o.toString().replace("\n", "\n    ");
    }
}
