/*
 * Adds to the search data inherited from BaseRecordDataForSearch the record types usable in a
 * shared-fields search and the default query filters, read and written as JSON under the constant
 * keys. The type list starts empty while the query starts null. equals, hashCode and toString each
 * include the parent's result before the two local fields, so the inherited data counts in every
 * one of them.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Data for searching records with shared fields
 */
@ApiModel(description = "Data for searching records with shared fields")
public class SharedRecordsDataForSearch extends BaseRecordDataForSearch implements RestModel {

    public static final String RECORD_TYPES = "recordTypes";
    public static final String QUERY = "query";

    /**
     * Empty by default, so an object built without types writes an empty list rather than null;
     * the setter keeps the given list itself, null included.
     */
    private List<RecordType> recordTypes = new ArrayList<>();
    /**
     * Null until set; when present, its own multi-line toString is nested and indented in this
     * object's output.
     */
    private SharedRecordsQueryFilters query = null;

    /**
     * The record types that can be used in the search
     */
    @ApiModelProperty(value = "The record types that can be used in the search")
    @JsonProperty(RECORD_TYPES)
    public List<RecordType> getRecordTypes() {
        return recordTypes;
    }

    public void setRecordTypes(List<RecordType> recordTypes) {
        this.recordTypes = recordTypes;
    }

    /**
     * The default query filters
     */
    @ApiModelProperty(value = "The default query filters")
    @JsonProperty(QUERY)
    public SharedRecordsQueryFilters getQuery() {
        return query;
    }

    public void setQuery(SharedRecordsQueryFilters query) {
        this.query = query;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof SharedRecordsDataForSearch)) {
            return false;
        }
        // The parent's fields must match before the types and query are compared.
        if (!super.equals(o)) {
            return false;
        }
        SharedRecordsDataForSearch sharedRecordsDataForSearch = (SharedRecordsDataForSearch) o;
        // recordTypes follows List.equals, element by element and in order, so the same types in
        // another order make the objects unequal.
        return Objects.equals(this.recordTypes, sharedRecordsDataForSearch.recordTypes) &&
                Objects.equals(this.query, sharedRecordsDataForSearch.query);
    }

    @Override
    public int hashCode() {
        // Includes the parent hash so equal objects, which also match in the parent's fields, hash
        // alike.
        return Objects.hash(super.hashCode(), recordTypes, query);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class SharedRecordsDataForSearch {\n");
        // The inherited part prints first as a nested block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    recordTypes: ").append(toIndentedString(recordTypes)).append("\n");
        sb.append("    query: ").append(toIndentedString(query)).append("\n");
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
