/*
 * Extends the filters inherited from GeneralRecordsQueryFilters with a list of record types, each
 * given by id or qualified internal name, for searching records that share fields; equality,
 * hashing and printing combine the parent's results with that list.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Query filters for searching records which share the same fields
 */
@ApiModel(description = "Query filters for searching records which share the same fields")
public class SharedRecordsQueryFilters extends GeneralRecordsQueryFilters implements RestModel {

    public static final String TYPES = "types";

    /**
     * Starts empty, so leaving it out yields an empty list; the getter returns this same list, so
     * adding to it changes the filter.
     */
    private List<String> types = new ArrayList<>();

    /**
     * The record types to search, by id or qualified internal name
     */
    @ApiModelProperty(value = "The record types to search, by id or qualified internal name")
    @JsonProperty(TYPES)
    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof SharedRecordsQueryFilters)) {
            return false;
        }
        // Inherited filters must match before the type list is checked.
        if (!super.equals(o)) {
            return false;
        }
        SharedRecordsQueryFilters sharedRecordsQueryFilters = (SharedRecordsQueryFilters) o;
        // List equality depends on order: ["a", "b"] and ["b", "a"] make two filters unequal.
        return Objects.equals(this.types, sharedRecordsQueryFilters.types);
    }

    @Override
    public int hashCode() {
        // The parent hash comes first, in line with the parent check in equals.
        return Objects.hash(super.hashCode(), types);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class SharedRecordsQueryFilters {\n");
        // The parent's output is nested and indented ahead of the types line.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    types: ").append(toIndentedString(types)).append("\n");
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
