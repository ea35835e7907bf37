/*
 * Data for searching records of one type across any owner. It adds default query filters to the
 * search data inherited from BaseRecordDataForSearch. equals, hashCode and toString chain to the
 * parent first and then add the query.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Data for searching records of a type over any owner
 */
@ApiModel(description = "Data for searching records of a type over any owner")
public class GeneralRecordsDataForSearch extends BaseRecordDataForSearch implements RestModel {

    public static final String QUERY = "query";

    /**
     * Stays null until it is set, so callers reading the default filters must handle null.
     */
    private GeneralRecordsQueryFilters query = null;

    /**
     * The default query filters
     */
    @ApiModelProperty(value = "The default query filters")
    @JsonProperty(QUERY)
    public GeneralRecordsQueryFilters getQuery() {
        return query;
    }

    public void setQuery(GeneralRecordsQueryFilters query) {
        this.query = query;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof GeneralRecordsDataForSearch)) {
            return false;
        }
        // The parent's data is compared before the cast, so two objects with equal queries still
        // differ if their inherited data differs.
        if (!super.equals(o)) {
            return false;
        }
        GeneralRecordsDataForSearch generalRecordsDataForSearch = (GeneralRecordsDataForSearch) o;
        return Objects.equals(this.query, generalRecordsDataForSearch.query);
    }

    @Override
    public int hashCode() {
        // Combines the parent's hash with the query's, keeping the hash in step with equals.
        return Objects.hash(super.hashCode(), query);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class GeneralRecordsDataForSearch {\n");
        // The parent's multi-line text is indented as one block under this class's header.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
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
