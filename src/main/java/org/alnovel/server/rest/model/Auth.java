/*
 * Extends BaseAuth with one more JSON field, the configuration reference, and folds the parent's
 * state into equality, hashing and the debug text by calling the parent's method first.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains information for the currently authenticated user
 */
@ApiModel(description = "Contains information for the currently authenticated user")
public class Auth extends BaseAuth implements RestModel {

    public static final String CONFIGURATION = "configuration";

    private VersionedEntity configuration = null;

    /**
     * The current configuration, with its version
     **/
    @ApiModelProperty(value = "The current configuration, with its version")
    @JsonProperty(CONFIGURATION)
    public VersionedEntity getConfiguration() {
        return configuration;
    }

    public void setConfiguration(VersionedEntity configuration) {
        this.configuration = configuration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof Auth)) {
            return false;
        }
        // The parent comparison runs before the own field, so two instances that differ only in
        // inherited fields, such as the user or session token, are unequal.
        if (!super.equals(o)) {
            return false;
        }
        Auth auth = (Auth) o;
        return Objects.equals(this.configuration, auth.configuration);
    }

    @Override
    public int hashCode() {
        // Mixing in the parent hash keeps equal objects with equal hashes, since equals also
        // relies on the parent.
        return Objects.hash(super.hashCode(), configuration);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Auth {\n");
        // The parent's multi-line block is re-indented so its inner lines sit one level deeper,
        // nested inside this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    configuration: ").append(toIndentedString(configuration)).append("\n");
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
        return o.toString().replace("\n", "\n    ");
    }
}
