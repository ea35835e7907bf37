/*
 * Gives the query filters inherited from BasicAdQueryFilters a separate type for a user's
 * advertisements without adding any fields, so its equality, hash and text form come entirely from
 * the parent.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Query filters for a user's advertisements
 */
@ApiModel(description = "Query filters for a user's advertisements")
public class UserAdsQueryFilters extends BasicAdQueryFilters implements RestModel {

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UserAdsQueryFilters)) {
            return false;
        }
        // With no fields of its own, equality comes down to the parent's check once the type test
        // passes.
        if (!super.equals(o)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Wraps the parent hash: Objects.hash(h) is 31 + h, so a parent hash of 10 gives 41.
        return Objects.hash(super.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserAdsQueryFilters {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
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
