/*
 * Extends the custom values of RecordManage with the record version, forming the request body for
 * changing an existing record. The version joins equals and hashCode after the inherited map, and
 * toString nests the parent text above it.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Parameters for editing an existing record
 */
@ApiModel(description = "Parameters for editing an existing record")
public class RecordEdit extends RecordManage implements RestModel {

    public static final String VERSION = "version";

    /**
     * A boxed Integer, so a request that omits the version leaves it null rather than zero.
     */
    private Integer version = null;

    /**
     * The version of the record when it was loaded, used for optimistic locking
     */
    @ApiModelProperty(value = "The version of the record when it was loaded, used for optimistic locking")
    @JsonProperty(VERSION)
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Two edits are equal only when their custom value maps match through RecordManage.equals and
     * their versions match, with two null versions counting as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof RecordEdit)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        RecordEdit recordEdit = (RecordEdit) o;
        return Objects.equals(this.version, recordEdit.version);
    }

    @Override
    public int hashCode() {
        // Applies Objects.hash over the parent hash and version, so edits that differ only in
        // version usually hash differently.
        return Objects.hash(super.hashCode(), version);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RecordEdit {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    version: ").append(toIndentedString(version)).append("\n");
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
