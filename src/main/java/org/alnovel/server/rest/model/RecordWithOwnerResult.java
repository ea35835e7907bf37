/*
 * Extends the inherited record search result with the owning user, serialized under the user key.
 * Equality, hashing and text output combine the parent's result with that one field.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Results for a record search over any owner
 */
@ApiModel(description = "Results for a record search over any owner")
public class RecordWithOwnerResult extends RecordResult implements RestModel {

    public static final String USER = "user";

    /**
     * Null until setUser is called.
     */
    private User user = null;

    /**
     * The record owner, only for user records
     */
    @ApiModelProperty(value = "The record owner, only for user records")
    @JsonProperty(USER)
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof RecordWithOwnerResult)) {
            return false;
        }
        // The parent's fields must match before the owner is compared; a null owner on both sides
        // counts as equal.
        if (!super.equals(o)) {
            return false;
        }
        RecordWithOwnerResult recordWithOwnerResult = (RecordWithOwnerResult) o;
        return Objects.equals(this.user, recordWithOwnerResult.user);
    }

    @Override
    public int hashCode() {
        // Combines the parent hash with the owner so the hash agrees with equals.
        return Objects.hash(super.hashCode(), user);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RecordWithOwnerResult {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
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
        // Returns "null" for a null value, so the output shows the missing owner instead of
        // throwing.
        return o.toString().replace("\n", "\n    ");
    }
}
