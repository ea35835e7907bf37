/*
 * Adds a version number to the contact edit fields inherited from ContactManage, serialized under
 * the JSON key held in VERSION. equals and hashCode combine the inherited fields with the version.
 * Two edits carrying the same field values therefore differ when their versions differ.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Fields for editing a contact
 */
@ApiModel(description = "Fields for editing a contact")
public class ContactEdit extends ContactManage implements RestModel {

    public static final String VERSION = "version";

    /**
     * Boxed, so an absent version stays null rather than defaulting to zero; Objects.equals treats
     * two nulls as equal.
     */
    private Integer version = null;

    /**
     * The version used for optimistic locking
     **/
    @ApiModelProperty(value = "The version used for optimistic locking")
    @JsonProperty(VERSION)
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ContactEdit)) {
            return false;
        }
        // Compares the inherited edit fields first; the version decides only if those all match.
        if (!super.equals(o)) {
            return false;
        }
        ContactEdit contactEdit = (ContactEdit) o;
        return Objects.equals(this.version, contactEdit.version);
    }

    @Override
    public int hashCode() {
        // Mixing in the inherited hash keeps equal edits at equal hashes, since equals also checks
        // the inherited fields.
        return Objects.hash(super.hashCode(), version);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ContactEdit {\n");
        // Nests the inherited fields' block, indented four spaces, ahead of the version line.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    version: ").append(toIndentedString(version)).append("\n");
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
