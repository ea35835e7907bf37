/*
 * Carries a single flag telling whether external payments may be viewed, exposed to JSON under the
 * key held in VIEW. equals, hashCode and toString each work over that one field.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Permissions over external payments
 */
@ApiModel(description = "Permissions over external payments")
public class ExternalPaymentsPermissions implements RestModel {

    public static final String VIEW = "view";

    /**
     * A boxed Boolean, so the flag has three states: null when never set, true or false. Callers
     * that unbox it must handle null.
     */
    private Boolean view = null;

    /**
     * Can view external payments?
     **/
    @ApiModelProperty(value = "Can view external payments?")
    @JsonProperty(VIEW)
    public Boolean getView() {
        return view;
    }

    public void setView(Boolean view) {
        this.view = view;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ExternalPaymentsPermissions)) {
            return false;
        }
        ExternalPaymentsPermissions externalPaymentsPermissions = (ExternalPaymentsPermissions) o;
        // Objects.equals makes two unset flags equal, while null and false differ.
        return Objects.equals(this.view, externalPaymentsPermissions.view);
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the value in an array, so a null flag hashes to 31 and not to 0.
        return Objects.hash(view);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ExternalPaymentsPermissions {\n");
        sb.append("    view: ").append(toIndentedString(view)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Four spaces follow each line break, so any multi-line text nests one level under the
        // view label.
        return o.toString().replace("\n", "\n    ");
    }
}
